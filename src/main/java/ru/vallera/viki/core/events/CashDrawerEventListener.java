package ru.vallera.viki.core.events;

/**
 * Only the drawer-closed event is delivered here; there is no open callback.
 */
public interface CashDrawerEventListener {

    /**
     * Денежный ящик закрыт
     */
    void eventCloseDrawer();
}
