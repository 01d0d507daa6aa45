/*
 * Runs the shifts screen of a touch cash register. It wires the open, close, cash-in and cash-out
 * buttons, builds the kebab menu of reports and service actions, and refreshes the screen whenever
 * the mode is activated or resumed. updateShiftState is the hub. It first rebuilds at most one
 * banner, and only while the check service reports the shift closed. It then pushes the open flag
 * to the UI and, for an open shift, loads printer counters on a background task. Banner choice
 * rotates among candidates by enum ordinal and stores the last one shown in cash settings. A
 * scanned document-number barcode looks up the receipt and prints a detailed copy.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.GoodsReport;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.kabinet.ModifyBannerTaskData;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.GoodsImportRootScenario;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.BannerUpdateListener;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.InstructionsScenario;
import ru.vallera.viki.core.scenarios.common.input.InputNumberParameter;
import ru.vallera.viki.core.scenarios.common.input.InputNumberScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.documents.PrintDetailedReceiptCopyScenario;
import ru.vallera.viki.core.scenarios.documents.SearchDocumentByNumberScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundSearchResult;
import ru.vallera.viki.core.scenarios.reports.AlcoReportScenario;
import ru.vallera.viki.core.scenarios.reports.PaymentSystemReportScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SaleReportScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankOperationsParams;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankOperationsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.AddPaymentSystemScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.yandex.YandexPayEditScenario;
import ru.vallera.viki.core.scenarios.settings.viki_server.KabinetSettingsScenario;
import ru.vallera.viki.core.scenarios.shifts.CloseShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderParams;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderScenario;
import ru.vallera.viki.core.scenarios.shifts.OpenShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.PrintCopiesScenario;
import ru.vallera.viki.core.scenarios.shifts.PrintFNDocumentScenario;
import ru.vallera.viki.core.scenarios.shifts.PrintXReportScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.core.scenarios.shifts.money.CashInScenario;
import ru.vallera.viki.core.scenarios.shifts.money.CashOutScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.BannerType;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ImageContent;
import ru.vallera.viki.gwt.core.client.dto.ShiftBannerInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftCountersInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.ShiftBanner;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.shift.ShiftsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.yandex.YandexPaySBP;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.apache.commons.collections4.ListUtils.union;
import static ru.vallera.pos.fiscalprinter.templates.parser.Aligns.CENTER;
import static ru.vallera.pos.fiscalprinter.utils.StringAlignFormatter.splitStringToRowList;
import static ru.vallera.viki.core.base.ForbiddenState.ARCHIVE_FN_CLOSED;
import static ru.vallera.viki.core.base.ForbiddenState.CYNELIN_START_KEY_EXPIRED;
import static ru.vallera.viki.core.base.ForbiddenState.CYNELIN_START_KEY_INACTIVE;
import static ru.vallera.viki.core.base.ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE;
import static ru.vallera.viki.core.base.ForbiddenState.FN_NOT_REGISTERED;
import static ru.vallera.viki.core.base.ForbiddenState.NEED_RESTART_TO_SET_TIME;
import static ru.vallera.viki.core.base.ForbiddenState.WRONG_FIRMWARE;
import static ru.vallera.viki.core.utils.UIMapper.createKebabAction;
import static ru.vallera.viki.executors.CoreExecutor.runAsync;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.FOOLS_DAY;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.KABINET;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.MILK_BANNER;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.MODIFIED_BANNER;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.NEED_UPDATE_UTM;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.REQUIRED_MARKED_BANNER;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.TILES_FORMAT;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.UNMARKED_BEER;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.VIKI_BOX_BANNER;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.YANDEX_PAY;
import static ru.vallera.viki.gwt.core.client.dto.BannerType.YANDEX_PAY_CONFIG;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.SETTINGS_BANKS;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.SETTINGS_PAYMENT_SYSTEMS;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.SHIFT_COPIES;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.SHIFT_FN;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.SHIFT_PRINT_REPORT;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.SHIFT_REPORT;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.SHIFT_XREPORT;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getSimpleErrorDialogAndRepeat;

@ForbiddenStates({FN_NOT_REGISTERED, WRONG_FIRMWARE, ARCHIVE_FN_CLOSED, FISCAL_PRINTER_NOT_AVAILABLE, NEED_RESTART_TO_SET_TIME, CYNELIN_START_KEY_INACTIVE, CYNELIN_START_KEY_EXPIRED})
public class ShiftManagementModeImpl implements ShiftManagementMode, BannerUpdateListener, ReceiptBarcodeEventListener, GoodsImportRootScenario {

    private static final Logger LOG = LoggerFactory.getLogger(ShiftManagementModeImpl.class);
    // Built once from a localized pattern with a Russian locale; updateCountersInfo uses it to
    // format the shift opening time in the counters title.
    private final static DateTimeFormatter formatter = DateTimeFormatter.ofPattern(V.L("Shifts.ShiftIsOpenedOn"), Locale.forLanguageTag("ru"));

    // Service fields below stay unset until their bean callback in init runs, so anything that
    // reads them assumes the bundles have delivered by then.
    private FiscalPrinter fp;
    private CheckService checkService;
    private StartCatalogService cs;
    private TechProcessEvents tpe;
    private CashSettings cashSettings;
    private EgaisSettings egaisSettings;
    private EdoSettings edoSettings;
    private CRPTSettings crptSettings;
    private HubServerBridge hubServer;
    private Bank bank;
    private PaymentSystem paymentSystem;
    private VikiUserService users;
    private EgaisBridge egaisBridge;

    // These three actions are kept apart from the list because getKebabActions recomputes their
    // visibility on every call.
    private MenuServerAction bankOperationsAction;
    private MenuServerAction internetOperationsAction;
    private MenuServerAction fnActions;

    // Filled once in init; getKebabActions returns this same list instance each time.
    private final List<MenuServerAction> kebabActions = new ArrayList<>();
    // Rebuilt on every refresh by updateShiftBanner; null while the shift is not closed or when no
    // candidate banner produced one.
    @Nullable
    private ShiftBanner shiftBanner;

    @UI
    private ShiftsPlaceManager shiftManager;

    @UI
    private DialogManager dialogManager;

    @Use
    private ShutdownScenario shutdownScenario;

    @Use
    private
    PrintXReportScenario xReport;
    @Use
    private OpenShiftScenario openShift;
    @Use
    private CloseShiftScenario closeShift;
    @Use
    private CashInScenario cashIn;
    @Use
    private CashOutScenario cashOut;
    @Use
    private SaleReportScenario saleReport;
    @Use
    private AlcoReportScenario alcoReport;
    @Use
    private BankOperationsScenario bankOperations;
    @Use
    private PrintCopiesScenario printCopies;
    @Use
    private PrintFNDocumentScenario printFNDocument;
    @Use
    private KabinetSettingsScenario kabinetSettingsScenario;
    @Use
    private MakeOrderScenario makeOrderScenario;
    @Use
    private AddPaymentSystemScenario addPaymentSystemScenario;
    @Use
    private YandexPayEditScenario newPayEditScenario;
    @Use
    private SearchDocumentByNumberScenario searchDocumentByNumberScenario;
    @Use
    private PrintDetailedReceiptCopyScenario printDetailedReceiptCopyScenario;
    @Use
    private InputNumberScenario inputNumberScenario;
    @Use
    private PaymentSystemReportScenario paymentSystemReportScenario;
    @Use
    private UtmSettingsScenario utmSettingsScenario;
    @Use
    private InstructionsScenario instructionsScenario;

    @Override
    public void init() {
        // Each callback stores its bean into a field when the bundle makes it available; the
        // lambda parameter here is named cs but assigns checkService, while the cs field is set on
        // the StartCatalogService line.
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, cs -> this.checkService = cs);
        VikiBundleManager.getBeanWhenAvailable(Bank.class, module -> bank = module);
        VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, module -> paymentSystem = module);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, FiscalPrinter -> fp = FiscalPrinter);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, server -> hubServer = server);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, u -> users = u);
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> tpe = it);
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> egaisBridge = it);

        // Settings are read synchronously and the same objects are kept, so later reads such as
        // the fools-day flag or last banner ordinal go through these instances.
        this.cashSettings = SettingsManager.getSettings(CashSettings.class);
        this.egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
        this.edoSettings = SettingsManager.getSettings(EdoSettings.class);
        this.crptSettings = SettingsManager.getSettings(CRPTSettings.class);

        // createKebabAction binds the handler now, but this::bankOperation reads bank only when
        // the item is pressed.
        bankOperationsAction = createKebabAction(V.L("Shifts.BankOperations"), this::bankOperation, SETTINGS_BANKS);
        // A bound method reference evaluates its receiver immediately, so
        // paymentSystemReportScenario (and printFNDocument, xReport, alcoReport below) must
        // already be injected when init runs, or this line throws.
        internetOperationsAction = createKebabAction(V.L("Shifts.PaymentSystems.Operations"), paymentSystemReportScenario::run, SETTINGS_PAYMENT_SYSTEMS);
        fnActions = createKebabAction("Документы ФН", printFNDocument::run, SHIFT_FN);

        // Menu order follows insertion order: X report, copies, three report loads, goods report,
        // then FN documents, bank and payment-system operations.
        kebabActions.add(createKebabAction(V.L("Shifts.PrintingXReportSpinner"), xReport::run, SHIFT_XREPORT));
        kebabActions.add(createKebabAction(V.L("Shifts.PrintCopy"),()->{
            // fp is read at press time, not at init, so the printer info reflects the current
            // device; the flag passed is true for any model other than isVikiPrint() and also
            // whenever training mode is on.
            var fpInfo = fp.getInfo();
            printCopies.runWith(!fpInfo.getFiscalModel().isVikiPrint() || fpInfo.isTrainingMode());
        }, SHIFT_COPIES));
        kebabActions.add(createKebabAction(V.L("Shifts.LoadSaleReport"),() -> saleReport.runWith(ReportType.SALES), SHIFT_REPORT));
        kebabActions.add(createKebabAction(V.L("Shifts.LoadOrderReport"),() -> saleReport.runWith(ReportType.ORDERS), SHIFT_REPORT));
        kebabActions.add(createKebabAction(V.L("Shifts.LoadAlcoReport"), alcoReport::run, SHIFT_REPORT));
        kebabActions.add(createKebabAction(V.L("Shifts.PrintGoodsReport"), this::printGoodsReport, SHIFT_PRINT_REPORT));

        kebabActions.add(fnActions);
        kebabActions.add(bankOperationsAction);
        kebabActions.add(internetOperationsAction);
    }

    private void bankOperation() {
        // Passes the bank's current operation list each time, so the scenario sees operations as
        // of the press, not as of init.
        bankOperations.runWith(new BankOperationsParams(true, bank.getAvailableOperations()));
    }

    private void printGoodsReport() {
        // The current shift number is both the upper bound and the preset value; for shift 42 the
        // user may enter 1 to 42, starting at 42.
        long shiftNumber = fp.getShiftNumber(true);
        // An empty result, when the input is cancelled, skips the report entirely; otherwise the
        // chosen shift and the FN number build the report.
        this.inputNumberScenario.runWith(new InputNumberParameter(V.L("Egais.Rests.InputShift"), 1L, shiftNumber)
                .setInitValue(shiftNumber))
                .ifPresent(it -> {
                    GoodsReport goodsReport = checkService.makeGoodsReport(it, fp.getInfo().getFnNumber());
                    // The current user is attached as cashier before printing.
                    goodsReport.setCashier(new Cashier(users.getCurrentUser()));
                    fp.printServiceDocument(goodsReport);
                });
    }

    @Override
    public void onInitUI(GwtUIManager manager) {
        // Only registers handlers; cash-in and cash-out get the cancel-button label as their
        // argument, and banner taps route through executeBannerAction so the banner current at tap
        // time is used.
        this.shiftManager
                .onOpen(openShift::run)
                .onClose(closeShift::run)
                .onCashIn(() -> cashIn.runWith(V.L("Common.Buttons.Cancel")))
                .onCashOut(() -> cashOut.runWith(V.L("Common.Buttons.Cancel")))
                .onBannerAction(this::executeBannerAction);
    }

    @Override
    public void onResumeMode() {
        // Resuming reruns the full refresh, banner selection included, so the rotation advances on
        // each resume as well as on activation.
        updateShiftState();
    }

    @Override
    public void onActivateMode() {
        // The service-mode event is sent first. Any open dialog is closed before the refresh, so
        // the error dialog the refresh may show stays open.
        tpe.eventServiceMode();
        dialogManager.closeDialog();
        updateShiftState();
    }

    @Override
    public String getHeaderTitle() {
        return V.L("Menu.Shifts");
    }

    @Override
    public void updateShiftState() {
        try {
            updateShiftBanner();
            ShiftInfo info = new ShiftInfo()
                    .setShiftOpened(fp.isShiftOpen())
                    .setShiftBannerInfo(shiftBanner == null ? null : shiftBanner.getInfo());

            if (info.isShiftOpened()) {
                // Counters are fetched on a background task and arrive later via
                // updateShiftCounters; a closed shift sends no counters at all.
                runAsync(this::updateCountersInfo, "Get shift counters info");
            }
            // Showing comes before the info update; both are skipped if anything above throws.
            shiftManager.show();
            shiftManager.updateShiftInfo(info);
        } catch (Exception e) {
            // Any failure, printer or otherwise, ends here; a FiscalPrinterException gets the
            // printer image and title, any other exception the generic ones. Repeat calls this
            // method again, so a persistent fault reopens the same dialog, and the other button
            // restarts with ERROR_DIALOG.
            this.dialogManager.showDialog(getSimpleErrorDialogAndRepeat(
                    e instanceof FiscalPrinterException ? DialogImage.PRINTER : DialogImage.BAD,
                    e instanceof FiscalPrinterException ? V.L("Dialogs.PrinterError") : V.L("Dialogs.Error"),
                    e.getMessage(),
                    V.L("Common.Buttons.Restart"),
                    () -> shutdownScenario.restartNow(ExitReason.ERROR_DIALOG),
                    this::updateShiftState));
        }
    }

    private void executeBannerAction() {
        // The action is optional: NEED_UPDATE_UTM without a local UTM builds a banner with a null
        // action, and a tap then does nothing.
        if (shiftBanner != null && shiftBanner.getAction() != null) {
            shiftBanner.getAction().run();
        }
    }

    private void updateShiftBanner() {
        // Cleared first so an open shift, or no candidates, leaves no stale banner from the
        // previous refresh.
        shiftBanner = null;

        // Banners are only computed when the check service says the shift is closed; the open flag
        // shown in the UI comes separately from fp.isShiftOpen().
        if (!checkService.isShiftClosed()) return;

        List<BannerType> bannersToDisplay = getBannersToDisplay();
        BannerType chosenBanner = chooseBannerToDisplay(bannersToDisplay);
        shiftBanner = getBannerForType(chosenBanner);
    }

    private List<BannerType> getBannersToDisplay() {
        // Every check runs on each refresh and adds candidates independently; insertion order does
        // not matter because chooseBannerToDisplay picks by enum ordinal.
        LocalDateTime now = Now.localDateTime();
        List<BannerType> result = new ArrayList<>();

        // On April 1 FOOLS_DAY is a candidate until the dialog's confirm marks it completed; on
        // any other day the flag is reset to not completed, so it returns on the next April 1.
        if (now.getMonth() == Month.APRIL && now.getDayOfMonth() == 1) {
            if (cashSettings.isFoolsDayNotCompleted()) {
                result.add(BannerType.FOOLS_DAY);
            }
        } else {
            cashSettings.setFoolsDayCompleted(false);
        }

        // Queried here only as a presence test; getModifiedBanner fetches the same date's data
        // again when this type is chosen.
        if (cs.getModifiedBanner(Now.localDateTime().toLocalDate()) != null) {
            result.add(MODIFIED_BANNER);
        }
        // A banner appears when the key is inactive, expired or near expiry. Standalone products
        // get CYNELIN_START; the others get RENEW_SUBSCRIPTION.
        LicenseState licenseState = fp.getLicenseState(8);
        if (!licenseState.isActive() || licenseState.isExpired() || licenseState.isExpireSoon(14)) {
            if (StartProductInfo.getInstance().isStandalone()) {
                result.add(BannerType.CYNELIN_START);
            } else {
                result.add(BannerType.RENEW_SUBSCRIPTION);
            }
        }
        //Формат плиток
        if (DeviceInfo.getInfo().isShowBanner()) {
            result.add(TILES_FORMAT);
        }
        //Не зарегистрирован в кабинете
        if (hubServer.isNotRegistered()) {
            result.add(KABINET);
        }
        //YandexPay доступен для подключения
        if (paymentSystem.getAvailableProcessings().stream().anyMatch(a -> a instanceof YandexPaySBP)) {
            result.add(YANDEX_PAY);
        }
        //YandexPay не сконфигурирован
        if (paymentSystem.getActiveProcessings().stream().anyMatch(p -> p instanceof YandexPaySBP && p.isUnConfigured())) {
            result.add(YANDEX_PAY_CONFIG);
        }
        // не промаркированное пиво
        if (cs.hasUnmarkedBeer()) {
            result.add(UNMARKED_BEER);
        }
        // проверка кодов маркировки при продаже отключена
        if (!edoSettings.isCheckMarkCodeOnSale()) {
            result.add(MILK_BANNER);
        }
        // не настроена проверка маркированных товаров
        if (cs.hasMarkedProduct() && (!edoSettings.isCheckMarkCodeOnSale() || edoSettings.isCanSkipCheckMarkCodeOnSale() || StringUtils.isBlank(crptSettings.getShortToken()))) {
            result.add(REQUIRED_MARKED_BANNER);
        }
        // Необходимо обновить УТМ
        if (egaisBridge.isUseAcceptance() || egaisBridge.isUseSaleRegistration()) {
            var utmStatus = egaisBridge.updateAndGetUtmStatus();
            if (utmStatus != null && utmStatus.isNeedUpdateUTM()) {
                result.add(NEED_UPDATE_UTM);
            }
        }

        // Viki box
        if (cs.hasMarkedProduct()) {
            result.add(VIKI_BOX_BANNER);
        }
        return result;
    }

    private BannerType chooseBannerToDisplay(@NotNull List<BannerType> banners) {
        // No candidates gives null and leaves the stored last ordinal unchanged.
        if (banners.isEmpty()) return null;

        BannerType result;
        if (banners.size() == 1) {
            // A single candidate is returned as is, even FOOLS_DAY, and still recorded as the last
            // shown.
            result = banners.iterator().next();
        } else {
            // Приоритет первоапрельского баннера над остальными
            if (banners.contains(FOOLS_DAY)) return FOOLS_DAY;

            // Чтобы не показывать всегда первый баннер в списке, создаётся некоторое подобие "ротации"
            int lastBannerOrdinal = cashSettings.getLastBannerDisplayed();

            // Сначала находим баннеры, которые "после" того, что отображался последним, и выбираем первый из них
            // Если не нашли таких - находим первый в списке
            result = banners.stream()
                    .filter(bannerType -> bannerType.ordinal() > lastBannerOrdinal)
                    .min(Comparator.comparing(Enum::ordinal))
                    .orElse(banners.stream().min(Comparator.comparing(Enum::ordinal)).orElse(null));
        }

        // The saved ordinal drives the next refresh; result is never null here since the list is
        // non-empty, so -1 is only a fallback.
        cashSettings.setLastBannerDisplayed(result == null ? -1 : result.ordinal());
        return result;
    }


    // Most types return a finished banner from their case; the cases that break out share the
    // closing MakeOrder banner built after the switch.
    private ShiftBanner getBannerForType(BannerType chosenBanner) {
        ShiftBannerInfo info;

        if (chosenBanner == null) return null;

        // Set only in the VIKI_BOX_BANNER case; a holder is used because the closing lambda needs
        // an effectively final reference. For CYNELIN_START and RENEW_SUBSCRIPTION it stays null.
        AtomicReference<String> userMessage = new AtomicReference<>();

        switch (chosenBanner) {
            case FOOLS_DAY:
                return new ShiftBanner(
                        () -> dialogManager.showDialog(DialogsCommons.getFoolsDayDialog(
                                DialogImage.FOOLS_DAY,
                                "С 1 апреля!",
                                "А у Вас вся спина белая",
                                V.L("Common.Buttons.GotIt"),
                                () -> {
                                    // Confirming marks the day completed and refreshes, so
                                    // FOOLS_DAY leaves the candidate list until next April 1.
                                    cashSettings.setFoolsDayCompleted(true);
                                    updateShiftState();
                                })),
                        new ShiftBannerInfo(chosenBanner,
                                "Только сегодня Вы можете бесплатно продлить свой\u00A0«Нова\u00A0Ключ»")
                );
            case MODIFIED_BANNER:
                // Can return null if the catalog no longer has a banner for today, and the screen
                // then shows none.
                return getModifiedBanner();
            case KABINET:
                return new ShiftBanner(
                        kabinetSettingsScenario::run,
                        new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.Kabinet"))
                );
            case CYNELIN_START:
                info = new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.CynelinStart"));
                break;
            case RENEW_SUBSCRIPTION:
                info = new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.RenewSubscription"));
                break;
            case TILES_FORMAT:
                return new ShiftBanner(
                        () -> {
                            // The tap hides the banner in device info and refreshes, so
                            // TILES_FORMAT is no longer a candidate.
                            DeviceInfo.getInfo().hideBanner();
                            updateShiftState();
                        },
                        new ShiftBannerInfo(chosenBanner, DeviceInfo.getInfo().getSizesDescription())
                );
            case UNMARKED_BEER:
                return new ShiftBanner(
                        () -> instructionsScenario.runWith("https://help.vendor.example/kb/article-1"),
                        new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.UnmarkedBeer"))
                );
            case MILK_BANNER:
                return new ShiftBanner(
                        () -> instructionsScenario.runWith("https://help.vendor.example/kb/article-2"),
                        new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.UnmarkedMilk"))
                );
            case REQUIRED_MARKED_BANNER:
                return new ShiftBanner(
                        () -> instructionsScenario.runWith("https://help.vendor.example/kb/article-3"),
                        new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.RequiredMarked"))
                );
            case VIKI_BOX_BANNER:
                info = new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.VikiBox"));
                // The model name from device info goes into the order message passed to
                // MakeOrderParams.
                userMessage.set(String.format("Заявка от клиента с баннера «%s». Вики Бокс.", DeviceInfo.getInfo().getModelName()));
                break;
            case YANDEX_PAY:
                return new ShiftBanner(
                        () -> addPaymentSystemScenario.runWith(paymentSystem.getPlugin("YandexPaySBP"))
                                .ifPresent(plugin -> newPayEditScenario.runWith(((YandexPaySBP) plugin))),
                        new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.YandexPay")));
            case YANDEX_PAY_CONFIG:
                return new ShiftBanner(
                        () -> newPayEditScenario.runWith((YandexPaySBP) paymentSystem.getPlugin("YandexPaySBP")),
                        new ShiftBannerInfo(chosenBanner, V.L("Shifts.Banner.YandexPay")));
            case NEED_UPDATE_UTM:
                // With a local UTM the banner gets the UTM settings action and a reinstall button;
                // otherwise it has no action, no button text, and a suffix after the expected
                // version.
                var banner = new ShiftBanner(egaisSettings.isUseLocalUTM() ? utmSettingsScenario::run : null,
                        new ShiftBannerInfo(chosenBanner,
                                V.L("Shifts.Banner.NeedUpdateUTM", EgaisSettings.VERSION_EXPECTED.toComparableString()) +
                                        (!egaisSettings.isUseLocalUTM() ? " или новее" : "")));
                banner.getInfo().setButtonText(egaisSettings.isUseLocalUTM() ? V.L("Common.Buttons.Reinstall") : null);
                return banner;
            default:
                // Any type without a case here, including a chosen one, yields no banner for this
                // refresh.
                return null;
        }
        // Shared ending for CYNELIN_START, RENEW_SUBSCRIPTION and VIKI_BOX_BANNER: a tap places an
        // order tagged with the chosen type and the optional message.
        return new ShiftBanner(
                () -> makeOrderScenario.runWith(new MakeOrderParams(chosenBanner, userMessage.get())),
                info);
    }


    private void openLinkInBrowser(String qrCode) {
        try {
            Desktop.getDesktop().browse(new URI(qrCode));
        } catch (IOException | URISyntaxException e) {
            LOG.error("Ошибка открытия ссылки {} в браузере", qrCode);
        }
    }

    private void printImage(String qrCode) {
        Entity<?, ?, ?> dialog = this.dialogManager.getCurrentDialog();
        this.dialogManager.showSpinner(V.L("Menu.Instructions.Print"));
        try {
            fp.printServiceDocument(
                    SimpleServiceDocument.getQrCodeDocument(qrCode, 6,
                            union(
                                    splitStringToRowList(
                                            V.L("Menu.Instructions.Print.Description"),
                                            fp.getMaxCharRow(),
                                            CENTER
                                    ), singletonList(new Text(" "))
                            )
                    )
            );
            dialogManager.showDialog(dialog);
        } catch (Exception e) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                    V.L("Dialogs.Error"), e.getMessage(), () -> dialogManager.showDialog(dialog)));
        }
    }

    private ShiftBanner getModifiedBanner() {
        // Null when the catalog has no modified banner for today's date, and then no banner is
        // shown.
        ModifyBannerTaskData bannerTaskData = cs.getModifiedBanner(Now.localDateTime().toLocalDate());
        if (bannerTaskData == null) {
            return null;
        }
        ShiftBanner result = new ShiftBanner(
                () -> makeOrderScenario.runWith(new MakeOrderParams(MODIFIED_BANNER, bannerTaskData)),
                new ShiftBannerInfo(BannerType.MODIFIED_BANNER, null)
        );
        // The priority, button styling and image all come from the task data; the info's text is
        // null.
        result.setPriority(bannerTaskData.getPriority());
        result.getInfo()
                .setButtonText(bannerTaskData.getButtonText())
                .setButtonColor(bannerTaskData.getButtonColor())
                .setButtonTextColor(bannerTaskData.getButtonTextColor())
                .setImageContent(new ImageContent("data:image/jpeg;base64," + Base64.getEncoder().encodeToString(bannerTaskData.getImageBinary())));
        return result;
    }

    private void updateCountersInfo() {
        try {
            // Runs on the background task started by updateShiftState, so its result reaches the
            // UI after the screen is shown.
            ShiftCounters counters = fp.getShiftCounters();
            // The shift record is waited for only when the printer reports the shift open, with
            // the durations 100 ms and one minute passed to waitObject; otherwise the shift is
            // null.
            ShiftEntity shift = fp.isShiftOpen() ? ThreadUtils.waitObject(() -> checkService.getShift(), Duration.ofMillis(100), Duration.ofMinutes(1)) : null;
            // The shift's own number is used when present and nonzero, else the printer counter's;
            // a shift number of 0 with counters at 17 shows 17, and a null counter value falls
            // back to 0.
            var shiftNum = V.L("Shifts.ShiftNumber", Optional.ofNullable(shift != null && shift.getNumShift() != 0L ? shift.getNumShift() : counters.getShiftNum()).orElse(0L));
            // Without a shift record the title shows the current time as the opening time.
            LocalDateTime openTime = (shift != null ? DateConverters.toLocalDateTime(shift.getShiftCreate()) : Now.localDateTime());
            // Null counter sums become 0; the begin amount is 0 without a shift. The two hide
            // flags come from the current user's rights, and the visibility flag from the printer
            // setting.
            ShiftCountersInfo countersInfo = new ShiftCountersInfo()
                    .setVisible(fp.isShowTotals())
                    .setTitle(shiftNum + ' ' + formatter.format(openTime))
                    .setAmount(Optional.ofNullable(counters.getSumCashEnd()).orElse(0L))
                    .setSales(Optional.ofNullable(counters.getSumSale()).orElse(0L))
                    .setReturns(Optional.ofNullable(counters.getSumReturn()).orElse(0L))
                    .setCashIn(Optional.ofNullable(counters.getSumCashIn()).orElse(0L))
                    .setCashOut(Optional.ofNullable(counters.getSumCashOut()).orElse(0L))
                    .setBeginAmount(shift != null ? shift.getSumCashBegin() : 0L)
                    .setHideAmount(!users.checkUserRight(VikiRight.VIEW_CASH))
                    .setHideCashOperations(!users.checkUserRight(VikiRight.CASH_IN_CASH_OUT))
                    .setDeferAmount(counters.getDeferAmount());
            // Per-payment-type breakdowns are passed raw, without the null-to-zero defaults used
            // for the totals above.
            countersInfo.setSalesTotals(
                            counters.getSumCashPurchase(),
                            counters.getSumCashlessPurchase(),
                            counters.getSumPrePaymentPurchase(),
                            counters.getSumPostPaymentPurchase(),
                            counters.getSumBarterPurchase()
                    )
                    .setReturnsTotals(
                            counters.getSumCashReturn(),
                            counters.getSumCashlessReturn(),
                            counters.getSumPrePaymentReturn(),
                            counters.getSumPostPaymentReturn(),
                            counters.getSumBarterReturn());
            // Reached only if every read succeeds; a FiscalPrinterException leaves the counters on
            // screen unchanged, while other exceptions leave this method.
            shiftManager.updateShiftCounters(countersInfo);
        } catch (FiscalPrinterException ignore) {
        }
    }

    @Override
    public List<MenuServerAction> getKebabActions() {
        // The bank item shows only for an enabled bank that keeps a daily log or offers at least
        // one operation.
        bankOperationsAction.setVisible(bank.isEnabled() && (bank.isDailyLog() || !bank.getAvailableOperations().isEmpty()));
        // Visible when any active processing has at least one available operation.
        internetOperationsAction.setVisible(paymentSystem.getActiveProcessings().stream().anyMatch(p -> !p.getAvailableOperations().isEmpty()));
        var info = fp.getInfo();
        // FN documents need an FN; they are hidden when the model check and useFfd12() both hold.
        var showFnActions = info.useFN() && (!info.getFiscalModel().isMercury() || !info.useFfd12());
        fnActions.setVisible(showFnActions);
        return kebabActions;
    }

    @Override
    public void onDocumentNumberBarcode(ModeScenario modeScenario, DocumentNumber documentNumber) {
        // A search with no result does nothing; deferred documents are found but not printed.
        searchDocumentByNumberScenario.runWith(new RefundSearchResult(documentNumber))
                .ifPresent(p -> {
                    if (!p.isDeferred()) {
                        // The copy print is given the calling mode scenario, the found document,
                        // the scanned number and the purchase-copy, receipt and refund document
                        // types.
                        printDetailedReceiptCopyScenario.runWith(
                                new PrintDetailParams(modeScenario, p, documentNumber, asList(PrintDocumentType.PURCHASE_COPY, PrintDocumentType.RECEIPT, PrintDocumentType.REFUND)));
                    }
                });
    }
}
