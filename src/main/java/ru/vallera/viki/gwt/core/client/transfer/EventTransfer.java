/*
 * Generic sink that accepts one item per push call.
 */
package ru.vallera.viki.gwt.core.client.transfer;

public interface EventTransfer<T> {

    void push(T t);

}
