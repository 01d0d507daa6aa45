package ru.vallera.viki.factory.data;

/**
 * Запрос ключа активации устройства у сервера производства
 */
public class KeyActivationRequest {

    private final String partNumber;
    private final String serialNumber;

    public KeyActivationRequest(String partNumber, String serialNumber) {
        this.partNumber = partNumber;
        this.serialNumber = serialNumber;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
