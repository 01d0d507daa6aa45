package ru.cynelin.max;

/**
 * Both checks give only pass or fail, with no reason for a rejection.
 */
public interface MaxIntegrationService {

    /**
     * Проверить QR код
     *
     * @param qrCode QR-код сообщения
     * @return {@code true} если QR-код прошёл проверку
     */
    boolean validateQrCode(String qrCode);

    /**
     * Проверить данные о возрасте
     *
     * @param adultData введеные данные
     * @return {@code true} если данные верны
     */
    boolean validateAdult(String adultData);
}
