package ru.vallera.cards;

/**
 * Слушатель отмены процессинговых купонов. Регистрируется в {@code TechProcessEvents}.
 */
public interface ProcessingCouponCancelListener {
}
