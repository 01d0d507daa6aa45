package ru.cynelin.scanner;

import java.util.Collection;
import java.util.function.Consumer;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.windows.WindowsDevice;

/**
 * Модуль сканеров штрихкодов на последовательных портах: список сканеров и их подключение и отключение.
 */
public interface BarcodeScannerModule extends BarcodeListener {

    void start() throws CashException;

    Collection<SerialBarcodeScanner> getBarcodeScannerPluginList();

    void addBarcodeScannerPlugin(SerialBarcodeScanner plugin);

    void deleteBarcodeScannerPlugin(SerialBarcodeScanner plugin);

    @Override
    void setListener(Consumer<String> listener);

    void setStatusListener(Consumer<ScannerSearchStatus> scannerStatus);

    void onDeviceAppear(WindowsDevice device);

    void onDeviceDisappear(WindowsDevice device);

    void onPortAppear(String port);

    void onPortDisappear(String port);

    /** Передавать ли штрихкоды дальше (в другое окно) */
    boolean isTransferBarcode();

    void setTransferBarcode(boolean value);

    LayoutSwitchKeys getLayoutSwitchKeys();

    void setLayoutSwitchKeys(LayoutSwitchKeys value);
}
