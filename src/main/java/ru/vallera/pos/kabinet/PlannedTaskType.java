package ru.vallera.pos.kabinet;

/**
 * Отложенное задание из кабинета
 */
public enum PlannedTaskType {
    /** Перерегистрация ККТ */
    REGISTRATION
}
