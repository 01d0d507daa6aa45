/*
 * Builds the EDX registration call around a RegisterEdxRequestData filled in by the caller; the
 * reply is read as a plain HubBaseResponse.
 */
package ru.cynelin.start.server.hub.domain.register_edx;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class RegisterEdxRequest extends BaseRequest<HubBaseResponse> {
    /**
     * Unlike the other requests here, this constructor does not build the payload itself; the
     * caller's data object goes straight to BaseRequest.
     */
    public RegisterEdxRequest(UUID erpUUID, RegisterEdxRequestData data) {
        super(
                HubBaseResponse.class,
                HubMethodMapping.REGISTER_EDX,
                erpUUID,
                data);
    }
}
