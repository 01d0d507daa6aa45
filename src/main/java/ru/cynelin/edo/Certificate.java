package ru.cynelin.edo;

import java.security.cert.CertificateException;
import java.time.LocalDateTime;

import ru.cynelin.rutoken.RutokenException;
import ru.cynelin.utils.time.Now;

/**
 * Сертификат с ключа Рутокен: содержимое и сведения из него
 */
public class Certificate {

    private final CertificateInfo info;

    /**
     * @param content сертификат в PEM, как его отдает библиотека Рутокен
     * @throws RutokenException если это не сертификат
     */
    public Certificate(byte[] content) {
        try {
            this.info = new CertificateInfo(content);
        } catch (CertificateException e) {
            throw new RutokenException("Невозможно прочитать сертификат Рутокен", e);
        }
    }

    /**
     * Сертификат с удаленного Рутокена
     */
    public Certificate(CertificateInfo info) {
        this.info = info;
    }

    public CertificateInfo getInfo() {
        return info;
    }

    public byte[] getContent() {
        return info.getContent();
    }

    public String getSerialNumber() {
        return info.getSerialNumber();
    }

    public String getHexSerialNumber() {
        return info.getHexSerialNumber();
    }

    public String getDescription() {
        return info.getDescription();
    }

    /** ИНН владельца сертификата */
    public String getOwnINN() {
        return info.getOwnINN();
    }

    /** Ключ сертификата - по ГОСТ */
    public boolean isGOST() {
        return info.isGost();
    }

    /** Сертификат ГОСТ, срок действия которого идет сейчас */
    public boolean notExpiredGOST() {
        LocalDateTime now = Now.localDateTime();
        return isGOST() && info.getDateFrom() != null && info.getDateTo() != null
                && info.getDateFrom().isBefore(now) && info.getDateTo().isAfter(now);
    }
}
