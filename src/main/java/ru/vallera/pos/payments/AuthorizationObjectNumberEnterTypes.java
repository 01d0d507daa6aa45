package ru.vallera.pos.payments;

/**
 * How the number of the object being authorized reaches the till.
 */
public enum AuthorizationObjectNumberEnterTypes {
	KEYBOARD, // При авторизации объекта пользователь вводит его номер

	MSR, // При авторизации объекта номер объекта приходит автоматически с MSR

	SCANNER; // При авторизации объекта номер объекта приходит с штрихкодового сканнера

}
