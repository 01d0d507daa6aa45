/*
 * Opens a cash shift after pre-checks, then runs follow-up steps once the shift is open. execute
 * first runs planned reregistration, then either warns about ENVD or goes straight to openShift.
 * openShift refreshes operation availability and warns about an old ComProxy before doOpenShift,
 * which asks the tech process to open the shift and passes the listener. The listener's finish
 * callback switches the tax settings to their 22 variant, refreshes availability, sends documents
 * and counters, and may start cash-in and a summarize-cash warning. Settings are read in init,
 * while services arrive through availability callbacks registered there.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import java.time.LocalDate;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.ExternalPurchasesSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.PlannedReregistrationScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.shifts.OpenShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.money.CashInScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.StatusDaemon;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.semver.Version;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Declares FISCAL_PRINTER_NOT_AVAILABLE as a forbidden state for this scenario.
 */
@ForbiddenStates(ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE)
public class OpenShiftScenarioImpl implements OpenShiftScenario {

    private static final Logger log = LoggerFactory.getLogger(OpenShiftScenarioImpl.class);

    private HubServerBridge hub;
    private FiscalPrinter fp;
    private TechProcessInterface tp;
    private ExternalLoyaltyModule loyalty;
    private StatusDaemon statusDaemon;

    private CashSettings cashSettings;
    private ServerSettings serverSettings;
    private EgaisSettings egaisSettings;
    private ERPSettings erpSettings;
    private ExternalPurchasesSettings externalPurchasesSettings;

    private VikiUserService users;

    @UI
    private DialogManager dialogManager;
    @Use
    private CashInScenario cashIn;
    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;
    @Use
    private RegistrationSettingsScenario fnRegistrationScenario;
    @Use
    private PlannedReregistrationScenario plannedReregistrationScenario;
    @Use
    private PrintTypeSelectorScenario printTypeSelectorScenario;

    /**
     * Passed to tp.openShift, so its callbacks report progress, errors and completion of the shift
     * opening.
     */
    private final DefaultScenarioListener listener = new DefaultScenarioListener() {

        @Override
        public boolean errorTryRepeat(Exception ex) {
            // On every error, availability is refreshed with false and the error is printed, and
            // true is always returned to the tech process.
            checkOperationAvailableScenario.runWith(false);
            PrintErrorScenario.run(ex);
            return true;
        }

        @Override
        public void showStatus(String status) {
            // Each status text from the tech process is shown as the spinner caption.
            dialogManager.showSpinner(status);
        }

        @Override
        public void finish() {
            log.info("Shift is opened");
            // The tax switch runs before availability is rechecked and before documents and
            // counters are sent.
            switchTax22();
            checkOperationAvailableScenario.runWith(false);
            dialogManager.hideSpinner();
            hub.sendDocumentsAndCounters();

            // Cash-in is offered only when the setting asks for it and the user holds the
            // CASH_IN_CASH_OUT right; the argument is the Skip button label.
            if (cashSettings.isCashInAfterOpenShift() && users.checkUserRight(VikiRight.CASH_IN_CASH_OUT)) {
                cashIn.runWith(V.L("Common.Buttons.Skip"));
            }

            FiscalPrinterInfo info = fp.getInfo();
            // All four conditions must hold: summarize cash is used, its check is not skipped, an
            // FN is used and it is not a test FN. The warning's callbacks can set the skip flag,
            // close the dialog or turn summarize cash off.
            if (cashSettings.isUseSummarizeCash() && !cashSettings.isSkipSummarizeCheck() && info.useFN() && !info.isTestFN()) {
                dialogManager.showDialog(DialogsShifts.warningSummarize(
                        cashSettings.getSummarizeExpiredDate(), cashSettings::setSkipSummarizeCheck, dialogManager::closeDialog,
                        () -> cashSettings.setUseSummarizeCash(false)));
            }
        }
    };

    @Override
    public void init() {
        // Settings objects are fetched directly here, while the beans below are stored only when
        // their callbacks fire.
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        serverSettings = SettingsManager.getSettings(ServerSettings.class);
        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
        erpSettings = SettingsManager.getSettings(ERPSettings.class);
        externalPurchasesSettings = SettingsManager.getSettings(ExternalPurchasesSettings.class);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, u -> users = u);
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tp = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
        DaemonManager.getWhenAvailable(StatusDaemon.class, it -> statusDaemon = it);
    }

    /**
     * Applies the same switchTax22 call to four settings objects, the loyalty module and the tech
     * process.
     */
    private void switchTax22() {
        cashSettings.switchTax22();
        serverSettings.switchTax22();
        egaisSettings.switchTax22();
        erpSettings.switchTax22();
        loyalty.switchTax22();
        tp.switchTax22();
    }

    @Override
    public void execute() {
        plannedReregistrationScenario.run();

        FiscalPrinterInfo info = fp.getInfo();
        // For example, an FN printer with the ENVD check not skipped and ENVD among its tax modes
        // shows the warning. If any condition is false, the shift opens directly.
        boolean needReregistering = info.useFN()
                && cashSettings.notSkipENVDCheck()
                && info.getTaxModes().contains(TaxMode.ENVD);
        if (needReregistering) {
            LocalDate envdExpiredDate = cashSettings.getEnvdExpiredDate();
            // The warning lets the user skip future ENVD checks, continue to openShift or open
            // registration settings; the message includes the ENVD expiry date formatted as
            // D_MMMM_YYYY.
            dialogManager.showDialog(DialogsShifts.warningWithSkip(
                    V.L("Shifts.Reregistration.Attention"),
                    V.L("Shifts.Reregistration.ENVDInformation", envdExpiredDate.format(Pattern.D_MMMM_YYYY.formatter())) + ". " + V.L("Shifts.Reregistration.Please"),
                    cashSettings::setSkipENVDCheck,
                    this::openShift,
                    V.L("Common.Buttons.ReregisterParams"),
                    fnRegistrationScenario::run
            ));
        } else {
            openShift();
        }
    }

    private void openShift() {
        // Here availability is checked with true, whereas the listener callbacks pass false.
        checkOperationAvailableScenario.runWith(true);
        FiscalPrinterInfo info = fp.getInfo();
        // ComProxy version 2.4.14 is below 2.4.15 and triggers the warning, while 2.4.15 does not.
        // A null version maps to false and also gives no warning.
        boolean wrongComProxyVersion = info.useFfd12() && info.isUseComProxy() && Optional.ofNullable(info.getComProxyVersion())
                .map(v -> v.lt(Version.of(2, 4, 15)))
                .orElse(false);
        if (wrongComProxyVersion) {
            // The warning's only button continues to doOpenShift, so the shift still opens after
            // the user acknowledges it.
            dialogManager.showDialog(
                    DialogsCommons.getSimplePrinterErrorDialog(
                            DialogStyle.WARNING, null,
                            V.L("Shifts.MarkedGoodsUnsupported"),
                            V.L("ComProxy.WrongVersion"),
                            V.L("Common.Buttons.GotIt"),
                            this::doOpenShift
                    ));
        } else {
            doOpenShift();
        }
    }

    private void doOpenShift() {
        // An empty result from the print type selector is treated as true.
        tp.openShift(listener, printTypeSelectorScenario.runWith(new PrintTypeParam(V.L("Shifts.OpeningShiftSpinner"))).orElse(true));
        // The hub is updated only when a last external purchase date is set.
        if (externalPurchasesSettings.getLastExternalPurchaseDate() != null) {
            hub.updateLastExternalPurchaseDate();
        }
        // The battery check runs right after the open-shift request has been handed to the tech
        // process.
        statusDaemon.batteryCheck();
    }

    @Override
    public void onFinishWithError(ScenarioException e) {
        PrintErrorScenario.run(e);
    }
}
