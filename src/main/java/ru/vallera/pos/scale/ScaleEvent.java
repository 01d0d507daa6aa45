/*
 * Listener for scale weight changes and for the module going online or offline.
 */
package ru.vallera.pos.scale;

public interface ScaleEvent {
    void eventWeightChange(int weight);

    void eventScaleModuleOnline();

    void eventScaleModuleOffline();

}
