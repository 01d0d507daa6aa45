package ru.vallera.viki.gwt.core.client.properties;

import ru.vallera.viki.gwt.core.client.transfer.Event;

/**
 * Client copy of a server property (VikiProperty). The server gives it an id unique across all
 * shadows and the id of the entity that owns it; every change of the server value is sent to the
 * browser as this same object with the new value. Boolean properties also carry the id of the
 * action that lets the client trigger them.
 */
public class VikiClientProperty<T> implements Event {

    private static final long serialVersionUID = 1L;

    private int id;
    private int entityId;
    private int actionId;
    private T value;

    public VikiClientProperty() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public T getValue() {
        return value;
    }

    /**
     * Returns this, so the changed property can be sent on in the same expression.
     */
    public VikiClientProperty<T> setValue(T value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "VikiClientProperty{" +
                "id=" + id +
                ", entityId=" + entityId +
                ", value=" + value +
                '}';
    }
}
