package ru.vallera.pos.loyal;

/**
 * Слушатель операций со скидками. Регистрируется в {@code TechProcessEvents}.
 */
public interface DiscountOperationsListener {
}
