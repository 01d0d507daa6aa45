/*
 * Request of type REGISTRATION with a DocumentResponse reply; its payload is built from one
 * registration record when the request is constructed.
 */
package ru.cynelin.start.server.hub.domain.documents.registration;

import java.util.UUID;

import ru.vallera.pos.registration.RegistrationEntity;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.documents.DocumentResponse;

public class RegistrationRequest extends BaseRequest<DocumentResponse> {
    
    public RegistrationRequest(UUID uuid, RegistrationEntity registrationEntity) {
        super(DocumentResponse.class, HubMethodMapping.REGISTRATION, uuid, new RegistrationRequestData(registrationEntity));
    }
    
}
