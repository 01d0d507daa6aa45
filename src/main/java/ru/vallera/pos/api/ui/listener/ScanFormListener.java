package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик сканирования в форме сканирования.
 */
public interface ScanFormListener {
}
