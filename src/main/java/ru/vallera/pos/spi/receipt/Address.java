package ru.vallera.pos.spi.receipt;

/**
 * Адрес держателя карты.
 */
public interface Address {
}
