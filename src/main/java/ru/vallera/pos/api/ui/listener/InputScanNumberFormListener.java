package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик ввода или сканирования числа.
 */
public interface InputScanNumberFormListener {
}
