package ru.vallera.cash;

/**
 * Слушатель изменений состояния кассы. Регистрируется в {@code TechProcessEvents}.
 */
public interface CashStateListener {
}
