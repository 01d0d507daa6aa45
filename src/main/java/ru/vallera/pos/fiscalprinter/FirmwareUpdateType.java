package ru.vallera.pos.fiscalprinter;

/**
 * Что прошивается в ККТ.
 */
public enum FirmwareUpdateType {
    FM16_FIRMWARE("прошивки ККТ"),
    WIFI_FIRMWARE("прошивки модуля Wi-Fi");

    private final String description;

    FirmwareUpdateType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
