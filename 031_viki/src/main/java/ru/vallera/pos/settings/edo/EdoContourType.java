package ru.vallera.pos.settings.edo;

/**
 * Контур оператора ЭДО: рабочий или тестовый
 */
public enum EdoContourType {
    PRODUCTION,
    TEST
}
