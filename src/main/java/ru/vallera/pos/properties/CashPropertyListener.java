package ru.vallera.pos.properties;

/**
 * Called on the cache's single event thread, not on the thread that changed the property. A
 * listener that blocks holds up every later event.
 */
public interface CashPropertyListener {

    /**
     * Событие изменения значение свойства
     * @param name - Имя свойства
     * @param value - Новое значение
     * @param oldValue - Старое значение
     * @param state - Состояние операции (CHANGE, REMOVE)
     */
    public void propertyChange(String name, String value, String oldValue, CashPropertyChageQueue.PState state);

    /**
     * Событие изменения значение свойства поддерева
     * @param path - Путь к свойству
     * @param value - Новое значение
     * @param oldValue - Старое значение
     * @param state - Состояние операции (CHANGE, REMOVE)
     */
    public void propertyChange(CashPropertyPath path, String value, String oldValue, CashPropertyChageQueue.PState state);
}
