package ru.vallera.pos.user;

/**
 * Модуль пользователей кассы, который техпроцесс отдаёт по запросу.
 */
public interface UserServiceAsync {
}
