package ru.vallera.pos.api.plugin.user;

/**
 * Авторизованный на кассе пользователь.
 */
public interface User {
}
