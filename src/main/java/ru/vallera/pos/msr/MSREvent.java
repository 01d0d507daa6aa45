package ru.vallera.pos.msr;

/**
 * Получатель данных, считанных ридером магнитных карт.
 */
public interface MSREvent {

    void eventMSR(String track1, String track2, String track3, String track4);

}
