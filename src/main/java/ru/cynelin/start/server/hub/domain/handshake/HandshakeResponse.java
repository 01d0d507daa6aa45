/*
 * Handshake reply that carries only the base hub response fields.
 */
package ru.cynelin.start.server.hub.domain.handshake;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class HandshakeResponse extends HubBaseResponse {
}
