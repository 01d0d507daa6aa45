package ru.vallera.pos.loyal;

/**
 * Слушатель расчёта лояльности по чеку. Регистрируется в {@code TechProcessEvents}.
 */
public interface LoyalProcessingListener {
}
