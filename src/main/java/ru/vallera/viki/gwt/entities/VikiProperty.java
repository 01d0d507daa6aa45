/*
 * Observable value holder. set stores a new value and notifies, in order, the inner bindings added
 * by bind and the boolean combinators, then the client listener, then the server listener.
 * setInner updates without the equality check and without the server listener. saveInitValue and
 * isChanged compare the current value against a saved snapshot.
 */
package ru.vallera.viki.gwt.entities;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class VikiProperty<T> {
    /**
     * Synchronized list because bindings may be added from other threads; bindings are notified in
     * insertion order.
     */
    protected final List<Consumer<T>> innerBindings = Collections.synchronizedList(new LinkedList<>());
    protected volatile T value;
    protected Consumer<T> clientListener;
    protected Consumer<T> serverListener;
    private T initValue;


    public VikiProperty() {
    }

    public VikiProperty(T value) {
        this.value = value;
    }

    public void saveInitValue() {
        initValue = value;
    }

    public boolean isChanged() {
        // Calls equals on the snapshot, so saveInitValue must have stored a non-null value first.
        return !initValue.equals(value);
    }

    public T get() {
        return value;
    }

    public void bind(VikiProperty<T> bindTo) {
        set(bindTo.get());
        bindTo.addInnerBinding(this::set);
    }

    void addInnerBinding(Consumer<T> binding) {
        innerBindings.add(binding);
    }

    public synchronized void set(T value) {
        // Objects.equals is null-safe, so setting the same value, including null over null, fires
        // no listeners.
        if (Objects.equals(this.value, value)) {
            return;
        }
        this.value = value;
        notifyAllEvents();
    }

    public synchronized void remove(T value) {
        // Clears only when the given value matches the current one, but listeners are notified
        // either way.
        if (Objects.equals(this.value, value)) {
            this.value = null;
        }
        notifyAllEvents();
    }

    protected void notifyAllEvents() {
        Stream.concat(innerBindings.stream(), Stream.of(clientListener, serverListener)).forEach(listener -> notify(listener, value));
    }

    protected void notify(Consumer<T> listener, T value) {
        if (listener != null) {
            listener.accept(value);
        }
    }

    public Consumer<T> getClientListener() {
        return clientListener;
    }

    public void setClientListener(Consumer<T> clientListener) {
        this.clientListener = clientListener;
    }

    public void setInner(T value) {
        this.value = value;
        // Skips the equality check and the server listener; listeners receive whatever value was
        // passed.
        Stream.concat(innerBindings.stream(), Stream.of(clientListener)).forEach(listener -> notify(listener, this.value));
    }

    public void setServerListener(Consumer<T> serverListener) {
        this.serverListener = serverListener;
    }

    @Override
    public String toString() {
        return String.format("VikiProperty{value='%s'}", value);
    }

}
