package ru.vallera.viki.core.events;

/**
 * Signal only; no card data is passed to the implementor.
 */
public interface ActivateCardListener {

    /**
     * Сигнал, что карта лояльности активирована
     */
    void onActivateCard();
}
