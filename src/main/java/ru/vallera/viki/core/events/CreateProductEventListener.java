package ru.vallera.viki.core.events;

/**
 * Signal only; no product details are passed in this call.
 */
public interface CreateProductEventListener {

    /**
     * Добавить новый товар
     */
    void onCreateProduct();
}
