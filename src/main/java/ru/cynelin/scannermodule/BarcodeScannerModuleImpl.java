/*
 * Keeps a set of serial barcode scanners, one per port. It creates them from the configured ports
 * at start, then adds, reuses or drops them as ports or Windows devices appear and disappear. Each
 * scanner gets the current barcode listener, and search progress goes to a separate status
 * consumer. Transfer-barcode and layout-switch settings pass straight through to the shared
 * scanner settings.
 */
package ru.cynelin.scannermodule;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.ScannerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.windows.WindowsDevice;
import ru.vallera.utils.FilesUtils;
import ru.cynelin.scanner.BarcodeScannerModule;
import ru.cynelin.scanner.LayoutSwitchKeys;
import ru.cynelin.scanner.ScannerSearchStatus;
import ru.cynelin.scanner.SerialBarcodeScanner;
import ru.cynelin.scanner.SerialBarcodeScannerImpl;

public class BarcodeScannerModuleImpl implements BarcodeScannerModule {

	private final ScannerSettings settings = SettingsManager.getSettings(ScannerSettings.class);
	/**
	 * Keyed by port name, and putting a scanner under a port already present replaces the earlier
	 * one.
	 */
	private final Map<String, SerialBarcodeScanner> pluginList = new ConcurrentHashMap<>();

	/**
	 * No-op defaults let these be called before any listener has been set.
	 */
	private Consumer<String> listener = (barcode) -> {};
	private Consumer<ScannerSearchStatus> scannerStatus = (s) -> {};

	@Override
	public void start() throws CashException {
		// On Linux the configured ports are replaced by the /dev symbolic links whose names start
		// with "usbScanner", so only those are opened below.
		if (SystemUtils.IS_OS_LINUX) {
			Set<String> existsPorts =
					FilesUtils.findFiles(Paths.get("/", "dev"), (p, attributes) ->
							Files.isSymbolicLink(p) && StringUtils.startsWith(p.getFileName().toString(), "usbScanner")
					);
			settings.setPorts(existsPorts);
		}
		// WAIT is sent before any scanner starts, and null is sent once the loop has finished.
		scannerStatus.accept(ScannerSearchStatus.WAIT);
		for(String port : settings.getPorts()){
			SerialBarcodeScanner serialBarcodePlugin = new SerialBarcodeScannerImpl(port);
			// The listener is set before start, so the first barcode read already reaches it.
			serialBarcodePlugin.setListener(listener);
			serialBarcodePlugin.start();
			pluginList.put(port, serialBarcodePlugin);
		}
		scannerStatus.accept(null);
	}

	@Override
	public Collection<SerialBarcodeScanner> getBarcodeScannerPluginList() {
		return pluginList.values();
	}

	@Override
	public void addBarcodeScannerPlugin(SerialBarcodeScanner plugin) {
		plugin.setListener(listener);
		pluginList.put(plugin.getPort(), plugin);
	}

	@Override
	public void setListener(Consumer<String> listener) {
		this.listener = listener;
		// Scanners already present are updated as well, and scanners created later take the new
		// listener from the field.
		getBarcodeScannerPluginList().forEach(plugin -> plugin.setListener(listener));
	}

	@Override
	public void setStatusListener(Consumer<ScannerSearchStatus> scannerStatus) {
		this.scannerStatus = scannerStatus;
	}

	@Override
	public void onDeviceDisappear(WindowsDevice device) {
		onPortDisappear(device.getPort());
	}

	@Override
	public void onDeviceAppear(WindowsDevice device) {
		// Only acts on Windows and only for devices in the preferred list; any other device is
		// ignored.
		if(SystemUtils.IS_OS_WINDOWS && settings.getPreferredDevices().contains(device)){
			// Reuses the scanner already on this port and creates one only for a new port.
			SerialBarcodeScanner plugin = pluginList.computeIfAbsent(device.getPort(), SerialBarcodeScannerImpl::new);
			plugin.setListener(listener);
			plugin.onPortAppear(device.getPort());
			scannerStatus.accept(ScannerSearchStatus.READY);
		}
	}

	@Override
	public void onPortDisappear(String port) {
		// Each scanner on this port is told it is gone, removed from the map and reported as LOST;
		// if none matches, nothing is sent.
		getBarcodeScannerPluginList().stream().filter(plugin -> port.equals(plugin.getPort())).forEach(plugin -> {
			plugin.onPortDisappear(port);
			pluginList.remove(port);
			scannerStatus.accept(ScannerSearchStatus.LOST);
		});
	}

	@Override
	public void onPortAppear(String port) {
		SerialBarcodeScanner plugin = pluginList.computeIfAbsent(port, SerialBarcodeScannerImpl::new);
		plugin.setListener(listener);
		plugin.onPortAppear(port);
		scannerStatus.accept(ScannerSearchStatus.READY);
	}

	@Override
	public void deleteBarcodeScannerPlugin(SerialBarcodeScanner plugin) {
		if (plugin == null) {
			return;
		}
		// Removes the entry only while the port still maps to this instance, so a newer scanner on
		// the same port stays.
		pluginList.remove(plugin.getPort(), plugin);
		settings.removePort(plugin.getPort());
		plugin.setInactive();
	}

	@Override
	public void setTransferBarcode(boolean value) {
		settings.setTransferBarcode(value);
	}

	@Override
	public boolean isTransferBarcode() {
		return settings.isTransferBarcode();
	}

	@Override
	public void setLayoutSwitchKeys(LayoutSwitchKeys value) {
		settings.setLayoutSwitchKeys(value);
	}

	@Override
	public LayoutSwitchKeys getLayoutSwitchKeys() {
		return settings.getLayoutSwitchKeys();
	}

}
