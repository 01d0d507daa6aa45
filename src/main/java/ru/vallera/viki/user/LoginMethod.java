package ru.vallera.viki.user;

/**
 * Способ входа пользователя
 */
public enum LoginMethod {
    PIN,
    CARD,
    /** способа входа нет */
    NONE
}
