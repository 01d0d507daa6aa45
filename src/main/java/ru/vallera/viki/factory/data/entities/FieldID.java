package ru.vallera.viki.factory.data.entities;

/**
 * Поля результата заводского теста, которые передаются на сервер производства
 */
public enum FieldID {
    DEVICE_UUID,
    ORIGINAL_DEVICE_NUMBER,
    FN_FACT_NUMBER,
    FN_REG_NUMBER,
    EKLZ_REG_NUMBER,
    SOURCE_WINDOWS_ACTIVATION_KEY,
    RESULT_WINDOWS_ACTIVATION_KEY
}
