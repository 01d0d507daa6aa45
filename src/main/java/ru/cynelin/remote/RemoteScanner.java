package ru.cynelin.remote;

import ru.cynelin.scanner.BarcodeListener;

/**
 * Сканер штрихкодов, подключенный к другому устройству и передающий штрихкоды кассе по сети.
 */
public interface RemoteScanner extends BarcodeListener {
}
