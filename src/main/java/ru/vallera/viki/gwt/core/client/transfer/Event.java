/*
 * Defines events that can be serialized by both Java and GWT RPC; by default they report as
 * neither error nor system events.
 */
package ru.vallera.viki.gwt.core.client.transfer;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public interface Event extends Serializable, IsSerializable {

    default boolean isError() {
        return false;
    }

    default boolean isSystemEvent() {
        return false;
    }

    /**
     * Returns null unless an implementation overrides it with a GWT event to fire.
     */
    default GwtEvent<?> createGwtEvent() {
        return null;
    }
}
