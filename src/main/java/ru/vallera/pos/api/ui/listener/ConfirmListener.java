package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик подтверждения формы сообщения.
 */
public interface ConfirmListener {
}
