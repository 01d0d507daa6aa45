package ru.vallera.viki.factory;

/**
 * Состояние фискального модуля при проверке перед прошивкой
 */
public enum DeviceState {
    /** модуль не отвечает */
    NOT_FOUND,
    /** модуль в режиме загрузки прошивки */
    FIRMWARE,
    /** модуль работает в обычном режиме */
    WORKING
}
