package ru.vallera.pos.spi.ui;

/**
 * Параметры формы уведомления/вопроса.
 */
public class DialogFormParameters {
}
