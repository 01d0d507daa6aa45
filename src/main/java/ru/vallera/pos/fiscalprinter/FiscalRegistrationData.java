package ru.vallera.pos.fiscalprinter;

import java.time.LocalDateTime;

/**
 * Фискальные данные отчёта о регистрации (закрытии ФН), полученные от ККТ.
 */
public class FiscalRegistrationData {
    private LocalDateTime registrationDateTime;
    private long fiscalDocumentNumber;
    private String fiscalDocumentSign;

    public LocalDateTime getRegistrationDateTime() {
        return registrationDateTime;
    }

    public FiscalRegistrationData setRegistrationDateTime(LocalDateTime registrationDateTime) {
        this.registrationDateTime = registrationDateTime;
        return this;
    }

    public long getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public FiscalRegistrationData setFiscalDocumentNumber(long fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
        return this;
    }

    public String getFiscalDocumentSign() {
        return fiscalDocumentSign;
    }

    public FiscalRegistrationData setFiscalDocumentSign(String fiscalDocumentSign) {
        this.fiscalDocumentSign = fiscalDocumentSign;
        return this;
    }
}
