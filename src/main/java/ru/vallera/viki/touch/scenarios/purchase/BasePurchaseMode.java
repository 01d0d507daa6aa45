/*
 * Drives the touch purchase screen: handles keys, subtotal, document-number barcodes, catalog tile
 * navigation, the customer display and a tap-stock report. init resolves settings directly and
 * most services through getBeanWhenAvailable callbacks, so those fields stay null until their
 * callback has run, which is why some paths check them for null. Subclasses supply the place,
 * purchase and dialog managers that receive all UI updates. Tile navigation shares
 * catalogTileModel and subGroupId between groupTilePressed, onFinishEvent, onResumeMode and the
 * header getters. The tap report is built once into a printable document, an HTML card and, on
 * demand, an Excel file.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.service.TapInfoReportExcel;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextSize;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextStyle;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.TileEventListener;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.ShowDialogScenario;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.documents.PrintDetailedReceiptCopyScenario;
import ru.vallera.viki.core.scenarios.documents.SearchDocumentByNumberScenario;
import ru.vallera.viki.core.scenarios.purchase.defer.DeferParams;
import ru.vallera.viki.core.scenarios.purchase.defer.MakeDeferScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SubtotalScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundSearchResult;
import ru.vallera.viki.core.scenarios.purchase.sale.CloseCheckByHotkeyScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.core.client.dto.PurchaseInitInfo;
import ru.vallera.viki.gwt.core.client.dto.PurchaseTotals;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.purchase.PurchaseInitEntity;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.purchase.payments.PrintCheckScenarioImpl;
import ru.vallera.viki.touch.scenarios.shifts.PrintDocumentType;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.catalog.TapData;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Concrete modes only supply the three managers; every handler here routes its UI changes through
 * them, so they must be ready before any event arrives.
 */
public abstract class BasePurchaseMode
        implements CommonPurchaseHandler, ModeScenario, HeadableScenario, FinishEventListener, TileEventListener {

    protected EgaisSettings egaisSettings;
    protected HotkeysSettings hotKeySettings;
    protected PaymentAgentsSettings agentSettings;
    protected CustomerDisplay customerDisplay;
    public CheckService checkService;
    public FiscalPrinter fiscalPrinter;
    protected CatalogTileModel catalogTileModel;
    /**
     * Holds the group value of the last pressed group tile, so that onFinishEvent can show that
     * group's tiles again when the user leaves the sub mode.
     */
    private int subGroupId;
    /**
     * Resolved lazily by getTilesManager and then reused.
     */
    private TilesManager tilesManager;
    protected VikiUserService userService;
    protected TechProcessEvents tpe;
    protected TechProcessInterface tpi;
    private StartLoyalService loyalty;
    protected StartCatalogService catalog;

    @UI
    private DialogManager dialogManager;
    @Use
    private ExportScenario exportScenario;
    @Use
    private CloseCheckByHotkeyScenario closeCheckByHotkeyScenario;

    @Override
    public void init() {
        // Settings are read synchronously here, while the services below are assigned only inside
        // callbacks, so code using them must tolerate null until the matching bean has been
        // delivered.
        agentSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
        hotKeySettings = SettingsManager.getSettings(HotkeysSettings.class);

        VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, obj -> customerDisplay = obj);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> checkService = obj);
        VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, it -> loyalty = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fiscalPrinter = obj);
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, it -> catalogTileModel = it.getCatalogTileModel());
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> tpe = it);
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tpi = it);
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalog = it);

        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
    }

    protected abstract CommonPurchasePlaceManager getPlaceManager();

    protected abstract PurchaseManager getPurchaseManager();

    @Override
    public abstract DialogManager getDialogManager();

    @Override
    public void onRawKey(Key key) {
        // Built from the key so it can be compared with the configured search hotkey and handed to
        // the close-by-hotkey scenario.
        HotKey hotKey = new HotKey(key.getKeyEventType(), key.getCharacter());

        // The branches are ordered: the search hotkey wins even if it is an F key; an F key closes
        // the check only when a check exists and has at least one position; an F key on an empty
        // or absent check falls through to applyRawKey like any other key.
        if (hotKey.equals(hotKeySettings.getSearchButton())) {
            onSearch();
        } else if (key.isFKey() && getCurrentCheck() != null && !getCurrentCheck().getPositions().isEmpty()) {
            closeCheckByHotkeyScenario.runWith(hotKey);
        } else {
            getPurchaseManager().applyRawKey(key);
        }
    }

    @Override
    public void onSubtotal() {
        // Returns before any dialog when unableSubtotal reports the subtotal cannot be taken now.
        if (unableSubtotal()) {
            return;
        }

        // Nothing else runs unless the print type selector yields a value, so cancelling it leaves
        // the check and the display untouched.
        Scenario.execute(PrintTypeSelectorScenario.class, new PrintTypeParam(getCurrentCheck(), V.L("Purchase.Payments.PhoneNumberOrEmail.Input"))).ifPresent(print -> {
            Scenario.execute(SubtotalScenario.class);
            // After the subtotal the check or its customer may be absent, hence the two nullable
            // steps before the customer address is shown.
            Optional.ofNullable(getCurrentCheck())
                    .flatMap(purchase -> Optional.ofNullable(purchase.getCustomer()))
                    .ifPresent(customerEntity -> getPurchaseManager().setCustomerAddress(customerEntity.getInsertValue(), customerEntity.isLoyal(), customerEntity.getFormattedDiscount()));
            // getAndSet(null) consumes the barcode scanned during printing, so each one is
            // replayed once; it is handed to the barcode event off this thread through
            // CoreExecutor.
            String barcode = PrintCheckScenarioImpl.LAST_BARCODE.getAndSet(null);
            if (barcode != null) {
                CoreExecutor.runAsync(() -> {
                    LoggerFactory.getLogger(getClass()).debug("In PrintCheckScenario was scanned barcode '{}'", barcode);
                    EventManager.eventBarcode(barcode, dialogManager);
                }, this.getClass());
            }
            showCustomerDisplay();
        });
    }

    private void showDialogScenario(SimpleDialogEntity dialogEntity) {
        Scenario.execute(ShowDialogScenario.class, dialogEntity);
    }

    /**
     * Opens a found document: a deferred purchase without refunds goes to the defer scenario, one
     * with refunds gets an error dialog, and any other purchase gets a copy or refund menu.
     */
    public void onDocumentNumberBarcode(ModeScenario modeScenario, DocumentNumber documentNumber) {
        wrapScenario(() ->
            Scenario.execute(SearchDocumentByNumberScenario.class, new RefundSearchResult(documentNumber)).ifPresent(purchase -> {
                if (purchase.isDeferred()) {
                    if (purchase.getRefundPurchases().isEmpty()) {
                        Scenario.execute(MakeDeferScenario.class, new DeferParams(modeScenario, purchase));
                    } else {
                        // Picks the paid or deleted message by deferPaid and fills in the number
                        // and creation time; closing the dialog completes the current scenario.
                        showDialogScenario(DialogsCommons.getErrorGotItBad(V.L("Purchase.Defer.SearchError"),
                                V.L(purchase.deferPaid() ? "Purchase.Defer.Paid" : "Purchase.Defer.Deleted", purchase.getNumber(), Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(purchase.getLocalDateTimeCreate())),
                                ScenarioExecutionManager::completeCurrentScenario));
                    }
                } else {
                    // Counts as false when no fiscal printer bean has arrived yet, which hides the
                    // finalization option.
                    boolean foodService = Optional.ofNullable(fiscalPrinter).map(FiscalPrinter::isFoodService).orElse(false);
                    List<PrintDocumentType> availableDocs = new ArrayList<>(Arrays.asList(PrintDocumentType.PURCHASE_COPY, PrintDocumentType.RECEIPT, PrintDocumentType.REFUND));
                    // Finalization is offered only for an unpaired sale settled on loan with food
                    // service and two-stage payment both on; for example, a loan sale whose
                    // getSalePurchase is non-null gets just the three default documents.
                    if (foodService && cashSettings.isTwoStagePayment()
                            && purchase.isSale()
                            && purchase.getSalePurchase() == null
                            && purchase.getSettlementType() == SettlementType.LOAN
                    ) {
                        availableDocs.add(PrintDocumentType.FOOD_SERVICE_FINALIZATION);
                    }
                    // Only when the user picks finalization does the subtotal flow start; the
                    // other choices end inside the copy scenario.
                    Scenario.execute(PrintDetailedReceiptCopyScenario.class, new PrintDetailParams(modeScenario, purchase, documentNumber, availableDocs))
                            .filter(type -> type == PrintDocumentType.FOOD_SERVICE_FINALIZATION)
                            .ifPresent(type -> onSubtotal());
                }
        }));
    }

    @Override
    public boolean isNewFFDSupported() {
        return fiscalPrinter.getInfo().getFfdVersion().isSupported(FFDVersion.FFD_v1_0);
    }

    @Override
    public FiscalPrinter getFiscalPrinter() {
        return fiscalPrinter;
    }

    public void showMode(String place) {
        getPlaceManager().show(place);
    }

    @Override
    public void onActivateMode() {
        // Captions and button visibility are set before initPurchase pushes check data, and the
        // customer display is refreshed last.
        getPurchaseManager()
                .setClearPurchaseCaption(V.L("Purchase.DoubtingButton.ClearCheck"))
                .setConfirmClearPurchaseCaption(V.L("Purchase.DoubtingButton.ConfirmClearCheck"))
                .setClearButtonVisible(true);
        getPurchaseManager().getSummarizeEntity().initSelectedTaxMode();
        initPurchase();
        showCustomerDisplay();
    }

    protected void initPurchase() {
        // Runs once per set of the flag: it returns at once while the flag is set, which happens
        // at the end here and also in getPurchaseInitEntity whenever a check exists.
        if (purchaseInited.get()) {
            return;
        }
        // With no check service yet, a null check gives an empty position list and whatever
        // subtotal the mapper builds for null.
        PurchaseEntity currentCheck = checkService != null ? checkService.getCheck() : null;

        getPurchaseManager()
                .updateSubtotal(UIMapper.toPurchaseSubtotal(currentCheck))
                .updatePositions(getPositions(currentCheck));

        updateCustomer(currentCheck);

        ThreadUtils.sleep(300);
        purchaseInited.set(true);
    }

    private void updateCustomer(PurchaseEntity currentCheck) {
        // A null check leaves the card and customer state as the purchase manager already has it.
        Optional.ofNullable(currentCheck).ifPresent(check -> {
            getPurchaseManager().setCardExists(check.containsCard());
            Optional.ofNullable(check.getCustomer()).ifPresent(customer ->
                    getPurchaseManager().setCustomerAddress(customer.getPhone(), customer.isLoyal(), customer.getFormattedDiscount())
            );
        });
    }

    private List<Position> getPositions(PurchaseEntity currentCheck) {
        if (currentCheck == null) return Collections.emptyList();

        // Loyalty details are passed only when the loyalty service has arrived; otherwise
        // positions are mapped without them.
        return UIMapper.mapPurchaseToUIPositions(currentCheck,
                loyalty != null ? loyalty.getLoyTransactionEntity(currentCheck) : null);
    }

    /**
     * Builds the full initial screen state in one object; with no check service or no current
     * check every value keeps its default: no positions, empty totals, the add-customer icon, null
     * texts, no card, and the discount checkbox off.
     */
    public static PurchaseInitEntity getPurchaseInitEntity(CheckService checkService,
                                                           StartLoyalService loyalty) {
        PurchaseEntity currentCheck = checkService != null ? checkService.getCheck() : null;
        List<Position> positions = Collections.emptyList();

        PurchaseTotals subtotal = new PurchaseTotals();
        boolean hasCard = false;
        String purchaseActions = null;
        boolean calculated = false;
        IconSkin customerIcon = UISkins.ADD_CUSTOMER;
        String customerAddress = null;
        String customerDiscount = null;
        String legalEntityDescription = null;
        String additionalRequisite = null;
        Agent paymentAgent = null;

        if (currentCheck != null) {
            PurchaseCustomerEntity customer = currentCheck.getCustomer();
            if (customer != null) {
                customerAddress = customer.getInsertValue();
                customerDiscount = customer.getFormattedDiscount();
                // A loyal customer gets the heart icon, any other customer the plain added icon.
                customerIcon = customer.isLoyal() ? UISkins.CUSTOMER_HEART : UISkins.CUSTOMER_ADDED;
            }
            hasCard = currentCheck.containsCard();
            purchaseActions = currentCheck.getManualActions();
            // The show-discount checkbox starts checked only when the purchase is already in the
            // DISCOUNT state.
            calculated = checkService.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT;
            positions = UIMapper.mapPurchaseToUIPositions(currentCheck,
                    loyalty != null ? loyalty.getLoyTransactionEntity(currentCheck) : null);

            subtotal = UIMapper.toPurchaseSubtotal(currentCheck);

            legalEntityDescription = currentCheck.getLegalEntityDescription(null);

            // The hint is filled from the requisite name and value stored in the check's extra
            // data.
            if (currentCheck.hasAdditionalRequisite()) {
                additionalRequisite = V.L("Purchase.AddRequisite.Hint", currentCheck.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME), currentCheck.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE));
            }

            // An agent id with no matching configured agent leaves paymentAgent null, which
            // becomes an empty name below.
            paymentAgent = SettingsManager.getSettings(PaymentAgentsSettings.class).getAgentById(currentCheck.getAgentId());

            purchaseInited.set(true);
        }

        return new PurchaseInitEntity(new PurchaseInitInfo()
                .setPositions(positions)
                .setDefer(cashSettings.isUseDefer())
                .setHasCard(hasCard)
                .setPurchaseActions(purchaseActions)
                .setTotals(subtotal)
                .setCustomerIcon(customerIcon)
                .setActivateCardIcon(UISkins.ACTIVATE_CARD)
                .setCustomerAddress(PhoneUtils.formatPhone(customerAddress))
                .setCustomerDiscount(customerDiscount)
                .setLegalEntity(legalEntityDescription)
                .setAdditionalRequisite(additionalRequisite)
                .setPaymentAgentEntity(paymentAgent != null ? paymentAgent.getName() : StringUtils.EMPTY)
                .setEmptyTilesGroupTitle(V.L("Tiles.Empty.Title"))
                .setEmptyTilesGroupDescription(DeviceInfo.is(VikiDevice.MINI_10) ? V.L("Tiles.Empty.Description.MINI-10") : V.L("Tiles.Empty.Description"))
        ).setCalculateDiscountsAction(new CheckboxSettingsItem(V.L("Purchase.ShowDiscount"), EventManager::onCalculateDiscounts, calculated));
    }

    @Override
    public void onResumeMode() {
        // In the sub mode the open group's tiles are reloaded on resume; a null group id skips the
        // reload.
        if (catalogTileModel.isSubMode()) {
            Optional.ofNullable(catalogTileModel.getGroupId()).ifPresent(groupId -> getTilesManager().updateTilesGroup(groupId, catalogTileModel.getTiles(groupId)));
        }
    }

    @Override
    public boolean addProduct(ProductEntity product, InsertType insertType, Long quantity, Long cost) {
        // The shared add logic in CommonPurchaseHandler decides the result; this override only
        // adds the display refresh.
        boolean result = CommonPurchaseHandler.super.addProduct(product, insertType, quantity, cost);

        // The customer display is refreshed whether or not the product was added: it shows the
        // added position and the total, or the check again after an add that did not happen.
        showCustomerDisplay();
        return result;
    }

    protected void showCustomerDisplay() {
        // With a check, the last position and the check are sent to the display together with the
        // payment types offered; without one, a ready-to-start event is raised instead.
        if (checkService.checkIsPresent()) {
            if (customerDisplay != null) {
                PurchaseEntity purchase = checkService.getCheck();
                customerDisplay.addPosition(purchase.getLastPosition(), purchase, tpi.getAvailablePaymentTypes());
            }
        } else {
            tpe.eventReadyToStartNewCheck();
        }
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        // BACKWARD while a subgroup is open lets the header act as the exit from the sub mode;
        // MENU otherwise.
        return catalogTileModel.isSubMode() ? HeaderMenuTools.BACKWARD : HeaderMenuTools.MENU;
    }

    @Override
    public String getHeaderTitle() {
        return catalogTileModel.getHeaderTitle();
    }

    @Override
    public void groupTilePressed(GroupTile groupTile) {
        // Four values go into the shared model in order (sub mode, title, group id) after the
        // tiles are drawn, and updateHead then reads them back through the header getters.
        subGroupId = groupTile.getGroup();
        Integer groupId = groupTile.getTileData().getGroupId();
        getTilesManager().updateTilesGroup(groupId, catalogTileModel.getTiles(groupId));
        catalogTileModel.setSubMode(true);
        catalogTileModel.setHeaderTitle(groupTile.getTileData().getName());
        catalogTileModel.setGroupId(groupId);
        updateHead();
    }

    @Override
    public void onFinishEvent() {
        // Undoes groupTilePressed: clears the sub mode and title, then redraws the tiles of the
        // group saved in subGroupId.
        catalogTileModel.setSubMode(false);
        catalogTileModel.setHeaderTitle(null);
        getTilesManager().updateTilesGroup(subGroupId, catalogTileModel.getTiles(subGroupId));
        updateHead();
    }

    private TilesManager getTilesManager() {
        // UIManager is asked only on first use; later calls return the cached manager.
        if (tilesManager == null) {
            tilesManager = UIManager.getUISync().getTilesManager();
        }
        return tilesManager;
    }

    protected void showTapInfo() {
        // The spinner stays until a dialog replaces it, either the empty-data warning or the
        // report card.
        getDialogManager().showSpinner(V.L("Common.WaitPlease.PrepareReport"));

        // key: product name and product item joined by the SUB character, sorted by name
        Map<String, List<TapData>> tapMap = catalog.getAllTaps().values()
                .stream()
                .filter(t -> !t.isEmpty())
                .collect(Collectors.toMap(t -> t.get(0).getProductName() + ((char) 26) + t.get(0).getProductItem(), t -> t, (v1, v2) -> v1, TreeMap::new));
        // With no non-empty tap list there is nothing to show, so a warning replaces the spinner
        // and no report is built.
        if (tapMap.isEmpty()) {
            getDialogManager().showDialog(DialogsCommons
                    .warnConfirmation(DialogImage.ALCO,
                            V.L("Common.Buttons.GotIt"),
                            V.L("Purchase.TapInfo"),
                            V.L("Purchase.TapInfo.Empty"),
                            getDialogManager()::closeDialog,
                            null));
            return;
        }
        // The HTML card and the printable document are filled in the same loop, so screen and
        // paper list products and taps in the same sorted order.
        StringBuilder stringBuilder = new StringBuilder("<div class=\"message\" contenteditable=\"false\">").append("\n");
        SimpleServiceDocument report = new SimpleServiceDocument();
        report.addText(new Text(StringUtils.center(V.L("Purchase.TapInfo"), fiscalPrinter.getMaxCharRow(Font.DOUBLEHEIGHT)), TextSize.DOUBLE_HEIGHT, TextStyle.NORMAL));
        report.addText("");

        stringBuilder.append("<table>").append("\n");
        stringBuilder.append("<tbody>").append("\n");
        for (String key : tapMap.keySet()) {
            List<TapData> dataList = tapMap.get(key);

            String productName = StringUtils.substringBefore(key, "\u001a");
            report.addText(productName);
            // Product names are HTML-escaped for the card but added to the printed document as
            // they are.
            stringBuilder.append("<tr>")
                    .append("<th class='header' colspan=4>").append(StringEscapeUtils.escapeHtml4(productName)).append("</th>")
                    .append("</tr>").append("\n");
            // Four fixed header cells per product, matching the four data cells below: number,
            // amount left, tare amount and expiry date.
            stringBuilder.append("<tr>")
                    .append("<th>").append("Кран №").append("</th>")
                    .append("<th>").append("Остаток (л)").append("</th>")
                    .append("<th>").append("Объём тары (л)").append("</th>")
                    .append("<th>").append("Годен до").append("</th>")
                    .append("</tr>").append("\n");
            for (TapData tap : dataList) {
                report.addTextLines(tap.toPrintString());
                stringBuilder.append("<tr>")
                        .append("<td>").append(tap.getNumber()).append("</td>")
                        .append("<td>").append(BigDecimalConverter.toString(tap.getLeftAmount(), 2)).append("</td>")
                        .append("<td>").append(BigDecimalConverter.toString(tap.getTareAmount(), 2)).append("</td>")
                        .append("<td>").append(Optional.ofNullable(tap.getExpire()).map(d -> d.format(Pattern.DDMMYYYY_dots.formatter())).orElse("")).append("</td>")
                        .append("</tr>").append("\n");
            }
            // A blank printed line and an empty table row separate one product from the next.
            report.addText("");
            stringBuilder.append("<tr>")
                    .append("<th colspan=4/>")
                    .append("</tr>").append("\n");
        }
        stringBuilder.append("</tbody>").append("\n");
        stringBuilder.append("</table>").append("\n");
        stringBuilder.append("</div>");

        CardDialogEntity dialog = new CardDialogEntity(new CardDialogInfo()
                .setHeader(V.L("Purchase.TapInfo"))
                .setAdditionalStyle("-tap-info"));
        // Close only hides the card, the left button exports the same tapMap to Excel and the
        // right button prints the prebuilt document; the card itself is reused after printing.
        dialog.setCloseAction(new DialogServerAction(() -> getDialogManager().closeDialog()))
                .setLeftAction(new DialogServerAction(() -> exportReport(tapMap), V.L("Common.Buttons.ExcelExport")))
                .setRightAction(
                        new DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Print")).setSkin(UISkins.BUTTON_BLUE),
                                () -> printReport(report, dialog)
                        )
                ).addItems(new CardRichText(stringBuilder.toString()));
        getDialogManager().showDialog(dialog);
    }

    private void printReport(SimpleServiceDocument report, CardDialogEntity dialog) {
        // On success the card is shown again in place of the spinner; on any exception an error
        // dialog offers a repeat that calls printReport with the same report and card.
        try {
            getDialogManager().showSpinner(V.L("Common.WaitPlease.Printing"));
            fiscalPrinter.printServiceDocument(report);
            getDialogManager().showDialog(dialog);
        } catch (Exception e) {
            getDialogManager().showDialog(
                    DialogsCommons.getSimpleErrorDialogAndRepeat(
                            DialogImage.PRINTER,
                            V.L("Dialogs.Error"),
                            e.getMessage(),
                            getDialogManager()::closeDialog,
                            () -> printReport(report, dialog)
                    )
            );
        }
    }

    /**
     * Writes one titled block per product into the workbook, in the same key order as the card,
     * then stores it and passes the file to the export scenario.
     */
    private void exportReport(Map<String, List<TapData>> tapData) {
        getDialogManager().showSpinner(V.L("Common.WaitPlease.PrepareReport"));
        TapInfoReportExcel report = new TapInfoReportExcel();

        for (String key : tapData.keySet()) {
            List<TapData> dataList = tapData.get(key);

            String productName = StringUtils.substringBefore(key, "\u001a");
            SXSSFRow row = report.addRow(productName);
            // The product title row is merged over columns 0 to 4, the five columns each tap row
            // fills, one more than the card shows since the identification code is added here.
            report.merge(row.getRowNum(), row.getRowNum(), 0, 4);
            row.cellIterator().next().setCellStyle(report.getStyle(HorizontalAlignment.LEFT, VerticalAlignment.CENTER, true, 12));
            report.addHeader();
            for (TapData tap : dataList) {
                row = report.addRow(
                        tap.getNumber(),
                        tap.getLeftAmount(),
                        tap.getTareAmount(),
                        tap.getIdentificationCode(),
                        Optional.ofNullable(tap.getExpire()).map(LocalDateTime::toLocalDate).orElse(null)
                );
                report.setBorder(row, BorderStyle.THIN);
            }
            // The empty row separates product blocks, like the blank line in the printed report.
            report.addRow();
        }
        try {
            // The file name is fixed, so each export is stored under the same name in the exchange
            // catalog.
            Path path = report.store(StartConstants.EXCHANGE_CATALOG, "tap_info_report.xlsx");
            exportScenario.runWith(new Report(ReportType.TAP_INFO_REPORT, path));
        } catch (Exception e) {
            // A failed store or export replaces the spinner with an error dialog carrying the
            // exception message.
            getDialogManager().showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), getDialogManager()::closeDialog));
        }
    }
}
