package ru.vallera.pos.fiscalprinter;

/**
 * Опции, включаемые лицензиями ККТ.
 */
public enum LicenseOptionInfo {
    /** передача кода маркировки в теге 2000 по ФФД 1.2 (лицензия 444D) */
    TRANSFER_MARKCODE_444D(0x444D, "Передача кода маркировки");

    private final int code;
    private final String description;

    LicenseOptionInfo(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return номер бита опции в маске опций ключа (CynelinKeyData); опции идут по порядку
     * объявления
     */
    public int getBit() {
        return ordinal();
    }
}
