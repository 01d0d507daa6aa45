package ru.vallera.pos.api.ui.listener;

/**
 * Обработчик выбора кнопки в форме диалога.
 */
public interface DialogListener {
}
