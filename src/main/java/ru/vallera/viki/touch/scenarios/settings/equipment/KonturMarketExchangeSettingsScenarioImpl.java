/*
 * Shows a page that switches the Kontur Market connector on or off and displays, copies and
 * exports its token. init registers callbacks for four connector and bridge beans and loads five
 * settings objects; executeSynced builds the activation toggle and a token group whose visibility
 * follows that toggle. Flipping the toggle goes through setActive, which can first show a warning
 * that lists conflicting features, and register or unregister then run inside tryAndRepeat, whose
 * error dialog offers repeat and cancel callbacks. Registering turns off the hub, its daemon,
 * Frontol, MRP control and both acceptance flags; unregistering turns Frontol back on and stops
 * the Kontur daemon.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment;

import gwt.material.design.client.constants.IconPosition;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.settings.packaging.PackagingSettings;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.NetworkDaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.settings.equipment.KonturMarketExchangeSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.network.HubInvocationDaemon;
import ru.vallera.viki.touch.daemons.network.KonturMarketInvocationDaemon;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.cynelin.start.server.kontur_market.KonturMarketSettings;
import ru.cynelin.start.server.statistics.StatisticsServerBridge;

public class KonturMarketExchangeSettingsScenarioImpl implements KonturMarketExchangeSettingsScenario {

    /**
     * Used both to block this scenario and to add a line to the turn-on warning when it is active.
     */
    private ErpConnector cynelinExchange;
    private KonturMarketConnector konturMarket;
    private KonturMarketSettings konturSettings;
    private EdoSettings edoSettings;
    private ERPSettings erpSettings;
    private EgaisSettings egaisSettings;
    private PackagingSettings packagingSettings;

    /**
     * Kept as fields so updateItems can change their text in place after register or unregister.
     */
    private ToggleSettingsItem activated;
    private RunnableSettingsItem token;

    private HubServerBridge hub;
    private StatisticsServerBridge statistic;

    @UI
    private DialogManager dialogManager;

    @UI
    private SettingsPlaceManager settingsManager;

    @Use
    private ExportScenario exportScenario;

    @Override
    public void init() {
        // All four beans arrive through callbacks, so these fields stay null until the bundle
        // manager delivers them.
        VikiBundleManager.getBeanWhenAvailable(ErpConnector.class, obj -> cynelinExchange = obj);
        VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, obj -> this.konturMarket = obj);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, obj -> this.hub = obj);
        VikiBundleManager.getBeanWhenAvailable(StatisticsServerBridge.class, it -> statistic = it);

        konturSettings = SettingsManager.getSettings(KonturMarketSettings.class);
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
        erpSettings = SettingsManager.getSettings(ERPSettings.class);
        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
        packagingSettings = SettingsManager.getSettings(PackagingSettings.class);
    }

    @Override
    public String getHeaderTitle() {
        return V.L("Settings.KonturMarket");
    }

    @Override
    public ForbiddenStateResult isAvailableNow() {
        // Blocked while the Cynelin exchange connector is active.
        return cynelinExchange.isActive() ? ForbiddenStateResult.notAvailable(V.L("Settings.ERP.ConnectERP.Forbidden")) : ForbiddenStateResult.available();
    }

    @Override
    public void executeSynced() {
        // The title says active or inactive according to whether a token exists, not the connector
        // state; user changes call setActive with confirmation enabled.
        activated = new ToggleSettingsItem(getActiveDescription(),
            (active) -> this.setActive(true, active), konturMarket.isActive()
        );

        // Shows the token as its UUID string, or a fixed placeholder text when none is assigned;
        // tapping copies it.
        token = new RunnableSettingsItem(V.L("Settings.KonturMarket.Token"),
                Optional.ofNullable(konturSettings.getToken()).map(UUID::toString).orElse("Не присвоен"),
                this::copyToken
        ).setSkin(UISkins.SETTINGS_COPY).setAdditionalStyle("-flex-grow-true");
        token.visibleProperty().bind(activated.onChangeProperty());

        // Writes the token to kontur_market_token.txt in the exchange catalog and then runs the
        // same export as after registration.
        RunnableSettingsItem tokenExport = new RunnableSettingsItem("", () -> exportToken(new Report(ReportType.KONTUR_MARKET_TOKEN_EXPORT, StartConstants.EXCHANGE_CATALOG.resolve("kontur_market_token.txt"))))
                .setSkin(UISkins.SETTINGS_SAVE.setIconPosition(IconPosition.RIGHT)).setAdditionalStyle("-flex-grow-false");
        tokenExport.visibleProperty().bind(activated.onChangeProperty());

        SettingsGroupItem settingsGroup = new SettingsGroupItem(token, tokenExport).setAdditionalStyle("-column -flex-grow-false");
        settingsGroup.visibleProperty().bind(activated.onChangeProperty());

        settingsManager.showSettingPage(new SettingsPageEntity().addItem(activated, settingsGroup));
    }

    /**
     * A null token makes toString() throw, which, like any write failure, ends in the error dialog
     * whose dismissal completes the scenario; sendEmail runs only after a successful write.
     */
    private void exportToken(Report reportData) {
        try {
            FileUtils.write(reportData.getFile().toFile(), konturSettings.getToken().toString(), StandardCharsets.UTF_8);
            sendEmail();
        } catch (Exception e) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Settings.MarkedGoods.CRPTTokenExportError"), e.getMessage(), this::completeScenario));
        }
    }

    /**
     * Does nothing at all, not even a toast, when no token is stored.
     */
    private void copyToken() {
        if (konturSettings.getToken() != null) {
            SystemUtils.setClipboardString(konturSettings.getToken().toString());
            dialogManager.showToast(V.L("Settings.KonturMarket.CopiedToClipboard"));
        }
    }

    /**
     * showConfirm is false only on retry and cancel paths, which must skip the dialogs. No-op when
     * the requested state already matches the connector. Turning on shows the warning only if
     * getTurnOnWarning finds conflicts, with confirm calling register and cancel resetting the
     * toggle to off; otherwise it registers directly.
     */
    private void setActive(boolean showConfirm, boolean active) {
        if (active == konturMarket.isActive()) {
            return;
        }

        if (active) {
            if (showConfirm) {
                SimpleDialogEntity turnOnWarning = getTurnOnWarning(this::register, () -> activated.set(false));
                if (turnOnWarning != null) {
                    dialogManager.showDialog(turnOnWarning);
                    return;
                }
            }
            register();
        } else {
            if (showConfirm) {
                dialogManager.showDialog(
                    DialogsCommons.warnConfirmation(DialogImage.BAD, V.L("Common.Buttons.TurnOff"), V.L("Settings.KonturMarket"),
                        V.L("Settings.KonturMarket.TurnOff.Hint"), this::unregister, () -> activated.set(true)));
            } else {
                unregister();
            }
        }
    }

    /**
     * Collects one line per feature that registration will disable; returns null when the list is
     * empty so setActive skips the dialog. Example: hub registered and Frontol on gives the intro
     * text followed by the two lines joined with a comma and newline.
     */
    private SimpleDialogEntity getTurnOnWarning(Runnable onConfirm, Runnable onCancel) {
        List<String> description = new ArrayList<>();

        if (hub.isRegistered()) {
            description.add(V.L("Settings.KonturMarket.TurnOn.Description.Kabinet"));
        }

        if (cynelinExchange.isActive()) {
            description.add(V.L("Settings.KonturMarket.TurnOn.Description.CynelinExchange"));
        }

        if (erpSettings.isUseFrontol()) {
            description.add(V.L("Settings.KonturMarket.TurnOn.Description.Frontol"));
        }

        if (egaisSettings.isControlMRP()) {
            description.add(V.L("Settings.KonturMarket.TurnOn.Description.ControlMRP"));
        }

        if (egaisSettings.isUseAcceptance() || edoSettings.isUseEdoAcceptance()) {
            description.add(V.L("Settings.KonturMarket.TurnOn.Description.UTM.EDO"));
        }

        if (packagingSettings.isUsePackaging()) {
            description.add(V.L("Settings.KonturMarket.TurnOn.Description.Products"));
        }

        if (description.isEmpty()) {
            return null;
        }

        return DialogsSettings.warnTurnOnKonturMarket(
            V.L("Settings.KonturMarket.TurnOn.Description") + " " + String.join(",\n", description), onConfirm, onCancel
        );
    }

    /**
     * If konturMarket.register() throws, none of the later steps run. Repeat calls
     * setActive(false, true), which registers again without a warning, or returns early if the
     * connector already reports active. Cancel uses setSilent(false) on the toggle, then
     * setActive(false, false) unregisters only if the connector did become active.
     */
    private void register() {
        dialogManager.showSpinner(V.L("Common.WaitPlease"));

        tryAndRepeat(() -> {
            konturMarket.register();

            NetworkDaemonManager.startJobDaemon(KonturMarketInvocationDaemon.class);
            NetworkDaemonManager.stopJobDaemon(HubInvocationDaemon.class);
            hub.unregister();

            // These four flags match the conflicts listed by getTurnOnWarning, apart from
            // packaging, which is only warned about and left unchanged here.
            edoSettings.setUseEdoAcceptance(false);
            erpSettings.setUseFrontol(false);
            egaisSettings.setControlMRP(false);
            egaisSettings.setUseAcceptance(false);
            updateItems();
            sendEmail();
            statistic.sendStatistics();
        }, () -> setActive(false, true), () -> {
            activated.setSilent(false);
            setActive(false, false);
        });
    }

    /**
     * The token goes into the report text rather than an attached file; a missing token appears as
     * the text null through string concatenation.
     */
    private void sendEmail() {
        exportScenario
            .runWith(new Report(ReportType.KONTUR_MARKET_TOKEN_EXPORT, StartConstants.EXCHANGE_CATALOG.resolve("kontur_market_token.txt"), V.L("Settings.KonturMarket.Registered"))
                .setInformation(V.L("Settings.KonturMarket.Export.Hint") + "\n\n" + V.L("Settings.KonturMarket.Export.Complete"))
                .setAttachFileToEmail(false).setContent(V.L("Settings.KonturMarket.Token") + ": " + konturSettings.getToken()));
    }

    /**
     * The spinner is shown inside the retried block, so each attempt shows it again. Frontol is
     * turned back on, but the hub is not re-registered. Repeat goes through setActive(false,
     * false), which unregisters only if the connector is still active; cancel sets the toggle back
     * to on.
     */
    private void unregister() {
        tryAndRepeat(() -> {
            dialogManager.showSpinner(V.L("Common.WaitPlease"));
            konturMarket.unregister();
            erpSettings.setUseFrontol(true);
            NetworkDaemonManager.stopJobDaemon(KonturMarketInvocationDaemon.class);
            updateItems();
            dialogManager.hideSpinner();
        }, () -> setActive(false, false), () -> activated.set(true));
    }

    /**
     * Catches only exceptions thrown by runnable itself; onRepeat and onCancel run later from the
     * error dialog's buttons, not here.
     */
    private void tryAndRepeat(Runnable runnable, Runnable onRepeat, Runnable onCancel) {
        try {
            runnable.run();
        } catch (Exception e) {
            dialogManager.showDialog(
                DialogsCommons.getSimpleErrorDialogAndRepeat(DialogImage.BAD, V.L("Dialogs.Error"), e.getMessage(), onCancel, onRepeat)
            );
        }
    }

    /**
     * Refreshes the two kept items after register or unregister without rebuilding the page.
     */
    private void updateItems() {
        activated.setTitle(getActiveDescription());
        token.setDescription(Optional.ofNullable(konturSettings.getToken()).map(UUID::toString).orElse("Не присвоен"));
    }

    /**
     * Active means a token is stored; the connector's own isActive is not consulted.
     */
    private String getActiveDescription() {
        return konturSettings.getToken() != null ? V.L("Settings.ERP.ConnectionType.Active") : V.L("Settings.ERP.ConnectionType.Inactive");
    }
}
