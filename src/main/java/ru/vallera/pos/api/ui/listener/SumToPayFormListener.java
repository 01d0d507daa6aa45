package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик ввода суммы платежа.
 */
public interface SumToPayFormListener {
}
