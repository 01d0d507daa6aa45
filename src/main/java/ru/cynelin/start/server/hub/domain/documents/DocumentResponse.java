/*
 * A HubBaseResponse subclass that adds no members of its own.
 */
package ru.cynelin.start.server.hub.domain.documents;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class DocumentResponse extends HubBaseResponse
{
}
