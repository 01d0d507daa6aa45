/*
 * Builds a who-am-i request for the WHO_AM_I mapping. It sends the model code and its readable
 * name as payload, and the reply is WhoAmIResponse.
 */
package ru.cynelin.start.server.hub.domain.who_am_i;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class WhoAmIRequest extends BaseRequest<WhoAmIResponse> {
    public WhoAmIRequest(UUID id, String model, String readableModel) {
        super(WhoAmIResponse.class, HubMethodMapping.WHO_AM_I, id, new WhoAmIRequestData(model, readableModel));
    }
}
