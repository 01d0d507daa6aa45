/*
 * Builds an unregister request for the UNREGISTER mapping that carries only an id and no data
 * payload.
 */
package ru.cynelin.start.server.hub.domain.unregister;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class UnregisterRequest extends BaseRequest<UnregisterResponse> {
    public UnregisterRequest(UUID id) {
        super(UnregisterResponse.class, HubMethodMapping.UNREGISTER, id);
    }
}
