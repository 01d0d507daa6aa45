package ru.vallera.pos.barcodescanner;

/**
 * Интерфейс для управления бипером сканера
 *
 *
 */
public interface BarcodeScannerBeeper {

    /**
     * Метод воспроизводит звук считанного штрих-кода
     */
    void goodScanBeep();

    /**
     * Метод воспроизводит звук ошибки
     */
    void errorBeep();
}
