/*
 * Handshake call to the hub, sending the supported method lists and expecting a HandshakeResponse.
 */
package ru.cynelin.start.server.hub.domain.handshake;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class HandshakeRequest extends BaseRequest<HandshakeResponse> {
    public HandshakeRequest(UUID guid) {
        // Each request builds a new payload, so the method maps are read again each time.
        super(HandshakeResponse.class, HubMethodMapping.HANDSHAKE, guid, new HandshakeRequestData());
    }
}
