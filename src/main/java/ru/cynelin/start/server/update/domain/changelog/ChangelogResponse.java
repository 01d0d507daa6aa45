/*
 * Update response whose payload is a JSON array, kept as an untyped Jackson node.
 */
package ru.cynelin.start.server.update.domain.changelog;

import com.fasterxml.jackson.databind.node.ArrayNode;

import ru.cynelin.start.server.update.domain.UpdateResponseWithData;

public class ChangelogResponse extends UpdateResponseWithData<ArrayNode> { }
