package ru.vallera.pos.egais;

/**
 * Строки состояния УТМ
 */
public enum StatusElementType {
    VERSION,
    PROBLEMS,
    CIRCUIT,
    LICENSE,
    LAST_DOCUMENT_DATE,
    CERTIFICATE_RSA,
    CERTIFICATE_GOST,
    FSRAR_ID,
    INN
}
