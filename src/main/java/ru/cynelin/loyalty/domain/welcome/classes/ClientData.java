package ru.cynelin.loyalty.domain.welcome.classes;

/**
 * Данные клиента программы лояльности.
 */
public class ClientData {
}
