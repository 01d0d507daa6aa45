/*
 * Builds the scanner settings page: one item per scanner registered in the scanner module, a plus
 * button that starts a search for a new scanner, and a group for barcode transfer and layout
 * switching that is visible only on Windows. The page is rebuilt from the module by refreshPage on
 * execute, on resume and when a temporary search status arrives. Adding a scanner shows a
 * generated EAN-13 barcode that the user can also print on the fiscal printer. Once the search
 * succeeds, the scanner is registered and its connection settings scenario opens.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SystemUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCodeType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.templates.parser.Aligns;
import ru.vallera.pos.fiscalprinter.utils.StringAlignFormatter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.ConnectScannerParams;
import ru.vallera.viki.core.scenarios.settings.equipment.ConnectedScannerSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.ScannerSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.ImageContent;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.scanner.BarcodeScannerModule;
import ru.cynelin.scanner.LayoutSwitchKeys;
import ru.cynelin.scanner.ScannerSearchStatus;
import ru.cynelin.scanner.SerialBarcodeScanner;
import ru.cynelin.scanner.SerialBarcodeScannerImpl;
import ru.cynelin.utils.barcodes.BarcodeUtils;

/**
 * Реализация сценария настройки сканера
 */
public class ScannerSettingsScenarioImpl implements ScannerSettingsScenario {
	
	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;
	@Use
	private SelectValueScenario selectValueScenario;
	@Use
	private ConnectedScannerSettingsScenario connectedScannerSettingsScenario;
	/**
	 * Assigned only by the callbacks registered in init, so these stay null until the bundle
	 * manager delivers the beans; refreshPage dereferences the module and needs it set first.
	 */
	private BarcodeScannerModule scannerModule;
	private FiscalPrinter printer;
	
	@Override
	public String getHeaderTitle() {
		return VikiLang.getString("Settings.Scanners");
	}

	@Override
	public void init() {
		ScannerSettingsScenario.super.init();
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fP -> printer = fP);
		VikiBundleManager.getBeanWhenAvailable(BarcodeScannerModule.class, module -> scannerModule = module);
	}

	@Override
	public void executeSynced() {
		refreshPage();
	}

	/**
	 * Recreates every item from the module's current state on each call, so the page reflects
	 * changes such as a scanner just added by addScanner.
	 */
	private void refreshPage() {
		// The toggle writes straight into the module through setTransferBarcode and takes its
		// initial state from the module.
		ToggleSettingsItem transferBarcode = new ToggleSettingsItem(
				V.L("Settings.Scanner.TransferBarcode"), scannerModule::setTransferBarcode, scannerModule.isTransferBarcode());
		RunnableSettingsItem switchLayout = new RunnableSettingsItem(
				V.L("Settings.Scanner.SwitchLayout"), scannerModule.getLayoutSwitchKeys().getDescription());
		// The action is attached after construction because it needs the item itself, so that it
		// can rewrite the item's description once a layout is chosen.
		switchLayout.setOnAction(() -> changeSwitchLayout(switchLayout));

		// Scanner items follow the order of the module's plugin list; the floating plus button
		// calls addScanner.
		settingsManager.showSettingPage(new SettingsPageEntity(new SettingsPageInfo(V.L("Settings.Scanner.Add.Hint", ExtendedIconType.PLUS_CIRCLE.getChar())),
				scannerModule.getBarcodeScannerPluginList().stream()
						.map(this::mapToItem)
						.collect(Collectors.toList()))
				.addItem(new SettingsGroupItem(V.L("Settings.Scanner.Other"),
						transferBarcode, switchLayout).setVisible(SystemUtils.IS_OS_WINDOWS))
				.setFabAction(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.PLUS_BUTTON), this::addScanner)));
	}

	private void changeSwitchLayout(RunnableSettingsItem item) {
		// Offers every LayoutSwitchKeys constant, labelled by its description; nothing changes if
		// the selection is dismissed.
		selectValueScenario.runWith(new SelectValueParams(V.L("Settings.Scanner.SwitchLayout.Header"),
				Arrays.stream(LayoutSwitchKeys.values()).collect(Collectors.toList()), k -> ((LayoutSwitchKeys) k).getDescription()))
				.ifPresent(selected -> {
					// The instanceof check guards the cast of the untyped selected value; on
					// success the module is updated and the item's description is changed in
					// place, without a page refresh.
					if (selected instanceof LayoutSwitchKeys) {
						LayoutSwitchKeys layout = (LayoutSwitchKeys) selected;
						scannerModule.setLayoutSwitchKeys(layout);
						item.setDescription(layout.getDescription());
					}
				});
	}

	/**
	 * Each item opens the connected scanner scenario for its own scanner, and its description
	 * shows the scanner's port.
	 */
	private RunnableSettingsItem mapToItem(SerialBarcodeScanner scanner) {
		return new RunnableSettingsItem(V.L("Settings.Scanner"),
				() -> connectedScannerSettingsScenario.runWith(new ConnectScannerParams(scanner)))
				.setSkin(new IconSkin(ExtendedIconType.BARCODE_SCAN))
				.setDescription(V.L("Settings.Scanner.Port.Description", scanner.getPort()));
	}

	/**
	 * searchDevice receives the generated barcode value, a callback that shows it in a dialog, and
	 * the spinner display. The scanner is added to the module and opened with the extra true flag
	 * only when searchDevice returns true; otherwise the new instance is never registered.
	 */
	private void addScanner() {
		SerialBarcodeScanner scanner = new SerialBarcodeScannerImpl();
		if (scanner.searchDevice(BarcodeUtils.generateEan(13), barcode -> showDialog(barcode, scanner), dialogManager::showSpinner)) {
			scannerModule.addBarcodeScannerPlugin(scanner);
			connectedScannerSettingsScenario.runWith(new ConnectScannerParams(scanner, true));
		}
	}

	private void showDialog(String barcode, SerialBarcodeScanner scanner) {
		// The PNG bytes are Base64-encoded into a data URI and shown at 350 by 100.
		byte[] image = BarcodeUtils.generateEan13Image(barcode, false);
		// The first action cancels the search; the second prints the same value as an EAN-13
		// barcode.
		dialogManager.showDialog(DialogsSettings
				.getScannerSearchDialog(new ImageContent("data:image/png;base64," + Base64.getEncoder().encodeToString(image), 350, 100),
						V.L("Settings.Scanner.SearchTitle"), "", () -> cancel(scanner), () -> printBarcode(barcode, BarCodeType.EAN13, scanner)));
	}

	/**
	 * Stops the search on the scanner before closing the search dialog.
	 */
	private void cancel(SerialBarcodeScanner scanner) {
		scanner.stopSearch();
		dialogManager.closeDialog();
	}

	/**
	 * Prints a 100-high barcode followed by the hint text, centred and wrapped to the printer's
	 * row width. Any exception shows an error dialog whose action cancels the search, so a print
	 * failure also ends the search.
	 */
	private void printBarcode(String barcodeContent, BarCodeType barCodeType, SerialBarcodeScanner scanner) {
        BarCode barcode = new BarCode(barcodeContent);
        barcode.setHeight(100L);
        barcode.setType(barCodeType);
        try {
        	List<Text> lines = StringAlignFormatter.splitStringToRowList(V.L("Settings.Scanner.SearchDescription.Print"),
        			printer.getMaxCharRow(), Aligns.CENTER);
        	// Adds a line holding a single space after the wrapped text.
        	lines.add(new Text(" "));
        	printer.printServiceDocument(SimpleServiceDocument.getBarcodeDocument(barcode, lines));
        } catch(Exception e) {
        	dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), () -> cancel(scanner)));
        }

	}

	@Override
	public void onResume() {
		ScannerSettingsScenario.super.onResume();
		refreshPage();
	}

	/**
	 * A null status is ignored, and only temporary statuses trigger a rebuild.
	 */
	@Override
	public void onChangeScannerStatus(ScannerSearchStatus status) {
		Optional.ofNullable(status)
				.filter(ScannerSearchStatus::isTemporary)
				.ifPresent(scannerSearchStatus -> refreshPage());
	}
}
