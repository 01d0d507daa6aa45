package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик закрытия формы по истечении времени.
 */
public interface TimeoutListener {
}
