package ru.cynelin.rutoken.service;

/**
 * Доступ к Рутокену, вставленному в другой компьютер, через сервер Рутокена.
 */
public interface RemoteRutoken {

    /** Пересоздает сервер Рутокена с текущими настройками */
    void recreateServer();
}
