package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик ввода значения в форму.
 */
public interface InputListener {
}
