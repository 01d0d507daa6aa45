/*
 * Runs the packaging screen of the purchase flow, where products are found by scanner, mark code,
 * tile or catalog search, or created, and then added to the check with the packaging flag set.
 * Each search path ends in editProductOrPrint, which lets users with the product-creation right
 * review the product before addProduct hands it to the injected add-product scenario. Dependency
 * beans arrive through callbacks registered in init, and onActivateMode sets up the purchase
 * screen. Discount card and card-read inputs are refused with a warning, and contact inputs are
 * ignored.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.packaging.PackagingSettings;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.common.CatalogSearchScenario;
import ru.vallera.viki.core.scenarios.purchase.packaging.AddProductPackagingScenario;
import ru.vallera.viki.core.scenarios.purchase.packaging.PackagingMode;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationParams;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionParams;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductByTileScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.purchase.BasePurchaseMode;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;

@ForbiddenStates({ ForbiddenState.CYNELIN_START_KEY_INACTIVE, ForbiddenState.CYNELIN_START_KEY_EXPIRED })
public class PackagingModeImpl extends BasePurchaseMode implements PackagingMode {

    // Read once in init and used by isAvailableToDisplay to decide whether the mode is offered at
    // all.
    private PackagingSettings settings;
    private VikiUserService users;
    private CatalogService catalog;
    private KonturMarketConnector konturMarket;

    // Сценарии
    @Use private AddProductPackagingScenario addProduct;
    @Use private EditPositionScenario editPosition;
    @Use private ProductCreationScenario createProduct;
    @Use private CatalogSearchScenario catalogSearch;
    @Use private NotFoundProductScenario notFoundProductScenario;
    @Use private SearchProductByTileScenario productByTileScenario;

    @UI private CommonPurchasePlaceManager placeManager;
    @UI private DialogManager dialogManager;
    @UI private PurchaseManager purchaseManager;

    @Override
    public void init() {
        super.init();

        // Each callback fills its field once the bean becomes available, so these fields can be
        // assigned after init returns; catalogTileModel is inherited and is used in
        // onActivateMode.
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, it -> catalogTileModel = it.getCatalogTileModel());
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);
        VikiBundleManager.getBeanWhenAvailable(CatalogService.class, it -> catalog = it);
        VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, it -> konturMarket = it);

        // Unlike the beans above, the settings are fetched immediately.
        settings = SettingsManager.getSettings(PackagingSettings.class);
    }

    @Override
    public void onRawKey(Key key) {

        // A HotKey built from the event type and character is compared with the configured search
        // button, so only that exact combination opens search.
        if (new HotKey(key.getKeyEventType(), key.getCharacter()).equals(hotKeySettings.getSearchButton())) {
            onSearch();
        } else {
            // Any other key goes to the purchase manager unchanged.
            purchaseManager.applyRawKey(key);
        }
    }

    @Override
    public CommonPurchasePlaceManager getPlaceManager() {
        return placeManager;
    }

    @Override
    public void showMode() {

        showMode("packaging");
    }

    @Override
    public void onActivateMode() {
        super.onActivateMode();

        // The empty-check screen shows the title chosen by getTitleText, blank description and
        // guidance, a subtotal caption on the pay button and a scales image, with open tare on and
        // defer off.
        purchaseManager.setEmptyTitle(getTitleText()).setEmptyDescription("").setEmptyGuidance("")
                .setPayButtonCaption(V.L("Purchase.Packaging.SubtotalButton")).setEmptyImage("scales").setOpenTare(true)
                .setDefer(false);

        // Tiles are shown without summarize mode while packaging.
        catalogTileModel.useSummarizeModeProperty().set(false);

        // Hides any spinner still visible when the mode opens.
        getDialogManager().hideSpinner();
    }

    private String getTitleText() {

        // Three outcomes: an active Kontur Market connector gives the "forbidden for packaging"
        // text, otherwise users with the product-creation right get the scan-or-create prompt with
        // the basket-plus icon character, and all others get the scan-only prompt.
        return konturMarket.isActive()
                ? V.L("Settings.KonturMarket.ForbiddenForPackaging")
                : users.checkUserRight(VikiRight.CREATE_PRODUCTS)
                        ? V.L("Purchase.Packaging.ScanProductOrCreate", ExtendedIconType.BASKET_PLUS.getChar())
                        : V.L("Purchase.Packaging.ScanProductForPackaging");
    }

    @Override
    protected void showCustomerDisplay() {
        // While packaging, the customer display is switched to service mode.
        tpe.eventServiceMode();
    }

    @Override
    public boolean isNewFFDSupported() {
        return false;
    }

    @Override
    public boolean addProduct(ProductEntity product, InsertType insertType) {

        // The handler carries the packaging flag, and an empty scenario result is reported as
        // false.
        return getAddProductScenario()
                .runWith(new ProductHandler(product, insertType, true).setPackaging(true))
                .orElse(false);
    }

    @Override
    public Scenario<ProductHandler, Boolean> getAddProductScenario() {
        return addProduct;
    }

    @Override
    public PurchaseEntity getCurrentCheck() {
        return checkService.getCheck();
    }

    @Override
    public void onSelectPurchasePosition(long positionId) {

        // Any exception from editing is wrapped and passed to the scenario's error handler, so it
        // is not rethrown from the selection event.
        try {
            editPosition.runWith(new EditPositionParams().setId(positionId));
        } catch (Exception e) {
            editPosition.onFinishWithError(ScenarioException.wrap(e));
        }
    }

    @Override
    public List<HeaderTools> getHeaderTools() {

        // Mirrors getTitleText: search is always offered, and product creation is added only when
        // Kontur Market is inactive and the user has the creation right.
        return konturMarket.isActive()
                ? Collections.singletonList(HeaderTools.SEARCH)
                : users.checkUserRight(VikiRight.CREATE_PRODUCTS)
                        ? Arrays.asList(HeaderTools.CREATE_PRODUCT, HeaderTools.SEARCH)
                        : Collections.singletonList(HeaderTools.SEARCH);
    }

    @Override
    protected PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public boolean isAvailableToDisplay() {
        // The mode is offered only when packaging is turned on in the settings.
        return settings.isUsePackaging();
    }

    @Override
    public void onCreateProduct() {
        // Creation starts with a null string, so the form has no prefilled value. The created
        // product is added as a manual insert directly, skipping the review in editProductOrPrint.
        createProduct.runWith(ProductCreationParams.of((String) null).setFromPackaging(true))
                .ifPresent(productEntity -> addProduct(productEntity, InsertType.Manual));
    }

    @Override
    public void onFindProductByCatalog() {
        // The search result supplies both the product and the insert type it was found with.
        catalogSearch.run()
                .ifPresent(searchResult -> editProductOrPrint(searchResult.getProductEntity(), searchResult.getInsertType()));
    }

    @Override
    public void productTilePressed(ProductTile productTile) {
        // Tile selections are recorded with the Key insert type.
        productByTileScenario.runWith(productTile.getTileData())
                .ifPresent(product -> editProductOrPrint(product, InsertType.Key));
    }

    @Override
    public void onUnhandledBarcode(String barcode) {
        // The not-found scenario may yield a product for the barcode; if it does, it goes through
        // the same review as a found product.
        notFoundProductScenario.runWith(NotFoundProductParams.byBarcode(barcode))
                .ifPresent(product -> editProductOrPrint(product, InsertType.Scanner));
    }

    @Override
    public void onProductFoundByBarcode(ProductEntity product) {
        editProductOrPrint(product, InsertType.Scanner);
    }

    @Override
    public void onMarkedBarcode(ParsedExciseBarcode barcode) {
        // The spinner covers only the catalog lookup and is hidden before any dialog opens.
        dialogManager.showSpinner(V.L("Common.WaitPlease.ProductSearch"));

        // The lookup uses the full original barcode. If nothing is found, the fallback below
        // passes only the EAN to the not-found scenario.
        ProductEntity product = catalog.processBarcode(barcode.getOriginalBarcode());

        dialogManager.hideSpinner();

        if (product != null) {
            editProductOrPrint(product, InsertType.Scanner);
        } else {
            onUnhandledBarcode(barcode.getEan());
        }
    }

    private void editProductOrPrint(ProductEntity product, InsertType insertType) {
        // Guards paths that pass a null product.
        if (product == null) return;

        // Users with the creation right see the product in the creation scenario first. If that
        // scenario returns nothing, the product becomes null and nothing is added.
        if (users.checkUserRight(VikiRight.CREATE_PRODUCTS)) {
            product = createProduct.runWith(ProductCreationParams.of(product).setFromPackaging(true))
                    .orElse(null);
        }

        if (product != null) {
            // Users without the right get the found product added directly.
            addProduct(product, insertType);
        }
    }

    @Override
    public void onDiscountCard(String cardNumber) {
        // Scanning a discount card is refused with a warning that closes on confirmation.
        dialogManager.showDialog((Entity) DialogsCommons.alertSimple(DialogStyle.WARNING, V.L("Dialogs.Attention"),
                V.L("Purchase.ScanDiscountCard.Forbidden"), dialogManager::closeDialog));
    }

    @Override
    public void onCardRead(String cardRowTrack1, String cardRowTrack2) {
        // A card read is refused with the same warning as a discount card.
        dialogManager.showDialog((Entity) DialogsCommons.alertSimple(DialogStyle.WARNING, V.L("Dialogs.Attention"),
                V.L("Purchase.ScanDiscountCard.Forbidden"), dialogManager::closeDialog));
    }

    // Sending to the customer, card activation, email, phone and card number input have no effect
    // in packaging mode.
    @Override
    public void onSendToCustomer() { }

    @Override
    public void onActivateCard() { }

    @Override
    public void onEmail(String email) { }

    @Override
    public void onPhoneNumber(String phoneNumber) { }

    @Override
    public void onCardNumber(String cardNumber) { }
}
