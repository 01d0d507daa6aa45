package ru.vallera.pos;

/**
 * Общий тип колбэков, получающих результат асинхронного вызова через onSuccess.
 */
public interface GetExecutor {
}
