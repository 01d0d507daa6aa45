package ru.vallera.pos.check.events;

/**
 * Слушатель сообщений, которые нужно показать покупателю. Регистрируется в {@code TechProcessEvents}.
 */
public interface ShowCustomerMessageListener {
}
