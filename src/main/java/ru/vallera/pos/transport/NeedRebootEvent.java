/*
 * Callback for a component that must be told a reboot is needed.
 */
package ru.vallera.pos.transport;

public interface NeedRebootEvent {

    void eventNeedReboot();
}
