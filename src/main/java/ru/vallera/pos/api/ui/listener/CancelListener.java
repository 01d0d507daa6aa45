package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик закрытия формы кнопкой отмены.
 */
public interface CancelListener {
}
