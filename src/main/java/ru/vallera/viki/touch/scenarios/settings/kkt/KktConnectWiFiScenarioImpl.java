/*
 * Connects the fiscal printer to a Wi-Fi network. executeSynced reads the printer's Wi-Fi status.
 * If the printer reports both an IP and a network name, the user may keep that setup or change it;
 * otherwise the parameter dialog opens directly. The dialog fields can be prefilled from the
 * host's connected network on Linux, or from a scanned Wi-Fi QR code through onUnhandledBarcode.
 * After the credentials are sent, the code polls for an IP for up to a minute. It then records the
 * factory number and the WIFI provider port in the start-module config and restarts the printer
 * provider on that port.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.time.Duration;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.WiFiStatus;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.KktConnectWiFiScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardPasswordInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.wifi.WiFi;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.services.script.wifi.SSID;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class KktConnectWiFiScenarioImpl implements KktConnectWiFiScenario, UnhandledBarcodeEventListener {

    // group 3 - network name, group 4 - password
    private static final Pattern WIFI_QR_CODE_PATTERN =
        Pattern.compile("WIFI:(?=(?:.*;)?(T:([^;]*);)|)(?=(?:.*;)?S:([^;]*);)(?=(?:.*;)?P:([^;]*);).*");

    private FiscalPrinter fp;
    private WiFi wifiManager;

    private CardInput networks;
    private CardInput password;

    @UI
    private DialogManager dialogManager;
    @Use
    private ShutdownScenario shutdown;

    private CardDialogEntity dialog;

    @Override
    public void init() {
        // `fp` is assigned when the bean callback fires.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
        wifiManager = WiFi.getInstance();
    }

    @Override
    public void executeSynced() {
        // The spinner covers the status query to the device.
        dialogManager.showSpinner(V.L("Common.WaitPlease"));
        WiFiStatus wiFiStatus = fp.getWiFiStatus();
        // Rebuilt on every run before branching, because both the direct path and the "Change"
        // button show this dialog; this also resets the field values.
        createParametersDialog();
        // A status counts as connected only when both the own IP and the network name are present.
        if (wiFiStatus == null || wiFiStatus.getOwnIp() == null || wiFiStatus.getNetworkName() == null) {
            showParametersDialog();
        } else {
            confirmConnectionParameters(wiFiStatus);
        }
    }

    private void confirmConnectionParameters(WiFiStatus wiFiStatus) {
        Entity warn = DialogsSettings.warnPrinterConnected(
            V.L("Dialogs.Attention"),
            V.L("Settings.Printer.AlreadyConnected", wiFiStatus.getNetworkName()),
            V.L("Common.Buttons.Change"),
            V.L("Common.Buttons.UseCurrentSettings"),
            this::showParametersDialog,
            () -> {
                // "Use current settings" skips sending credentials and goes straight to the same
                // finishing steps as a fresh connection.
                setFactoryNumber();
                setProviderWifi();
                restartConnection();
            },
            this::completeScenarioVoidResult
        );
        dialogManager.showDialog(warn);
    }

    private void showParametersDialog() {
        dialogManager.showDialog(dialog);
        dialog.focusFirst();
    }

    private void createParametersDialog() {
        networks = new CardInput(V.L("Settings.Printer.Params.WiFiNetwork"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG)).required();
        password = new CardPasswordInput(V.L("Settings.Printer.Params.Password"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG)).required();
        // Prefill happens only on Linux with the host's Wi-Fi enabled and connected; otherwise
        // both fields start empty.
        if (DeviceInfo.getInfo().isLinux() && wifiManager.isEnabled()) {
            SSID ssid = wifiManager.getInfo();
            if (ssid != null && ssid.isConnected()) {
                networks.setInputValue(ssid.getName());
                password.setInputValue(ssid.getPassword());
            }
        }
        dialog = new CardDialogEntity(new CardDialogInfo().setHeader(V.L("Settings.Printer.Params.Header")))
            .setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")))
            .setRightAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Connect")).setSkin(UISkins.BUTTON_BLUE), this::setWifiParametersForPrinter, false)
            )
            .addItems((CardItem) networks, (CardItem) password);
    }

    private void setWifiParametersForPrinter() {
        dialogManager.showSpinner(V.L("Settings.Printer.Spinner.SettingUp"));
        // Only the network field is passed to the validator; if it fails, nothing is sent to the
        // printer.
        if (CardValidator.valid(Collections.singletonList(networks))) {
            boolean successSet = fp.setWiFiSettings(networks.getResult(), password.getResult());
            // When the printer rejects the settings, the error dialog completes the scenario
            // instead of returning to the form.
            if (!successSet) {
                showErrorDialog(V.L("Settings.Printer.Error.WiFiSettings"), this::completeScenarioVoidResult);
                return;
            }

            // The status is polled about once a second for one minute, so roughly 60 polls. Any
            // status with an own IP ends the wait; the network name is not compared with the one
            // entered.
            Timer timer = Timer.of(Duration.ofMinutes(1));
            boolean connected = false;
            while (timer.isNotExpired()) {
                WiFiStatus wiFiStatus = fp.getWiFiStatus();
                if (wiFiStatus != null && wiFiStatus.getOwnIp() != null) {
                    connected = true;
                    break;
                }
                ThreadUtils.sleep(Duration.ofSeconds(1));
            }
            if (!connected) {
                // On timeout, "Got it" reopens the same dialog with the entered values, so the
                // user can retry.
                showErrorDialog(V.L("Settings.Printer.Error.WiFiConnection"), () -> dialogManager.showDialog(dialog));
                return;
            }
            // This is the same finishing sequence used by the "use current settings" path.
            setFactoryNumber();
            setProviderWifi();
            restartConnection();
        }
    }

    private void setFactoryNumber() {
        // Stores the printer's factory number under the key "factoryNumber" for the fiscal-printer
        // plugin entry.
        StartModuleConfig.setPluginKeyValue(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "factoryNumber", fp.getInfo().getFactoryNumber());
    }

    private void setProviderWifi() {
        StartModuleConfig.setProviderPort(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "WIFI");
    }

    private void showErrorDialog(String message, Runnable onGotIt) {
        Entity error = DialogsCommons.getSimplePrinterErrorDialog(V.L("Settings.Printer.Error"), message, V.L("Common.Buttons.GotIt"), onGotIt);
        dialogManager.showDialog(error);
    }

    private void showSuccessDialog() {
        Entity success = DialogsCommons.getSimplePrinterDialog(
            V.L("Settings.Printer.SettingsComplete"),
            V.L("Settings.Printer.Success.Connection"),
            V.L("Common.Buttons.GotIt"),
            this::completeScenarioVoidResult
        );
        dialogManager.showDialog(success);
    }

    private void restartConnection() {
        try {
            dialogManager.showSpinner(V.L("Settings.Printer.Spinner.Connecting"));
            FiscalPrinterPlugin provider = fp.getProvider();
            // The live provider is switched to WIFI as well, because the config written by
            // setProviderWifi alone does not change the running provider object.
            provider.setPort("WIFI");
            provider.startIfConfigured(10000L);
            showSuccessDialog();
        } catch (Exception e) {
            // The alert offers a soft restart of the application or another restartConnection
            // attempt; retries can repeat without limit.
            dialogManager.showDialog(
                DialogsFiscal.alertRestartOrRepeat(e.getMessage(), () -> shutdown.softRestartNow(ExitReason.CONNECT_VIKIPRINT), this::restartConnection)
            );
        }
    }

    @Override
    public void onUnhandledBarcode(String barcode) {
        // Wi-Fi QR payload: after "WIFI:", lookaheads find the S: and P: fields in any order, and
        // T: is optional. Each value ends at the next ';'. Example: "WIFI:T:WPA;S:Home;P:secret;;"
        // yields group 3 "Home" and group 4 "secret". A string without S: or P: does not match.
        Matcher matcher = WIFI_QR_CODE_PATTERN.matcher(barcode);
        if (matcher.matches()) {
            networks.setInputValue(matcher.group(3));
            password.setInputValue(matcher.group(4));

            // After a QR fill the keyboard is hidden and the dialog loses focus; barcodes that do
            // not match are ignored.
            dialogManager.hideKeyboard();
            dialog.blur();
        }
    }

}
