/*
 * Carries the error code and message of a failed registration record, copied from the entity when
 * its request data is built.
 */
package ru.cynelin.start.server.hub.domain.documents.registration;

import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.registration.RegistrationErrorCode;

class RegistrationError {
    
    private RegistrationErrorCode code;
    
    private String message;
    
    RegistrationError(RegistrationEntity registrationEntity) {
        code = registrationEntity.getErrorCode();
        message = registrationEntity.getErrorMessage();
    }
    
}
