package ru.vallera.pos.check;

import java.util.ArrayList;
import java.util.List;

/**
 * Класс, позволяющий хранить список чеков.
 * 
 */
public class ChecksHandler {
    /**
     * Fixed number of cells; a cell that was never filled is null.
     */
    private PurchaseEntity[] purchases;

    private List<ChecksHandlerListener> listeners = new ArrayList<ChecksHandlerListener>();

    /**
     * Index of the current cell. Keep it within 0..getChecksCount()-1 whenever listeners are
     * registered.
     */
    private int checkNum = 0;

    public ChecksHandler(int checksCount) {
        purchases = new PurchaseEntity[checksCount];
    }

    /**
     * Получить, сколько чеков могут хранить в себе класса
     * 
     * @return количество чеков
     */
    public int getChecksCount() {
        return purchases.length;
    }

    /**
     * Получить чек по его номеру
     * 
     * @param checkNum номер чека
     * @return чек c номером checkNum, если чек не был передан, то возвращаеься null
     */
    public PurchaseEntity getCheck(int checkNum) {
        return purchases[checkNum];
    }

    /**
     * Получить номер текущего чека
     * 
     * @return номер текущего чека
     */
    public int getCurrentCheck() {
        return checkNum;
    }

    /**
     * Установить номер текущего чека
     * 
     * @param checkNum номер чека, который должен быть текущим
     */
    public void setCurrentCheck(int checkNum) {
        // The number is not range-checked here; an invalid one fails later in fireDataChanged once
        // a listener exists.
        this.checkNum = checkNum;
        fireDataChanged();
    }

    /**
     * Поместить чек в ячейку
     * 
     * @param check чек
     * @param checkNum ячейка, в которую будет помещен чек
     */
    public void setCheck(PurchaseEntity check, int checkNum) {
        // Listeners receive the current cell, not the cell just written.
        purchases[checkNum] = check;
        fireDataChanged();
    }

    public void setCurrentCheck(PurchaseEntity check, int checkNum) {
        // Both fields change before the single notification, so listeners see the new check.
        this.checkNum = checkNum;
        purchases[checkNum] = check;
        fireDataChanged();
    }

    /**
     * Добавить слушателя, который будет уведомлятьсяо действиях над чеками
     * 
     * @param checksHandlerListener
     */
    public void addCheckListener(ChecksHandlerListener checksHandlerListener) {
        // Duplicates are kept; a listener added twice is notified twice.
        listeners.add(checksHandlerListener);
    }

    /**
     * Разослать всем слушателям событие для перерисовки
     */
    public void fireDataChanged() {
        for (ChecksHandlerListener l : listeners) {
            l.currentCheckChanged(purchases[checkNum]);
        }
    }

    /**
     * Получить все чеки, которые помещены в класс
     * 
     * @return массив чеков
     */
    public PurchaseEntity[] getChecks() {
        // Returns the internal array itself; writes through it notify no listener.
        return purchases;
    }
}
