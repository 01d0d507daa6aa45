package ru.vallera.pos.scales;

/**
 * Слушатель событий весов.
 */
public interface ScalesEvent {

    void eventWeightChange(WeightInfo info);

    void eventScalesError(String errText);

    /** Весы перестали отвечать */
    void eventScaleModuleOffline();

    /** Весы подключены и отвечают */
    void eventScaleModuleOnline();
}
