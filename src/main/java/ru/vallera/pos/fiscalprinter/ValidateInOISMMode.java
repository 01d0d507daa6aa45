package ru.vallera.pos.fiscalprinter;

/**
 * Проверка кода маркировки в ОИСМ перед продажей.
 */
public enum ValidateInOISMMode {
    /** код не проверяется */
    NOT_CHECK,
    /** проверка, если её допускает режим работы ККТ */
    STANDARD_CHECK,
    /** проверка обязательна */
    FORCE_CHECK
}
