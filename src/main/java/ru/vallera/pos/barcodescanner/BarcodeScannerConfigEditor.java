/*
 * Applies scanner settings, one Setting for the keyboard config or a list for serial config, and
 * returns the resulting status.
 */
package ru.vallera.pos.barcodescanner;

import java.util.List;

/**
 * Интерфейс изменения настроек сканера штрих-кода
 * 
 * 
 */
public interface BarcodeScannerConfigEditor {

    StatusBarcodeScanner updateKeyboardConfig(BarcodeParser.Setting setting);

    StatusBarcodeScanner updateBarcodeScannerSerialConfig(List<BarcodeParser.Setting> setting);
}
