/*
 * Closes the fiscal shift and handles what follows. execute either backs up the database first or
 * goes straight to closeShift. A failed backup shows a dialog whose Skip runs closeShift and whose
 * Repeat tries the backup again. closeShift may run a cash-out, shows a spinner with a hidden
 * interrupt button, may print the department report and passes closeShiftListener to
 * tp.closeShift. The listener's three callbacks update the spinner from progress messages and
 * percentages and, once the shift is closed, send documents and counters, may print the goods
 * report and check whether a reregistration warning is needed. The service beans arrive through
 * callbacks registered in init, so they stay null until each one becomes available.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.GoodsReport;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.StartDebugLogSaver;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.utils.BytesUtils;
import ru.vallera.utils.FilesUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.FNRegistrationScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.PlannedReregistrationScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.shifts.CloseShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.money.CashOutScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.StatusDaemon;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.services.db.init.DatabaseCreator;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class CloseShiftScenarioImpl implements CloseShiftScenario {

    private static final Logger log = LoggerFactory.getLogger(CloseShiftScenarioImpl.class);
    private static final Logger logLifecycle = LoggerFactory.getLogger("lifecycle");

    private HubServerBridge hub;
    private TechProcessInterface tp;
    private CheckService checkService;
    private FiscalPrinter fp;
    private VikiUserService us;
    private StatusDaemon statusDaemon;

    /**
     * Replaced on each closeShift or backup run; the listener's progress callbacks and interrupt()
     * always act on the most recent one.
     */
    private SpinnerEntity spinner;
    /**
     * Only created in closeShift, so it stays null until the first shift close; interrupt() is
     * reachable only through that spinner's break action.
     */
    private AtomicBoolean interrupted;

    private CashSettings cashSettings;
    private OfdSettings ofdSettings;

    @UI
    private DialogManager dialogManager;
    @UI
    private StatusManager statusManager;
    @Use
    private CashOutScenario cashOut;
    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;
    @Use
    private RegistrationSettingsScenario fnRegistrationSettingsScenario;
    @Use
    private PlannedReregistrationScenario plannedReregistrationScenario;
    @Use
    private FNRegistrationScenario fnRegistrationScenario;
    @Use
    private PrintTypeSelectorScenario printTypeSelectorScenario;

    @Override
    public void init() {
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        ofdSettings = SettingsManager.getSettings(OfdSettings.class);
        // Each bean is assigned in a callback, possibly later than init returns, so code below
        // assumes all of them arrived before execute runs.
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> us = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tp = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        DaemonManager.getWhenAvailable(StatusDaemon.class, it -> statusDaemon = it);
    }

    @Override
    public void execute() {
        if (cashSettings.isDatabaseBackupBeforeCloseShift()) {
            saveDatabaseBackup();
        } else {
            closeShift();
        }
    }

    private void closeShift() {
        // Cash-out is offered only when automatic withdrawal is off, the setting asks for it and
        // the current user holds the cash-in/cash-out right.
        if (!cashSettings.isAutoWithdrawal() && cashSettings.isCashOutBeforeCloseShift() && us.checkUserRight(VikiRight.CASH_IN_CASH_OUT)) {
            cashOut.runWith(V.L("Common.Buttons.Skip"));
        }

        // Called with true here and with false in the completion callback once the shift is
        // closed.
        checkOperationAvailableScenario.runWith(true);

        spinner = new SpinnerEntity(new TextInfo(V.L("Shifts.ClosingShiftSpinner")));
        // The interrupt button starts hidden; the progress callback shows and enables it only
        // while the reported step can be interrupted.
        spinner.setBreakAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Interrupt")), this::interrupt, false)
                .setVisible(false));
        interrupted = new AtomicBoolean(false);

        dialogManager.showSpinner(spinner);

        // The department report of the shift (sale rules) is printed before the Z-report.
        ShiftEntity shift = checkService.getShift();
        if (cashSettings.isPrintDepartReport() && shift != null) {
            tp.printDepartReport(checkService.makeDepartReport(shift.getNumShift(), shift.getFiscalNum(), shift.getEklzNum()));
        }

        // The print-type selector's answer becomes the last argument; an empty answer falls back
        // to true.
        tp.closeShift(closeShiftListener, false, printTypeSelectorScenario
                .runWith(new PrintTypeParam(V.L("Shifts.ClosingShiftSpinner"))).orElse(true));

        statusDaemon.batteryCheck();
        // Once the lifecycle log reaches 5 MB, one info line is written to the lifecycle logger.
        if (FilesUtils.getFileSize(StartConstants.LOG.resolve("viki-lifecycle.log"), FilesUtils.SizeFormat.MEGABYTES).compareTo(BigDecimal.valueOf(5)) >= 0) {
            logLifecycle.info("Try to shrink this log.");
        }
    }

    private void saveDatabaseBackup() {
        spinner = new SpinnerEntity(new TextInfo(V.L("Shifts.DBBackupSpinner")));
        dialogManager.showSpinner(spinner);

        try {
            StartDebugLogSaver startDebugLogSaver = StartDebugLogSaver.getInstance();
            // The lambda's parameter shadows the interrupted field and always answers false, so
            // the backup cannot be interrupted through it.
            startDebugLogSaver.saveDatabaseBackup(DatabaseCreator.DB_BACKUP_DIR, spinner::setText, interrupted -> false, true);
        } catch (Exception e) {
            log.error("Error on saving database backup", e);
            SimpleDialogEntity skipRepeatDialog =
                    new SimpleDialogEntity(new SimpleDialogInfo().setImage(DialogImage.BAD).setCaption(V.L("Log.UnableToSaveDatabase"))
                            .setInformation(e.getMessage()))
                            .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), (Runnable) this::closeShift))
                            .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE),
                                    (Runnable) this::saveDatabaseBackup));

            // The early return keeps closeShift from running now; it runs only after a successful
            // backup or when Skip is pressed.
            dialogManager.showDialog(skipRepeatDialog);
            return;
        }
        closeShift();
    }

    /**
     * The break action is disabled first so a second press cannot repeat the request; then the
     * flag is set and the request goes to the running close-shift listener.
     */
    private void interrupt() {
        spinner.getBreakAction().setEnabled(false);
        spinner.setText(V.L("Settings.MarkedGoods.Export.Spinner.Interrupt"));
        spinner.setPercent(-1.0);
        interrupted.set(true);
        closeShiftListener.interrupt();
    }

    /**
     * Builds registration data from the printer's current info and the shop settings, changing the
     * FNS URL to the fixed one compared in the completion callback, and hands it to the
     * registration scenario.
     */
    private void doReregisterWithFnsUrl() {
        RegistrationData data = new RegistrationData();

        FiscalPrinterInfo fpInfo = fp.getInfo();
        // Starts from the default cashier and takes the name and INN from the current user when
        // one is logged in.
        Cashier cashier = Cashier.getDefault();
        UserEntity currentUser = us.getCurrentUser();
        if (currentUser != null) {
            cashier.setName(currentUser.getNullSafeName());
            cashier.setInn(currentUser.getInn());
        }
        // Checks getProvider() but reads the provider from getOfdProvider(); a new OfdProvider is
        // used only when getProvider() is null.
        OfdProvider provider = ofdSettings.getProvider() == null ? new OfdProvider() : ofdSettings.getOfdProvider();

        int addWorkMode = fpInfo.getAddWorkMode();
        FFDVersion ffdVersion = fpInfo.getFfdVersion();
        boolean useFFD12 = ffdVersion.isSupported(FFDVersion.FFD_v1_2);
        // Each flag needs both FFD 1.2 support and its own bit of addWorkMode, using indexes 1, 2,
        // 3, 5 and 6. Example: with FFD 1.2 supported and only the bits for indexes 1 and 5 set,
        // useMarked and useFoodService are true and the other three are false; without FFD 1.2 all
        // five are false.
        boolean useMarked = useFFD12 && BytesUtils.hasBit(addWorkMode, 1);
        boolean useLombard = useFFD12 && BytesUtils.hasBit(addWorkMode, 2);
        boolean useInsurance = useFFD12 && BytesUtils.hasBit(addWorkMode, 3);
        boolean useFoodService = useFFD12 && BytesUtils.hasBit(addWorkMode, 5);
        boolean useWholeSale = useFFD12 && BytesUtils.hasBit(addWorkMode, 6);

        data
                .setRegNumber(fpInfo.getRegNum())
                .setInn(cashSettings.getShopINN())
                .setTaxModes(fpInfo.getTaxModes())
                .setWorkModes(fpInfo.getWorkModes())
                .setCashier(cashier)
                .setDateTime(Now.localDateTime())
                .setName(cashSettings.getShopOrganization())
                .setAddress(cashSettings.getShopAddress())
                .setPaymentPlace(cashSettings.getPaymentPlace())
                .setOfdSenderEmail(provider.getSenderEmail())
                .setFnsURL("www.nalog.gov.ru")
                .setQRCodeURL(ofdSettings.getQRCodeURL())
                .setFactoryNumber(fpInfo.getFactoryNumber())
                .setProvider(provider)
                .setSwitchToAutonomic(false)
                .setKpp(cashSettings.getShopKPP())
                .setFFDVersion(ffdVersion)
                .setUseMarkedGoods(useMarked)
                .setUseLombard(useLombard)
                .setUseInsurance(useInsurance)
                .setUseFoodService(useFoodService)
                .setUseWholeSale(useWholeSale)
                .setShowSuccessDialog(true);

        fnRegistrationScenario.runWith(data);
    }

    /**
     * The goods report of the closed shift (sale rules), printed as the shift screen prints it.
     */
    private void printGoodsReport() {
        // Uses the last closed shift, so it prints nothing when no shift has been closed yet.
        ShiftEntity shift = checkService.getLastClosedShift();
        if (shift == null) {
            return;
        }
        if (cashSettings.isGroupGoodsReportByCashier()) {
            // When grouping by cashier, one service document is printed for each report returned,
            // and no cashier is set here.
            checkService.makeGoodsReportsByCashier(shift.getNumShift(), shift.getEklzNum()).forEach(fp::printServiceDocument);
            return;
        }
        GoodsReport goodsReport = checkService.makeGoodsReport(shift.getNumShift(), shift.getEklzNum());
        goodsReport.setCashier(new Cashier(us.getCurrentUser()));
        fp.printServiceDocument(goodsReport);
    }

    /**
     * Built when the object is created, but its lambdas read hub, the settings and the other
     * fields only when called, so init must have supplied them before a shift close reports back.
     */
    private final SimplifiedCloseShift closeShiftListener = new SimplifiedCloseShift(() -> {
        // The completion steps run in a fixed order: send documents and counters, optionally print
        // the goods report, clear the shift-over status, run the availability check, then planned
        // reregistration.
        hub.sendDocumentsAndCounters(true, true);
        if (cashSettings.isPrintGoodsReportAfterCloseShift()) {
            printGoodsReport();
        }
        statusManager.removeStatuses(AlertStatusItem.SHIFT_IS_OVER);
        checkOperationAvailableScenario.runWith(false);

        plannedReregistrationScenario.run();

        FiscalPrinterInfo info = fp.getInfo();

        if (info.useFN()) {
            // This is an else-if, so when the ENVD tax mode applies, the FNS URL check is skipped
            // in the same run; each warning's skip action stores a setting that turns its check
            // off.
            if (cashSettings.notSkipENVDCheck() && info.getTaxModes().contains(TaxMode.ENVD)) {
                LocalDate envdExpiredDate = cashSettings.getEnvdExpiredDate();
                dialogManager.showDialog(
                        DialogsShifts.warningWithSkip(V.L("Shifts.Reregistration.Attention"),
                                V.L("Shifts.Reregistration.ENVDInformation", envdExpiredDate.format(Pattern.D_MMMM_YYYY.formatter())) + ". " + V.L("Shifts.Reregistration.Please"),
                                cashSettings::setSkipENVDCheck, () -> dialogManager.closeDialog(),
                                V.L("Common.Buttons.ReregisterParams"), fnRegistrationSettingsScenario::run));
            } else if (!cashSettings.isSkipFnsUrlCheck() && !info.isAutonomic()) {
                String actualFnsUrl = fp.getFnsUrl();
                if (!"www.nalog.gov.ru".equals(actualFnsUrl)) {
                    dialogManager.showDialog(
                            DialogsShifts.warningWithSkip(V.L("Shifts.Reregistration.Attention"),
                                    V.L("Shifts.Reregistration.FnsUrlInformation", actualFnsUrl, "www.nalog.gov.ru"),
                                    cashSettings::setSkipFnsUrlCheck, () -> dialogManager.closeDialog(),
                                    V.L("Common.Buttons.Reregister"), this::doReregisterWithFnsUrl));
                }
            }
        }
    },
            (message, discontinuous) -> {
                // Every progress message shows the spinner again, and the interrupt button follows
                // whether the current step can be interrupted.
                spinner.setText(message);
                spinner.getBreakAction().setEnabled(discontinuous);
                spinner.getBreakAction().setVisible(discontinuous);
                dialogManager.showSpinner(spinner);
            }, percent -> spinner.setPercent(percent));

}
