package ru.vallera.pos.check.events;

/**
 * Слушатель изменений состояния чека. Регистрируется в {@code TechProcessEvents}.
 */
public interface PurchaseStateListener {
}
