package ru.vallera.pos.api.ext.loyal.dto;

/**
 * Результат обработки плагином попытки удаления позиции из чека продажи.
 */
public class RemoveFromSaleResult {

    private boolean removeAllowed;

    public RemoveFromSaleResult(boolean removeAllowed) {
        this.removeAllowed = removeAllowed;
    }

    public boolean isRemoveAllowed() {
        return removeAllowed;
    }

    @Override
    public String toString() {
        return "RemoveFromSaleResult{removeAllowed=" + removeAllowed + '}';
    }
}
