/*
 * Lists the tasks a system event can carry; only unregistering is defined.
 */
package ru.vallera.viki.gwt.core.client.transfer;

public enum SystemEventTask {
    UNREGISTER
}
