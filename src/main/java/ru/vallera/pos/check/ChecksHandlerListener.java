package ru.vallera.pos.check;

/**
 * Слушатель для класса {@link ChecksHandler}, позволяет отслеживать изменения текущего чека, получать об этом уведомление.
 * 
 */
public interface ChecksHandlerListener {

    /**
     * The check may be null when the current cell is still empty.
     */
    void currentCheckChanged(PurchaseEntity check);
}
