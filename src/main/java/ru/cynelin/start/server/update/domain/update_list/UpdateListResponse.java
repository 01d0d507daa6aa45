/*
 * Update-list response whose payload is kept as an untyped Jackson JSON tree.
 */
package ru.cynelin.start.server.update.domain.update_list;

import com.fasterxml.jackson.databind.JsonNode;

import ru.cynelin.start.server.update.domain.UpdateResponseWithData;

public class UpdateListResponse extends UpdateResponseWithData<JsonNode> { }
