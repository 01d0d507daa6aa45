/*
 * Holds one property change as queued by the cache for its event thread, and it has no setters.
 * Which constructor is used decides whether name or path is set, and the dispatcher routes a
 * non-null name to name listeners and anything else to path listeners.
 */
package ru.vallera.pos.properties;

/**
 * Структура для очереди на обработку события изменения значения свойства
 *
 */
public class CashPropertyChageQueue {

    public enum PState {

        /**
         * Used for both creating and updating a property; the old value is null on creation.
         */
        CHANGE,
        /**
         * Queued by removeProperty with a null new value.
         */
        REMOVE
    }
    private String name;
    private String value;
    private String oldValue;
    private PState state;
    private CashPropertyPath path;

    public CashPropertyChageQueue(String name, String value, String oldValue, PState state) {
        this.name = name;
        this.value = value;
        this.oldValue = oldValue;
        this.state = state;
    }

    public CashPropertyChageQueue(CashPropertyPath path, String value, String oldValue, PState state) {
        this.path = path;
        this.value = value;
        this.oldValue = oldValue;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getOldValue() {
        return oldValue;
    }

    public PState getState() {
        return state;
    }

    public CashPropertyPath getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "CashPropertyChageQueue{" +
                "name=" + name +
                ", value=" + value +
                ", oldValue=" + oldValue +
                ", state=" + state +
                ", path=" + path +
                '}';
    }

}
