package ru.cynelin.rutoken;

/**
 * Сертификат для подписи не выбран или выбранный не найден на ключе
 */
public class CertificateNotSelected extends RutokenException {

    public CertificateNotSelected() {
        super("Сертификат не выбран");
    }
}
