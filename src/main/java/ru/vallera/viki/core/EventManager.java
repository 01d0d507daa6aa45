/*
 * Routes global UI and device events (menu, tiles, barcodes, card swipes, keys, clipboard, scales,
 * USB storage, updates, scanner status) to whichever scenario ScenarioExecutionManager reports as
 * current, but only when that scenario implements the listener interface for that event. Services
 * arrive later through VikiBundleManager callbacks and are kept in static fields, so each path
 * that needs one checks it for null and skips that step until the bean is there. Dispatch uses
 * three helper chains: a plain synchronous call, a synchronous call under the scenario class lock,
 * and a path that first notifies DaemonManager and then hands the listener to CoreExecutor under
 * the lock. Barcodes pass through an ordered chain of classifiers, and the first one that accepts
 * the code consumes it.
 */
package ru.vallera.viki.core;

import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.barcodescanner.ScannerStatusListener;
import ru.vallera.pos.cards.CardsService;
import ru.vallera.pos.cashdrawer.CashDrawer;
import ru.vallera.pos.cashdrawer.CashDrawerListener;
import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.customerdisplay.PaymentTypeListener;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.payments.PaymentExtDataKey;
import ru.vallera.pos.scales.ScalesEvent;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.utils.EmailUtils;
import ru.vallera.utils.LoyaltyUtils;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.core.base.MenuAvailableScenario;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.events.ActivateCardListener;
import ru.vallera.viki.core.events.BannerUpdateListener;
import ru.vallera.viki.core.events.BarcodeEventListener;
import ru.vallera.viki.core.events.CalculateDiscountsListener;
import ru.vallera.viki.core.events.CardEventListener;
import ru.vallera.viki.core.events.CashDrawerEventListener;
import ru.vallera.viki.core.events.ClearPurchaseListener;
import ru.vallera.viki.core.events.CreateProductEventListener;
import ru.vallera.viki.core.events.CustomerDataEventListener;
import ru.vallera.viki.core.events.DeferEventListener;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.events.DiscountCardEventListener;
import ru.vallera.viki.core.events.EgaisEventListener;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.FilterListener;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.GoodsImportFilesEventListener;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.InputPriceAndQuantEventListener;
import ru.vallera.viki.core.events.LotteryBarcodeListener;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.NotExciseEventListener;
import ru.vallera.viki.core.events.PaymentSystemBarcodeListener;
import ru.vallera.viki.core.events.PrintListener;
import ru.vallera.viki.core.events.ProductBarcodeEventListener;
import ru.vallera.viki.core.events.PurchaseListener;
import ru.vallera.viki.core.events.RawKeyListener;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.events.ScalesEventListener;
import ru.vallera.viki.core.events.SearchDeferEventListener;
import ru.vallera.viki.core.events.SearchEventListener;
import ru.vallera.viki.core.events.SendToCustomerListener;
import ru.vallera.viki.core.events.SortListener;
import ru.vallera.viki.core.events.StopScreenSaverEventListener;
import ru.vallera.viki.core.events.SubtotalEventListener;
import ru.vallera.viki.core.events.TapListener;
import ru.vallera.viki.core.events.TileCatalogEditModeEventListener;
import ru.vallera.viki.core.events.TileEventListener;
import ru.vallera.viki.core.events.TileGroupEventListener;
import ru.vallera.viki.core.events.TimeEventListener;
import ru.vallera.viki.core.events.TruckListener;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.vallera.viki.core.events.UUIDBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.events.UpdateAvailableListener;
import ru.vallera.viki.core.events.UpdateEventListener;
import ru.vallera.viki.core.events.UserCardEventListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.MainMenuScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownParams;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryBarcode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.header.HeaderToolServerAction;
import ru.vallera.viki.gwt.entities.header.TileGroupServerAction;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.scanner.ScannerSearchStatus;
import ru.cynelin.semver.Version;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.validators.UUIDValidator;
import ru.cynelin.utils.validators.Validators;

/**
 * Класс фасад, который производит глобальные события интерфейса viki.
 * Через него происходит маршрутизация между сценариями
 */
public class EventManager {

    private static final Logger log = LoggerFactory.getLogger(EventManager.class);

    /**
     * Group 1 is the alphanumeric system code, followed by a mandatory KEY:VALUE pair in groups 2
     * and 3 (the value may also contain dots and colons) and optional pairs after it, where key
     * characters are letters and underscores. For example "ABC;KEY:1.5" matches with group 1
     * "ABC", group 2 "KEY" and group 3 "1.5", while a code with no semicolon after the system code
     * or no colon after the key does not match.
     */
    private static final Pattern INTERNET_BANK_BARCODE = Pattern.compile("([A-Za-z0-9]+);([A-Za-z_]+)" +
            ":([A-Za-z0-9\\.:]+);*([A-Za-z_]+)*:*([A-Za-z0-9]+)*;*([A-Za-z_]+)*:*([A-Za-z0-9]+)*(;([A-Za-z_]+):([A-Za-z0-9]+))*");

    /**
     * Filled by the bundle callbacks in the static block; each stays null until its bean is
     * registered, and every use below guards against that.
     */
    private static VikiUserService users;
    private static CardsService cardsService;
    private static CatalogService catalog;
    private static LotteryService lotteryService;

    /**
     * Read once at class load; its lock-screen flag decides whether user card barcodes and logins
     * are handled at all.
     */
    private static final StartSettings settings = SettingsManager.getSettings(StartSettings.class);

    static {
        // Each callback stores the bean whenever VikiBundleManager makes it available, which can
        // be after events have already started arriving.
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, users -> EventManager.users = users);
        VikiBundleManager.getBeanWhenAvailable(CardsService.class, cardsService -> {
            EventManager.cardsService = cardsService;
        });
        VikiBundleManager.getBeanWhenAvailable(CatalogService.class, it -> EventManager.catalog = it);
        VikiBundleManager.getBeanWhenAvailable(LotteryService.class, it -> EventManager.lotteryService = it);
        // Only the drawer close is forwarded to scenarios; the open notification is accepted and
        // ignored.
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, tpe -> tpe.addCashDrawerListener(new CashDrawerListener() {
            @Override
            public void eventOpenDrawer(CashDrawer.CashDrawerOpenMode mode) {
            }

            @Override
            public void eventCloseDrawer() {
                EventManager.eventCloseDrawer();
            }
        }));
        // Scale notifications are relayed to the public scale handlers further down, which also
        // toggle the scales status item.
        VikiBundleManager.getWhenAvailable(TechProcessEvents.class, tpe -> tpe.addScaleListener(new ScalesEvent() {
            @Override
            public void eventWeightChange(WeightInfo info) {
                onChangeWeight(info);
            }

            @Override
            public void eventScalesError(String errText) {
                onScalesError(errText);
            }

            @Override
            public void eventScaleModuleOffline() {
                onScalesOffline();
            }

            @Override
            public void eventScaleModuleOnline() {
                onScalesOnline();
            }
        }));
    }

    /**
     * Событие вызова меню
     */
    public static void onMenuActivated() {
        // The main menu starts only from a scenario implementing MenuAvailableScenario, and that
        // scenario is passed as the parameter of MainMenuScenario; with no current scenario
        // nothing happens.
        ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> {
            if (scenario instanceof MenuAvailableScenario) {
                Scenario.execute(MainMenuScenario.class, scenario);
            }
        });
    }

    public static void onSubtotal() {
        performUIEventOnCurrentScenario(SubtotalEventListener.class, SubtotalEventListener::onSubtotal);
    }

    public static void onDefer() {
        performUIEventOnCurrentScenario(DeferEventListener.class, DeferEventListener::onDefer);
    }

    public static void onAddCustomer() {
        performUIEventOnCurrentScenario(SendToCustomerListener.class, SendToCustomerListener::onSendToCustomer);
    }

    public static void onActivateCard() {
        performUIEventOnCurrentScenario(ActivateCardListener.class, ActivateCardListener::onActivateCard);
    }

    /**
     * The flag reaches the listener unchanged, null included.
     */
    public static void onCalculateDiscounts(Boolean calculateDiscounts) {
        performUIEventOnCurrentScenario(CalculateDiscountsListener.class,
                calculateDiscountsListener -> calculateDiscountsListener.onCalculateDiscounts(calculateDiscounts));
    }

    public static void onCreateProduct() {
        performUIEventOnCurrentScenario(CreateProductEventListener.class, CreateProductEventListener::onCreateProduct);
    }

    public static void onDeferSearch() {
        performUIEventOnCurrentScenario(SearchDeferEventListener.class, SearchDeferEventListener::onDeferSearch);
    }

    public static void onSearch() {
        performUIEventOnCurrentScenario(SearchEventListener.class, SearchEventListener::onSearch);
    }

    /**
     * Событие очистки плитки
     */
    public static void onTileClear(Tile<?> tile) {
        // Runs under the scenario class lock, so clearing a tile does not interleave with other
        // locked work of the same scenario class.
        performUIEventOnCurrentScenarioWithLock(TileEventListener.class, listener -> listener.clearTile(tile));
    }

    /**
     * Событие на плитку
     */
    public static void onTilePressed(Tile<?> tile) {
        performUIEventOnCurrentScenarioWithLock(TileEventListener.class, listener -> {
            // The empty check comes first, so an empty product or group tile is reported as empty;
            // a non-empty tile of any other type reaches no listener method.
            if (tile.isEmpty()) {
                listener.emptyTilePressed(tile);
            } else if (tile instanceof ProductTile) {
                listener.productTilePressed((ProductTile) tile);
            } else if (tile instanceof GroupTile) {
                listener.groupTilePressed((GroupTile) tile);
            }
        });
    }

    /**
     * Событие смены группы плиток
     */
    public static void onTileGroupChange(Integer groupId) {
        // Unlike tile presses and clears, a group change is delivered without taking the scenario
        // lock.
        performUIEventOnCurrentScenario(TileEventListener.class, listener -> listener.onTileGroupChange(groupId));
    }

    /**
     * Событие нажатия на иконку очистки чека
     */
    public static void onClearPurchase() {
        performUIEventOnCurrentScenario(ClearPurchaseListener.class, ClearPurchaseListener::onClearPurchase);
    }

    /**
     * Событие завершения текущего сценария
     */
    public static void finishCurrentScenario() {
        // Nothing happens unless the current scenario implements FinishEventListener.
        performUIEventOnCurrentScenario(FinishEventListener.class, FinishEventListener::onFinishEvent);
    }

    /**
     * Returns true whenever the code is a user card, even when nothing handles it, so eventMSR
     * stops checking other card types. A user card listener receives the extracted card number
     * directly; otherwise a UserEventListener scenario triggers a card login, but only once the
     * user service is available.
     */
    private static boolean userCardUsed(String scannedCode, Scenario<?, ?> currentScenario) {
        if (!VikiUserService.isVikiCard(scannedCode)) {
            return false;
        }

        if (currentScenario instanceof UserCardEventListener) {
            executeEventSafely(currentScenario, UserCardEventListener.class,
                    l -> l.onUserCard(VikiUserService.getCardNumberFromRawCardNumber(scannedCode)));
            return true;
        }

        if (users != null && currentScenario instanceof UserEventListener) {
            onLogin(() -> users.loginByCard(VikiUserService.getCardNumberFromRawCardNumber(scannedCode)));
        }

        return true;
    }

    /**
     * Tries phone number, then e-mail (lowercased), then loyalty card (uppercased); the first
     * validator that accepts the code wins, and a code none accepts returns false so the barcode
     * chain continues.
     */
    private static boolean customerDataScanned(String scannedCode, Scenario<?, ?> currentScenario) {
        if (!(currentScenario instanceof CustomerDataEventListener)) {
            return false;
        }

        if (PhoneUtils.validate(scannedCode)) {
            executeEventSafely(currentScenario, CustomerDataEventListener.class, l -> l.onPhoneNumber(scannedCode));
        } else if (EmailUtils.validate(scannedCode)) {
            executeEventSafely(currentScenario, CustomerDataEventListener.class, l -> l.onEmail(StringUtils.lowerCase(scannedCode)));
        } else if (LoyaltyUtils.isScannedCard(scannedCode)) {
            executeEventSafely(currentScenario, CustomerDataEventListener.class, l -> l.onCardNumber(scannedCode.toUpperCase()));
        } else {
            return false;
        }

        return true;
    }

    /**
     * Returns true only when the lottery service yields a product code for the barcode and the
     * scenario listens for lottery barcodes; the listener gets the first element of the detected
     * verification codes together with that product code.
     */
    private static boolean lotteryBarcodeScanned(String scannedCode, Scenario<?, ?> currentScenario) {
        if (lotteryService == null) {
            return false;
        }

        String productCode = lotteryService.getProductCodeByBarcode(scannedCode);
        if (productCode == null) {
            return false;
        }

        if (currentScenario instanceof LotteryBarcodeListener) {
            executeEventSafely(currentScenario, LotteryBarcodeListener.class,
                    l -> l.onLotteryBarcode(new LotteryBarcode(lotteryService.detectVerificationCode(scannedCode)[0], productCode)));
        } else {
            return false;
        }

        return true;
    }

    /**
     * A user card barcode is always consumed: with the lock screen disabled it is dropped without
     * further action, otherwise it goes to a user card listener or, failing that, to a barcode
     * login.
     */
    private static boolean userBarcodeScanned(String scannedCode, Scenario<?, ?> currentScenario) {
        if (!VikiUserService.isVikiCardBarcode(scannedCode)) {
            return false;
        }

        if (!settings.isUseLockScreen()) {
            return true;
        }

        if (currentScenario instanceof UserCardEventListener) {
            executeEventSafely(currentScenario, UserCardEventListener.class,
                    l -> l.onUserCardBarcode(VikiUserService.getCardNumberFromRawBarcode(scannedCode)));
            return true;
        }

        if (users != null && currentScenario instanceof UserEventListener) {
            onLogin(() -> users.loginByBarcode(VikiUserService.getCardNumberFromRawBarcode(scannedCode)));
        }

        return true;
    }

    /**
     * Does nothing when the lock screen is off. The login supplier is invoked inside the listener
     * consumer, after onLoginStart, so a login is attempted only when a UserEventListener actually
     * receives the event, and its result selects one callback.
     */
    private static void onLogin(Supplier<UserInfo> loginActor) {
        if (!settings.isUseLockScreen()) {
            return;
        }

        performEventOnCurrentScenario(UserEventListener.class, listener -> {
            listener.onLoginStart();

            UserInfo userInfo = loginActor.get();
            switch (userInfo.getLoginResult()) {
                case LOGGED:
                    listener.onLoginSuccess(userInfo);
                    break;
                case RELOGGED:
                    listener.onReLoginSuccess(userInfo);
                    break;
                case LOGOUT:
                    listener.onLogout();
                    break;
                case DENIED:
                    listener.onLoginAccessDenied(userInfo);
                    break;
            }
        });
    }

    /**
     * Ignored until the user service bean is available.
     */
    public static void onLoginByPin(String pin) {
        if (users != null) {
            onLogin(() -> users.loginByPin(pin));
        }
    }

    /**
     * Событие на произвольный баркод
     */
    public static void eventBarcode(@NotNull String barcode) {
        // Delegates with no dialog manager and fromKeyboard set to false.
        eventBarcode(barcode, null);
    }

    public static void eventBarcode(@NotNull String barcode, DialogManager dialogManager) {
        eventBarcode(barcode, dialogManager, false);
    }

    /**
     * Событие на произвольный баркод
     */
    public static void eventBarcode(@NotNull String barcode, DialogManager dialogManager, boolean fromKeyboard) {
        // The current scenario is taken once; every check below uses this instance even if another
        // scenario becomes current in the meantime.
        AtomicReference<Scenario<?, ?>> currentScenarioReference = new AtomicReference<>(ScenarioExecutionManager.getCurrentScenario().orElse(null));

        if (currentScenarioReference.get() == null) {
            return;
        }

        Scenario<?, ?> currentScenario = currentScenarioReference.get();
        //если сценарий просто слушатель произвольного баркода
        if (currentScenario instanceof BarcodeEventListener) {
            executeEventSafely(currentScenario, BarcodeEventListener.class, listener -> listener.eventBarcode(barcode));
            return;
        }

        // Order matters: lottery, user card, payment system, checksum-valid product code, excise
        // stamp, marking code, discount card, catalog product, receipt number, customer data, then
        // the catch-all listeners. The first accepting step returns, so a valid EAN-13 that
        // earlier steps did not take, sent to a ValidBarcodeEventListener scenario, never reaches
        // the catalog lookup.
        if (lotteryBarcodeScanned(barcode, currentScenario)) {
            return;
        }

        if (userBarcodeScanned(barcode, currentScenario)) {
            return;
        }

        if (isPaymentSystemBarcode(barcode, currentScenario)) {
            return;
        }

        //если это баркод товара
        if (currentScenario instanceof ValidBarcodeEventListener && isValidProductBarcode(barcode)) {
            executeEventSafely(currentScenario, ValidBarcodeEventListener.class, l -> l.eventValidBarcode(barcode));
            return;
        }

        //если товар с акцизной маркой
        if (currentScenario instanceof ExciseEventListener && EgaisUtils.isExciseValid(barcode)) {
            // Excise codes are uppercased before delivery; fromKeyboard is passed through
            // unchanged.
            executeEventSafely(currentScenario, ExciseEventListener.class, l -> l.onExciseBarcode(barcode.toUpperCase(), fromKeyboard));
            return;
        }

        if (currentScenario instanceof MarkedBarcodeEventListener && EdoUtils.isValid(barcode)) {
            executeEventSafely(currentScenario, MarkedBarcodeEventListener.class,
                    l -> l.onMarkedBarcode(ParsedExciseBarcode.of(barcode), fromKeyboard));
            return;
        }

        if (isDiscountCard(currentScenario, barcode)) {
            return;
        }

        // Set by ifProductFound when it already queried the catalog without a result, so the final
        // fallback lookup is skipped.
        AtomicBoolean productSearchProcessedWithoutResult = new AtomicBoolean(false);

        if (ifProductFound(dialogManager, currentScenario, barcode, productSearchProcessedWithoutResult)) {
            return;
        }

        // A code that passes the document barcode check but does not parse falls through to the
        // remaining checks.
        if (currentScenario instanceof ReceiptBarcodeEventListener && DocumentNumber.isValidDocumentBarcode(barcode)) {
            //если это номер чека
            DocumentNumber documentNumber = DocumentNumber.parseValidDocumentNumber(barcode);
            if (documentNumber != null) {
                // The scenario is also passed as a ModeScenario when it is one, otherwise null is
                // passed.
                executeEventSafely(currentScenario, ReceiptBarcodeEventListener.class,
                        listener -> listener.onDocumentNumberBarcode(
                                currentScenarioReference.get() instanceof ModeScenario ? (ModeScenario) currentScenarioReference.get() : null,
                                documentNumber
                        ));
                return;
            }
        }

        if (customerDataScanned(barcode, currentScenario)) {
            return;
        }

        //если товар с отказом от акцизной марки
        if (currentScenario instanceof NotExciseEventListener) {
            executeEventSafely(currentScenario, NotExciseEventListener.class, l -> l.onIsNotExciseBarcode(barcode));
            return;
        }

        //если совпадений еще не было
        if (currentScenario instanceof UnhandledBarcodeEventListener) {
            executeEventSafely(currentScenario, UnhandledBarcodeEventListener.class, listener -> listener.onUnhandledBarcode(barcode));
            return;
        }

        //если текущий сценарий работает с uuid баркодами из произвольных источников (например, со сканера)
        if (currentScenario instanceof UUIDBarcodeEventListener && UUIDValidator.validateApply(barcode)) {
            executeEventSafely(currentScenario, UUIDBarcodeEventListener.class, listener -> listener.onUUIDBarcode(UUID.fromString(barcode)));
            return;
        }

        // Example: a ProductBarcodeEventListener scenario scans an unknown code; ifProductFound
        // queries the catalog, gets null and sets the flag, and the method returns here without a
        // second query.
        if (productSearchProcessedWithoutResult.get()) {
            //поиск по каталогу был выполнен и ничего не вернул
            return;
        }

        // When no listener consumed the code, a product found in the catalog is handed to
        // TechProcessEvents.eventScanOutCheck, provided that bean is available.
        ProductEntity foundProduct = findProductByBarcode(dialogManager, barcode);
        if (foundProduct != null) {
            VikiBundleManager.acceptIfAvailable(TechProcessEvents.class, tpe -> tpe.eventScanOutCheck(foundProduct));
        }
    }

    /**
     * Returns true only when the scenario listens for payment system codes, the whole code matches
     * the pattern and it is not a valid marking code.
     */
    private static boolean isPaymentSystemBarcode(String barcode, Scenario<?, ?> currentScenario) {
        if (!(currentScenario instanceof PaymentSystemBarcodeListener)) {
            return false;
        }

        Matcher matcher = INTERNET_BANK_BARCODE.matcher(barcode);
        if (!matcher.matches()) {
            return false;
        }

        if (EdoUtils.isValid(barcode)) { //код маркировки не должен распознаваться как код интернет банка
            return false;
        }

        // Starting at group 2, groups are walked in order: an even-numbered group is parsed into a
        // key and the next odd-numbered group is stored under it. A value is dropped when the key
        // is null, groups that did not take part in the match are null and skipped, and the key is
        // cleared after each store so one key never takes two values. For "ABC;KEY:1.5" only
        // groups 2 and 3 are set, so the map gets at most one entry.
        Map<PaymentExtDataKey, String> barcodeData = new HashMap<>();
        String paymentSystemCode = matcher.group(1);
        PaymentExtDataKey key = null;
        for (int i = 2; i < matcher.groupCount(); i++) {
            String value = matcher.group(i);
            if (value != null) {
                if ((i % 2) == 0) {
                    key = PaymentExtDataKey.parse(value);
                } else {
                    if (key != null) {
                        barcodeData.put(key, value);
                        key = null;
                    }
                }
            }
        }

        executeEventSafely(currentScenario, PaymentSystemBarcodeListener.class,
                l -> l.eventPaymentSystemBarcode(paymentSystemCode, barcodeData));

        return true;
    }

    private static boolean isValidProductBarcode(String barcode) {
        return Validators.isEAN13correct(barcode)
                || Validators.isEAN8correct(barcode)
                || Validators.isUPC12correct(barcode);
    }

    /**
     * Returns true only when the scenario listens for found products and the catalog returns a
     * product; a null catalog, before the bean arrives, counts as a search without result and sets
     * the flag too.
     */
    private static boolean ifProductFound(DialogManager dialogManager, Scenario<?, ?> currentScenario,
                                          @NotNull String barcode, AtomicBoolean searchProcessedWithoutResult) {
        if (!(currentScenario instanceof ProductBarcodeEventListener)) {
            return false;
        }

        ProductEntity foundProduct = findProductByBarcode(dialogManager, barcode);
        if (foundProduct == null) {
            searchProcessedWithoutResult
                    .set(true); //каталог не вернул результат, повторно искать товар не нужно
            return false;
        }

        executeEventSafely(currentScenario, ProductBarcodeEventListener.class, listener -> listener.onProductFoundByBarcode(foundProduct));
        return true;
    }

    /**
     * Looks the code up as a card number only for discount card listeners and only once the cards
     * service is available; a null lookup result lets the caller continue.
     */
    private static boolean isDiscountCard(Scenario<?, ?> currentScenario, @NotNull String barcode) {
        if (!(currentScenario instanceof DiscountCardEventListener) || cardsService == null) {
            return false;
        }

        String foundCard = cardsService.findCardByNumber(barcode);
        if (foundCard == null) {
            return false;
        }

        executeEventSafely(currentScenario, DiscountCardEventListener.class, listener -> listener.onDiscountCard(foundCard));
        return true;
    }

    /**
     * Returns null while the catalog bean is not available, which callers treat the same as an
     * unknown barcode.
     */
    private static ProductEntity findProductByBarcode(DialogManager dialogManager, String barcode) {
        return catalog != null ? catalog.processBarcode(barcode) : null;
    }

    /**
     * Runs the listener synchronously on the caller's thread, without the scenario lock, and only
     * if the current scenario implements the listener type.
     */
    private static <T> void performUIEventOnCurrentScenario(Class<T> listener, Consumer<T> consumer) {
        ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> performUIEvent(scenario, listener, consumer));
    }

    private static <T> void performUIEventOnCurrentScenarioWithLock(Class<T> listener, Consumer<T> consumer) {
        ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> performUIEventWithLock(scenario, listener, consumer));

    }

    private static <T> void performEventOnCurrentScenario(Class<T> listener, Consumer<T> consumer) {
        ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> performEvent(scenario, listener, consumer));
    }

    /**
     * Same as performUIEvent but run through tryExecuteWithLock on the scenario class lock,
     * labelled with the listener's simple name.
     */
    private static <T> void performUIEventWithLock(Scenario<?, ?> scenario, Class<T> listener, Consumer<T> consumer) {
        executeOnAssignableWithLock(scenario, listener, () -> executeEvent(scenario, listener, consumer)); //если у сценария свой лок, то выполнять захватив его же
    }

    private static <T> void performUIEvent(Scenario<?, ?> scenario, Class<T> listener, Consumer<T> consumer) {
        executeOnAssignable(scenario, listener, () -> executeEvent(scenario, listener, consumer));
    }

    /**
     * DaemonManager receives the event first; the scenario's call is then passed to
     * executeEventSafely while the scenario class lock is held, so the lock covers the hand-off to
     * CoreExecutor.
     */
    private static <T> void performEvent(Scenario<?, ?> scenario, Class<T> listener, Consumer<T> consumer) {
        DaemonManager.performEvent(listener, consumer);
        executeOnAssignableWithLock(scenario, listener, () -> executeEventSafely(scenario, listener, consumer)); //если у сценария свой лок, то выполнять захватив его же
    }

    /**
     * isAssignableFrom on the runtime class works like an instanceof check against the listener
     * type.
     */
    private static <T> void executeOnAssignable(Scenario<?, ?> scenario, Class<T> listener, Runnable runnable) {
        if (listener.isAssignableFrom(scenario.getClass())) {
            runnable.run();
        }
    }

    private static <T> void executeOnAssignableWithLock(Scenario<?, ?> scenario, Class<T> listener, Runnable runnable) {
        if (listener.isAssignableFrom(scenario.getClass())) {
            // The lock is looked up by scenario class, not by scenario instance.
            ScenarioExecutionManager.getLockForScenario((Class<? extends Scenario<?, ?>>) scenario.getClass()).tryExecuteWithLock(listener.getSimpleName(), runnable);
        }
    }

    private static <T> void executeEventSafely(Scenario<?, ?> scenario, Class<T> listener, Consumer<T> consumer) {
        // Runs through CoreExecutor.runAsync, labelled with the scenario class and the listener's
        // short class name; exceptions are still handled inside executeEvent.
        CoreExecutor.runAsync(() -> executeEvent(scenario, listener, consumer), scenario.getClass(), ClassUtils.getShortClassName(listener));
    }

    private static <T> void executeEvent(Scenario<?, ?> scenario, Class<T> listener, Consumer<T> consumer) {
        try {
            // Any exception from the listener ends the scenario through onFinishWithError instead
            // of reaching the caller; Errors are not caught.
            consumer.accept(listener.cast(scenario));
        } catch (Exception e) {
            scenario.onFinishWithError(ScenarioException.wrap(e));
        }
    }

    /**
     * Событие редактирования каталога товаров
     */
    public static void onCatalogEditModeActivated() {
        performUIEventOnCurrentScenario(TileCatalogEditModeEventListener.class, TileCatalogEditModeEventListener::onCatalogEditModeActivated);
    }

    /**
     * Закрытие денежного ящика
     */
    private static void eventCloseDrawer() {
        // Delivered synchronously and only to a CashDrawerEventListener scenario.
        performUIEventOnCurrentScenario(CashDrawerEventListener.class, CashDrawerEventListener::eventCloseDrawer);
    }

    /**
     * Чтение трек-кода с карты
     */
    public static void eventMSR(String track1, String track2) {
        // With no current scenario the swipe is ignored.
        Optional<Scenario<?, ?>> currentScenarioOptional = ScenarioExecutionManager.getCurrentScenario();
        if (!currentScenarioOptional.isPresent()) {
            return;
        }

        Scenario<?, ?> currentScenario = currentScenarioOptional.get();

        // Track 1 is tested before track 2, and a user card on either track ends processing.
        if (userCardUsed(track1, currentScenario) || userCardUsed(track2, currentScenario)) {
            return;
        }

        // Discount cards are tried on track 2 before track 1, and a null track is skipped;
        // anything not consumed here reaches card listeners with both tracks.
        if (track2 != null && isDiscountCard(currentScenario, track2)) {
            return;
        }

        if (track1 != null && isDiscountCard(currentScenario, track1)) {
            return;
        }

        onCardRead(track1, track2);
    }

    /**
     * Одно из событий нажатие клавиш на клавиатуре
     */
    public static void eventRawKey(Key key) {
        // Key events reach DaemonManager and, for a RawKeyListener scenario, go through the
        // scenario lock.
        performEventOnCurrentScenario(RawKeyListener.class, listener -> listener.onRawKey(key));
    }

    public static boolean eventCopy() {
        performEventOnCurrentScenario(RawKeyListener.class, RawKeyListener::onCopy);
        // Reports true whether or not any listener handled the copy.
        return true;
    }

    public static boolean eventPaste() {
        // Holds the listener's answer; it stays null if no RawKeyListener receives the event or
        // reading the clipboard fails.
        AtomicReference<Boolean> pasted = new AtomicReference<>();
        try {
            String clipboardString = SystemUtils.getClipboardString(); //Ctrl + V сработал и в клипборде строка
            performEventOnCurrentScenario(RawKeyListener.class, listener -> pasted.set(listener.onPaste(clipboardString)));
        } catch (Exception e) {
            log.warn("Can't paste. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
        }
        // ThreadUtils.waitObject is given the answer getter, a 100 ms step and a one-second limit;
        // if it yields null the method returns true.
        return Optional.ofNullable(ThreadUtils.waitObject(pasted::get, Duration.ofMillis(100), Duration.ofSeconds(1))).orElse(true);
    }

    private static void onCardRead(String track1, String track2) {
        performUIEventOnCurrentScenario(CardEventListener.class, listener -> listener.onCardRead(track1, track2));
    }

    /**
     * Логаут пользователя
     */
    public static void eventLogout() {
        performEventOnCurrentScenario(UserEventListener.class, UserEventListener::onLogout);
    }

    /**
     * Нажатие кнопки выключения кассы
     */
    public static void eventShutdownByHardButton() {
        // A hardware button uses SHUTDOWN with reason HARD_BUTTON, while browser closure below
        // uses EXIT with CLOSE_BROWSER; both build waitForFinish parameters.
        Scenario.execute(ShutdownScenario.class, ShutdownParams.waitForFinish(VikiExitStatus.SHUTDOWN, ExitReason.HARD_BUTTON));
    }

    /**
     * Закрытие вкладки браузера
     */
    public static void eventShutdownByBrowserClosure() {
        ShutdownParams params = ShutdownParams.waitForFinish(VikiExitStatus.EXIT, ExitReason.CLOSE_BROWSER);
        Scenario.execute(ShutdownScenario.class, params);
    }

    /**
     * Скрываем скринсейвер
     */
    public static void onHideScreensaver() {
        // Goes to DaemonManager and to a StopScreenSaverEventListener scenario, but only while
        // some scenario is current.
        performEventOnCurrentScenario(StopScreenSaverEventListener.class, StopScreenSaverEventListener::onStopScreenSaver);
    }

    public static void onPrint() {
        performUIEventOnCurrentScenario(PrintListener.class, PrintListener::onPrint);
    }

    public static void onRefresh() {
        performUIEventOnCurrentScenario(RefreshListener.class, RefreshListener::onRefresh);
    }

    public static void onSort() {
        performUIEventOnCurrentScenario(SortListener.class, SortListener::onSort);
    }
    public static void onFilter() {
        performUIEventOnCurrentScenario(FilterListener.class, FilterListener::onFilter);
    }

    public static void onTruck() {
        performUIEventOnCurrentScenario(TruckListener.class, TruckListener::onTruck);
    }

    public static void onTap() {
        performUIEventOnCurrentScenario(TapListener.class, TapListener::onTap);
    }

    public static void onUpdateAvailable(Version version) {
        performEventOnCurrentScenario(UpdateAvailableListener.class, updateAvailableListener -> updateAvailableListener.updateAvailable(version));
    }

    /**
     * "Автоматически" показываем скринсейвер
     */
    public static void onShowScreensaver() {
        // Reaches DaemonManager whenever a scenario is current, even if that scenario is not an
        // IdleEventListener.
        performEventOnCurrentScenario(IdleEventListener.class, IdleEventListener::onIdle);
    }

    public static void onChangeWeight(WeightInfo weight) {
        // The consumer checks again that a scenario is current at the moment it runs, since the
        // scenario's call goes through CoreExecutor; with none current the weight change is
        // dropped.
        performEventOnCurrentScenario(ScalesEventListener.class,
                t -> ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> t.onWeightChanged(weight)));
    }

    public static void onScalesError(String errorText) {
        performEventOnCurrentScenario(ScalesEventListener.class,
                t -> ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> t.onScalesError(errorText)));
    }

    public static void onScalesOnline() {
        // The scales status item is hidden before listeners are told, and onScalesOffline shows it
        // again.
        StatusManager.SCALES.hide();
        performEventOnCurrentScenario(ScalesEventListener.class, t -> ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> t.onScalesOnline()));
    }

    public static void onScalesOffline() {
        StatusManager.SCALES.show();
        performEventOnCurrentScenario(ScalesEventListener.class, t -> ScenarioExecutionManager.getCurrentScenario().ifPresent(scenario -> t.onScalesOffline()));
    }

    /**
     * Both values are forwarded as given, null included.
     */
    public static void eventInputPriceAndQuant(Long price, Long quant) {
        performEventOnCurrentScenario(InputPriceAndQuantEventListener.class,
                listener -> listener.onInputPriceAndQuant(price, quant));
    }

    /**
     * Событие монтирования флешки
     */
    public static void eventUSBStorageInserted(Path storageRoot) {
        // The mount path is forwarded unchanged; the removal event below carries no path.
        performEventOnCurrentScenario(USBStorageEventListener.class, l -> l.eventInsert(storageRoot));
    }

    /**
     * Событие размонтирования флешки
     */
    public static void eventUSBStorageRemoved() {
        performEventOnCurrentScenario(USBStorageEventListener.class, USBStorageEventListener::eventRemove);
    }

    public static void eventUpdateNotExists() {
        performEventOnCurrentScenario(UpdateEventListener.class, UpdateEventListener::eventUpdateNotExists);
    }

    public static void eventUpdateExists() {
        performEventOnCurrentScenario(UpdateEventListener.class, UpdateEventListener::eventUpdateExists);
    }

    public static void eventUTMUpdateNotExists() {
        performEventOnCurrentScenario(UpdateEventListener.class, UpdateEventListener::eventUTMUpdateNotExists);
    }

    public static void eventUTMUpdateExists() {
        performEventOnCurrentScenario(UpdateEventListener.class, UpdateEventListener::eventUTMUpdateExists);
    }

    public static void eventKabinetUTMUpdateExists() {
        performEventOnCurrentScenario(UpdateEventListener.class, UpdateEventListener::eventKabinetUTMUpdateExists);
    }

    /**
     * Delivered only to a PurchaseListener scenario, synchronously and without the lock.
     */
    public static void onSelectPurchasePosition(long positionId) {
        performUIEventOnCurrentScenario(PurchaseListener.class, listener -> listener.onSelectPurchasePosition(positionId));
    }

    public static void onDeletePressed() {
        performUIEventOnCurrentScenario(DeleteEventListener.class, DeleteEventListener::eventDeletePressed);
    }

    /**
     * Событие, когда в USB обнаружены файлы каталога
     */
    public static void eventGoodsImportUSBExists(Set<Path> files) {
        performUIEventOnCurrentScenario(GoodsImportFilesEventListener.class, listener -> listener.eventGoodsImportFilesExists(files));
    }

    public static void editTileGroup(TileGroupServerAction action) {
        performUIEventOnCurrentScenario(TileGroupEventListener.class, listener -> listener.tileGroupSelectedToEdit(action));
    }

    public static void editTileGroupInHeader(HeaderToolServerAction action) {
        performUIEventOnCurrentScenario(TileGroupEventListener.class, listener -> listener.tileSubGroupSelectedToEdit(action));
    }

    /**
     * Событие на позицию
     */
    public static void eventEgaisDocumentPositionSelected(String positionIdentity) {
        // Taken under the scenario class lock, like tile presses.
        performUIEventOnCurrentScenarioWithLock(EgaisEventListener.class, listener -> listener.egaisDocumentPositionSelected(positionIdentity));
    }

    public static void eventTimeChanged() {
        performEventOnCurrentScenario(TimeEventListener.class, TimeEventListener::timeChanged);
    }

    public static void eventBannerUpdate() {
        performEventOnCurrentScenario(BannerUpdateListener.class, BannerUpdateListener::updateShiftState);
    }

    public static void eventChoosePaymentType(CustomerDisplayPaymentType customerDisplayPaymentType) {
        // The selected payment type reaches DaemonManager as well as a PaymentTypeListener
        // scenario.
        performEventOnCurrentScenario(PaymentTypeListener.class, listener -> listener.onPaymentTypeSelect(customerDisplayPaymentType));
    }

    public static void eventBarcodeStatus(ScannerSearchStatus status) {
        // Listeners are told first; the status bar below is updated even when no scenario is
        // current.
        performEventOnCurrentScenario(ScannerStatusListener.class, listener -> listener.onChangeScannerStatus(status));

        StatusManager statusManager = UIManager.getUISync().getStatusManager();
        if (statusManager == null) {
            return;
        }

        // Removal runs before the null check, so a null status still removes whatever toRemove
        // returns for it, and then nothing is added.
        statusManager.removeStatuses(ScannerSearchStatus.toRemove(status));
        if (status == null) {
            return;
        }

        // Temporary statuses go through addTemporaryStatus, all others through addStatus, each
        // with the status item and message.
        if (status.isTemporary()) {
            statusManager.addTemporaryStatus(status.getStatusItem(), status.getStatusMessage());
        } else {
            statusManager.addStatus(status.getStatusItem(), status.getStatusMessage());
        }
    }
}
