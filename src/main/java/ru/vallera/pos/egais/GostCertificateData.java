package ru.vallera.pos.egais;

import java.time.LocalDateTime;

/**
 * Сертификат ГОСТ в УТМ: срок действия и удостоверяющий центр
 */
public class GostCertificateData {

    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    private String issuer;

    public LocalDateTime getBeginTime() {
        return beginTime;
    }

    public GostCertificateData setBeginTime(LocalDateTime beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public GostCertificateData setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getIssuer() {
        return issuer;
    }

    public GostCertificateData setIssuer(String issuer) {
        this.issuer = issuer;
        return this;
    }
}
