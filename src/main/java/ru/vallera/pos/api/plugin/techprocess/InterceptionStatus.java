package ru.vallera.pos.api.plugin.techprocess;

/**
 * Status an interceptor passes to InterceptorCallback.completed.
 */
public enum InterceptionStatus {
    CONTINUE, // продолжение выполнения
    RETRY, // повторение действия
    ABORT // на кассе больше ничего не делать - но продолжить только если перехват происходит на фоновом процессе
}
