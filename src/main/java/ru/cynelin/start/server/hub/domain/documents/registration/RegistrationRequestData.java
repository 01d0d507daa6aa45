/*
 * Payload of a registration request: the registration type, its date, the cashier, and either the
 * registration details or an error, never both. The entity constructor fills each part, using
 * fallbacks where values are missing. The no-argument constructor and chained setters build the
 * payload by hand.
 */
package ru.cynelin.start.server.hub.domain.documents.registration;

import java.time.ZonedDateTime;

import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.registration.RegistrationType;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.CashierMetaFactory;
import ru.cynelin.utils.time.DateConverters;

public class RegistrationRequestData implements BaseRequestData {
    
    private RegistrationType type;
    
    private ZonedDateTime date;
    
    private CashierMeta cashier;
    
    private RegistrationData registrationData;
    
    private RegistrationError error;
    
    RegistrationRequestData(RegistrationEntity entity) {
        
        // A record with no type is reported as REGISTRATION. The date prefers the registration
        // date and falls back to the commit date.
        type = entity.getType() != null ? entity.getType() : RegistrationType.REGISTRATION;
        date = DateConverters.toZonedDateTime(entity.getDateRegistration() != null ? entity.getDateRegistration() : entity.getDateCommit());
        
        // The cashier is taken from the first source available: the explicit name with its INN,
        // then the user of the record's session, then a fixed administrator name with no INN.
        if (entity.getCashierName() != null) {
            cashier = CashierMetaFactory.INSTANCE.createMeta(entity.getCashierName(), entity.getCashierInn());
        } else if (entity.getSession() != null && entity.getSession().getUser() != null) {
            cashier = CashierMetaFactory.INSTANCE.createMetaFromUserEntity(entity.getSession().getUser());
        } else {
            cashier = CashierMetaFactory.INSTANCE.createMeta("Администратор", null);
        }
        
        // This constructor sets exactly one of error and registrationData, chosen by hasError.
        if (entity.hasError()) {
            error = new RegistrationError(entity);
        } else {
            registrationData = new RegistrationData(entity);
        }
    }
    
    public RegistrationRequestData() {
    }
    
    public RegistrationRequestData setType(RegistrationType type) {
        this.type = type;
        return this;
    }
    
    public RegistrationRequestData setDate(ZonedDateTime date) {
        this.date = date;
        return this;
    }
    
    public RegistrationRequestData setCashier(CashierMeta cashier) {
        this.cashier = cashier;
        return this;
    }
    
    public RegistrationRequestData setRegistrationData(RegistrationData registrationData) {
        this.registrationData = registrationData;
        return this;
    }
    
    public RegistrationData getRegistrationData() {
        return registrationData;
    }
    
    public RegistrationRequestData setError(RegistrationError error) {
        this.error = error;
        return this;
    }
}
