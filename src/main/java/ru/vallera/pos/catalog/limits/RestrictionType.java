package ru.vallera.pos.catalog.limits;

/**
 * Вид ограничения продажи алкоголя: запрет в указанное время или исключение (в указанный день продажа
 * разрешена по особому расписанию).
 */
public enum RestrictionType {
    RESTRICTION,
    EXCLUSION
}
