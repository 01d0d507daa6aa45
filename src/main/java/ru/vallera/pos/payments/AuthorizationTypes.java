package ru.vallera.pos.payments;

/**
 * Mode in which a payment operation is authorized, if at all.
 */
public enum AuthorizationTypes {
	NONE, // Действие без авторизации

	LOCAL, // Работа в режиме локальной авторизации

	SERVER, // Работа онлайн авторизации

	VOICE; // Голосовые авторизации (авторизация с помощью секретаря, Voice-authorization)

}
