package ru.cynelin.edo;

/**
 * Вид кода в позиции документа ЭДО
 */
public enum BarcodeDataType {
    /** Код идентификации единицы товара */
    CIS,
    /** Код транспортной (групповой) упаковки */
    TRANSPORT
}
