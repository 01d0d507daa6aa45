/*
 * Runs the settings page for one connected serial barcode scanner, showing its port, a DataMatrix
 * read check and a delete button. The check displays a generated DataMatrix image, first normal
 * and then inverted. Scanned codes come back through onUnhandledBarcode, which moves the check
 * from the normal phase to the inverted phase and then to success, or shows an error. The two
 * checkStarted flags are the state shared between checkDataMatrix and onUnhandledBarcode. The
 * printer and scanner module arrive asynchronously after init, and scanner status events enable or
 * disable the delete button.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.barcodescanner.ScannerStatusListener;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Image;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.settings.equipment.ConnectScannerParams;
import ru.vallera.viki.core.scenarios.settings.equipment.ConnectedScannerSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.ImageContent;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.HeaderManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.scanner.BarcodeScannerModule;
import ru.cynelin.scanner.ScannerSearchStatus;
import ru.cynelin.scanner.SerialBarcodeScanner;
import ru.cynelin.utils.barcodes.BarcodeUtils;

public class ConnectedScannerSettingsScenarioImpl implements ConnectedScannerSettingsScenario, UnhandledBarcodeEventListener, ScannerStatusListener {

    @UI
    private DialogManager dialogManager;
    @UI
    private SettingsPlaceManager settingsManager;
    @UI
    private HeaderManager headerManager;

    /**
     * While a check runs, exactly one of these flags is true and it names the phase. If both are
     * false, incoming barcodes are ignored.
     */
    private boolean checkStartedPositive;
    private boolean checkStartedNegative;

    private FiscalPrinter printer;

    private BarcodeScannerModule scannerModule;

    /**
     * Reassigned in executeSynced so that the title also carries the port.
     */
    private String header = VikiLang.getString("Settings.Scanner");
    /**
     * When true, the check starts as soon as the page opens, and a passed check completes the
     * scenario instead of only closing the dialog.
     */
    private boolean needToCheck;
    private String scannerPort;
    /**
     * Kept as a field so that onChangeScannerStatus can enable or disable the delete button later.
     */
    private DialogServerAction btnDelete;

    @Override
    public String getHeaderTitle() {
        return header;
    }

    @Override
    public void init() {
        // These callbacks fill the fields once the beans become available, so until then printer
        // and scannerModule stay null.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> printer = obj);
        VikiBundleManager.getBeanWhenAvailable(BarcodeScannerModule.class, obj -> scannerModule = obj);
    }

    @Override
    public void executeSynced(ConnectScannerParams params) {
        SerialBarcodeScanner scanner = params.getScanner();
        scannerPort = scanner.getPort();
        needToCheck = params.isNeedToCheck();
        // The title is set from the reassigned header, so a port named COM3 gives the scanner
        // label followed by " (COM3)".
        headerManager.setTitle(header = VikiLang.getString("Settings.Scanner") + " (" + scannerPort + ")");
        // Clears the check phase left over from an earlier run of this scenario.
        checkStartedPositive = false;
        checkStartedNegative = false;

        BaseSettingsItem<?> port = new BaseSettingsItem(V.L("Settings.Scanner.Port"), scannerPort)
                .setSkin(new IconSkin(ExtendedIconType.SERIAL));
        RunnableSettingsItem checkDataMatrix = new RunnableSettingsItem(V.L("Settings.Scanner.Datamatrix.Check"), () -> checkDataMatrix(true))
                .setSkin(new IconSkin(ExtendedIconType.DATAMATRIX_SCAN));
        settingsManager.showSettingPage(new SettingsPageEntity(new SettingsPageInfo(V.L("Settings.Scanner.Delete.Hint", ExtendedIconType.DELETE_CIRCLE.getChar())),
                new BaseSettingsItem[]{port, checkDataMatrix})
                .setFabAction(
                        btnDelete = new DialogServerAction(
                                new DialogActionInfo().setSkin(UISkins.TRASH_BUTTON),
                                (Runnable) () -> deleteScanner(scanner)))
        );
        // In check mode the normal-phase check opens right away, without waiting for the user to
        // tap the item.
        if (needToCheck) {
            checkDataMatrix(true);
        }
    }

    private void deleteScanner(SerialBarcodeScanner scanner) {
        dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.SCAN, V.L("Common.Buttons.Delete"), V.L("Dialogs.Confirmation"),
                V.L("Settings.Scanner.Delete.Question", scannerPort),
                () -> doDelete(scanner),
                dialogManager::closeDialog));
    }

    /**
     * The scenario completes whether the plugin deletion succeeds or throws, and the exception is
     * discarded.
     */
    private void doDelete(SerialBarcodeScanner scanner) {
        try {
            scannerModule.deleteBarcodeScannerPlugin(scanner);
            completeScenarioVoidResult();
        } catch (Exception e) {
            completeScenarioVoidResult();
        }
    }


    @Override
    public void onUnhandledBarcode(String barcode) {
        if (!checkStartedPositive && !checkStartedNegative) {
            return;
        }
        // A match means the scanned content equals the content encoded in the displayed image. A
        // match in the normal phase starts the inverted phase, and a match in the inverted phase
        // shows the ready dialog.
        if ("".equals(barcode)) {
            // the inverted code is checked after the normal one
            if (checkStartedNegative) {
                dialogManager.showDialog(DialogsCommons.getOkThanks(V.L("Settings.Scanner.Datamatrix.Ready"), this::checkComplete));
            } else {
                checkDataMatrix(false);
            }
        } else {
            // Any other content counts as a failed read. The error text depends on whether an
            // active plugin exists on this port: the CheckSettings text if one does, otherwise the
            // ConnectToCOM text.
            String message = scannerModule.getBarcodeScannerPluginList().stream()
                    .filter(s -> StringUtils.equals(s.getPort(), scannerPort) && s.isActive())
                    .findFirst()
                    .map(s -> V.L("Settings.Scanner.Datamatrix.CheckSettings")).orElse(V.L("Settings.Scanner.Datamatrix.ConnectToCOM"));
            dialogManager.showDialog(DialogsSettings.scannerError(V.L("Settings.Scanner.Datamatrix.NotReady"), message,
                    this::stopCheck));
        }
    }

    private void checkComplete() {
        // In check mode a successful check ends the whole scenario, while otherwise only the
        // dialog closes and the page stays open.
        if (needToCheck) {
            completeScenarioVoidResult();
        } else {
            dialogManager.closeDialog();
        }
    }


    private void checkDataMatrix(boolean positive) {
        checkStartedPositive = positive;
        checkStartedNegative = !positive;
        // The image is 250 by 250 pixels. The last argument inverts the image in the negative
        // phase, and these bytes are also what printImage decodes.
        byte[] bytes = BarcodeUtils.generateDatamatrixImage("", 250, 250, checkStartedNegative);
        // The PNG bytes are embedded as a base64 data URI, so the client needs no separate image
        // request.
        ImageContent imageContent = new ImageContent(
                "data:image/png;base64," + Base64.getEncoder().encodeToString(bytes),
                250, 250);
        dialogManager.showDialog(DialogsSettings.getScannerSearchDialog(imageContent, V.L("Settings.Scanner.CheckScanner"),
                positive ? " " : V.L("Settings.Scanner.CheckScanner.Inverted"),
                this::stopCheck,
                printer.allowPrintGraphics() ? () -> printImage(bytes) : null
        ));
    }

    private void printImage(byte[] bytes) {
        // The current check dialog is saved first, because the spinner replaces it and it has to
        // be shown again afterwards.
        Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
        dialogManager.showSpinner(V.L("Common.Spinners.Printing"));
        try {
            BufferedImage png = ImageIO.read(new ByteArrayInputStream(bytes));
            // The decoded image is redrawn into an RGB buffer with a white background, so any
            // transparent pixels become white before printing.
            BufferedImage bmp = new BufferedImage(png.getWidth(), png.getHeight(), BufferedImage.TYPE_INT_RGB);
            bmp.createGraphics().drawImage(png, 0, 0, Color.WHITE, null);
            printer.printServiceDocument(SimpleServiceDocument.getImageDocument(new Image(bmp)));
            dialogManager.showDialog(dialog);
        } catch (Exception e) {
            // On failure the exception message is shown, and dismissing it returns to the saved
            // check dialog.
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(),
                    () -> dialogManager.showDialog(dialog)));
        }
    }

    private void stopCheck() {
        dialogManager.closeDialog();
    }

    @Override
    public void onChangeScannerStatus(ScannerSearchStatus status) {
        // Only temporary statuses are handled. Delete stays enabled while any plugin, active or
        // not, is still registered on this port.
        if (status != null && status.isTemporary()) {
            btnDelete.setEnabled(scannerModule.getBarcodeScannerPluginList().stream().anyMatch(s -> StringUtils.equals(s.getPort(), scannerPort)));
        }
    }
}
