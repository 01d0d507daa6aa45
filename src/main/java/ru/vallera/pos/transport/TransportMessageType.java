package ru.vallera.pos.transport;

/**
 * Вид сообщения, полученного кассой через транспорт.
 */
public enum TransportMessageType {
	/** текстовое сообщение кассиру */
	MESSAGE,
	/** изменились настройки кассы */
	SETTINGS,
	/** изменился справочник товаров */
	CATALOG
}
