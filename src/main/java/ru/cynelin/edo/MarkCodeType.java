package ru.cynelin.edo;

import java.util.stream.Stream;

/**
 * Тип кода товара в формате тега 1162: два первых байта кода и признак того,
 * что код описывает один экземпляр товара (содержит серийный номер).
 */
public enum MarkCodeType {
    UNKNOWN(0x0000, false),
    EAN8(0x4508, false),
    EAN13(0x450D, false),
    ITF14(0x4909, false),
    DataMatrix(0x444D, true),
    FURS(0x5246, true),
    EGAIS20(0xC514, true),
    EGAIS30(0xC51E, true);

    private final int code;
    private final boolean serial;

    MarkCodeType(int code, boolean serial) {
        this.code = code;
        this.serial = serial;
    }

    public int getCode() {
        return code;
    }

    /**
     * @return true, если код относится к одному экземпляру товара (количество в позиции - ровно 1)
     */
    public boolean isSerial() {
        return serial;
    }

    /**
     * @return тип с этим кодом или UNKNOWN
     */
    public static MarkCodeType ofCode(int code) {
        return Stream.of(values()).filter(t -> t.code == code).findFirst().orElse(UNKNOWN);
    }
}
