package ru.vallera.pos.customerdisplay;

/**
 * Состояние подключения плагина дисплея покупателя.
 */
public enum PluginState {
	OPEN,
	CLOSED
}
