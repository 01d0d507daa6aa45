package ru.vallera.pos.barcodescanner;

import java.io.IOException;

/**
 * Adds power, tare and reset commands to the beeper; each may throw IOException.
 */
public interface ExtendedScaleScannerFunctions extends BarcodeScannerBeeper {

    /**
     * работа устройства (канал передачи данных без таймаута)
     */
    public void scannerTurnOn() throws IOException;

    /**
     * выравнивание весов (обнуление показаний веса)
     */
    public void tare() throws IOException;

    /**
     * программный сброс устройства
     */
    public void scaleSoftReset() throws IOException;
}
