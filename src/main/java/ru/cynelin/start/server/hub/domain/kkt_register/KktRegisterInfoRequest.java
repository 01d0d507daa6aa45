/*
 * Request for KKT registration info, sent without a data payload and answered with
 * KktRegisterInfoResponse.
 */
package ru.cynelin.start.server.hub.domain.kkt_register;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class KktRegisterInfoRequest extends BaseRequest<KktRegisterInfoResponse> {

    public KktRegisterInfoRequest(UUID guid) {
        super(KktRegisterInfoResponse.class, HubMethodMapping.KKT_REGISTER, guid);
    }
}
