/*
 * Default behaviour for a purchase screen. It turns UI and device events (tile presses, product,
 * marked and excise barcodes, free price input, card reads, customer contacts, clear, defer) into
 * scenario runs. Most product paths end in addProduct, which first runs child-product selection
 * and then the add scenario supplied by the implementer. Interactive flows are wrapped by
 * wrapScenario so only one wrapper runs at a time. The update* methods set the enabled state,
 * visibility and forbidden text of menu actions from the current check, settings and fiscal
 * printer info. The abstract getters declared here supply the add scenario, dialog manager,
 * current check and fiscal printer.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.MeasureEntity;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductMarkedEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.ProductServiceEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AvailableAgent;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.payments.PaymentExtDataKey;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioTwiceException;
import ru.vallera.viki.core.events.ActivateCardListener;
import ru.vallera.viki.core.events.CardEventListener;
import ru.vallera.viki.core.events.ClearPurchaseListener;
import ru.vallera.viki.core.events.CustomerDataEventListener;
import ru.vallera.viki.core.events.DeferEventListener;
import ru.vallera.viki.core.events.DiscountCardEventListener;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.InputPriceAndQuantEventListener;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.PaymentSystemBarcodeListener;
import ru.vallera.viki.core.events.ProductBarcodeEventListener;
import ru.vallera.viki.core.events.SearchByCatalogEventListener;
import ru.vallera.viki.core.events.SendToCustomerListener;
import ru.vallera.viki.core.events.SubtotalEventListener;
import ru.vallera.viki.core.events.TileEventListener;
import ru.vallera.viki.core.events.TileGroupEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.CatalogSearchScenario;
import ru.vallera.viki.core.scenarios.purchase.ClearPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddCustomerAddressScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddCustomerParams;
import ru.vallera.viki.core.scenarios.purchase.payments.DeferScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.RegisterCustomerCardScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeSettlementTypeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductByTileScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SelectChildProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.WrapperUIScenario;
import ru.vallera.viki.core.scenarios.purchase.products.egais.FindProductByExciseScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundCardScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.core.scenarios.settings.edo.MarkedSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.OtherMarkedSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.ShoesSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.TobaccoSettingsScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.catalog.GoodsAttribute;

/**
 * Gathers many listener interfaces so that one implementing screen receives all of these events;
 * the defaults below route each event to a scenario or dialog.
 */
public interface CommonPurchaseHandler
	extends TileEventListener
	  , TileGroupEventListener
	  , ProductBarcodeEventListener
	  , InputPriceAndQuantEventListener
	  , CustomerDataEventListener
	  , UnhandledBarcodeEventListener
	  , ClearPurchaseListener
	  , SubtotalEventListener
	  , ExciseEventListener
	  , HeadableScenario
	  , DiscountCardEventListener
	  , CardEventListener
	  , SearchByCatalogEventListener
	  , MarkedBarcodeEventListener
	  , SendToCustomerListener
	  , DeferEventListener
	  , ActivateCardListener
	  , PaymentSystemBarcodeListener {

	/**
	 * Scenario used for the final add step; if it is null, addProduct returns false and does
	 * nothing.
	 */
	Scenario<ProductHandler, Boolean> getAddProductScenario();

	DialogManager getDialogManager();

	/**
	 * May return null; the methods below treat null as "no purchase", e.g. unableSubtotal returns
	 * true and the update* methods show the purchase-is-empty text.
	 */
	PurchaseEntity getCurrentCheck();

	/**
	 * Interface fields are implicitly static and final, so this lookup runs once and the same
	 * object is shared by every implementer; onInputPriceAndQuant takes the default goods
	 * attribute, tax and product name from it.
	 */
	CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
	AtomicBoolean purchaseInited = new AtomicBoolean();

	/**
	 * Hook that onClearPurchase calls only after ClearPurchaseScenario reports true; empty by
	 * default.
	 */
	default void afterClearPurchase() {
	}

	@Override
	default void onTileGroupChange(Integer groupId) {
		// When the catalog service bean or its tile model is absent, an empty list is sent for the
		// group instead of null.
		UIManager.getUISync().getTilesManager().updateTilesGroup(
			groupId,
			VikiBundleManager
				.getBeanOptional(VikiCatalogServiceImpl.class)
				.map(VikiCatalogServiceImpl::getCatalogTileModel)
				.map(m -> m.getTiles(groupId))
				.orElse(Collections.emptyList())
		);
	}

	/**
	 * A request that arrives while a WrapperUIScenario is still running is dropped with a warning,
	 * not queued, so overlapping taps or scans start no second flow. A ScenarioTwiceException is
	 * logged and swallowed here, so callers never see it.
	 */
	default void wrapScenario(Runnable runnable) {
		try {
			if (ScenarioExecutionManager.isScenarioExists(WrapperUIScenario.class)) {
				LoggerFactory.getLogger(CommonPurchaseHandler.class).warn("WrapperUIScenario not completed now. Returning");
				return;
			}
			Scenario.execute(WrapperUIScenario.class, runnable);
		} catch (ScenarioTwiceException e) {
			LoggerFactory.getLogger(CommonPurchaseHandler.class).warn(e.getMessage(), e);
		}
	}

	//region add product
	default boolean addProduct(ProductEntity product, InsertType insertType) {
		// Uses the product's own cost and a null quantity; with null quantity the weight preset in
		// the four-argument overload never applies.
		if (product == null) return false;
		return addProduct(product, insertType, null, product.getCost());
	}

	/**
	 * Runs SelectChildProductScenario on the product, which may yield another product or nothing
	 * (then false), and passes that result to the add scenario. Each of the two scenarios is
	 * refused with false if an instance of its class is already running, so a second scan during a
	 * child-selection dialog adds nothing.
	 */
	default boolean addProduct(ProductEntity product, InsertType insertType, Long quantity, Long cost) {
		Scenario<ProductHandler, Boolean> addProductScenario = getAddProductScenario();
		if (addProductScenario == null) {
			return false;
		}
		if (ScenarioExecutionManager.isScenarioExists(SelectChildProductScenario.class)) {
			LoggerFactory.getLogger(CommonPurchaseHandler.class).warn("{} already executing. Return", SelectChildProductScenario.class.getSimpleName());
			return false;
		}
		return Scenario.execute(SelectChildProductScenario.class, product).map(p -> {
			if (ScenarioExecutionManager.isScenarioExists(addProductScenario.getClass())) {
				LoggerFactory.getLogger(CommonPurchaseHandler.class).warn("{} already executing. Return", addProductScenario.getClass().getSimpleName());
				return false;
			}
			// ObjectUtils.compare ranks null below any value, so a null quantity never presets a
			// weight. needWeight is checked first, and the cast is done only when the product is a
			// ProductWeightEntity.
			if (p.needWeight() && ObjectUtils.compare(quantity, BigDecimalConverter.convertDoubleToLong(p.getPrecision(), 3)) > 0 && p instanceof ProductWeightEntity) {
				((ProductWeightEntity) p).setWeight(quantity);
			}
			// An empty scenario result counts as not added.
			return Scenario.execute(addProductScenario, new ProductHandler(p, insertType, quantity, cost)).orElse(false);
		}).orElse(false);
	}
	//endregion


	//region Product barcode

	@Override
	default void onProductFoundByBarcode(ProductEntity product) {
		addProduct(product, InsertType.Scanner);
	}

	//endregion


	//region Marked barcode

	@Override
	default void onMarkedBarcode(ParsedExciseBarcode parsedExcise) {
		// Without an EAN the code cannot be matched to a catalog item: fur codes ask the user to
		// scan the linear barcode first, and any other code reports that no EAN was found in the
		// mark.
		if (StringUtils.isBlank(parsedExcise.getEan())) {
			if (parsedExcise.isFurs()) {
				getDialogManager().showDialog(DialogsPurchase.getSimpleGotItDialogEntity(
					getDialogManager()::closeDialog,
					DialogImage.BARCODE_ALERT,
					V.L("Purchase.AddPosition.ScanLinearBarcodeBefore")
				));
			} else {
				getDialogManager().showDialog(DialogsPurchase.getSimpleGotItDialogEntity(
					getDialogManager()::closeDialog,
					DialogImage.BARCODE_ALERT,
					V.L("Purchase.AddPosition.EanNotFountInMarkedExcise")
				));
			}
			return;
		}
		// On false the validation has already shown its dialog, so nothing more is done.
		if (!validateMarkedActivated(parsedExcise)) {
			return;
		}
		// The lookup uses the full original barcode, not just the EAN; a missing CatalogService
		// bean counts as product not found.
		getDialogManager().showSpinner(V.L("Common.WaitPlease.ProductSearch"));
		ProductEntity product = VikiBundleManager
			.getBeanOptional(CatalogService.class)
			.map(catalog -> catalog.processBarcode(parsedExcise.getOriginalBarcode()))
			.orElse(null);
		getDialogManager().hideSpinner();
		if (product == null) {
			// Unknown shoe codes with simple marking get the scan-linear-barcode prompt instead of
			// the product-creation flow below.
			if (parsedExcise.isShoesSimpleMarkingExcise()) {
				getDialogManager().showDialog(DialogsPurchase.getSimpleGotItDialogEntity(
					getDialogManager()::closeDialog,
					DialogImage.BARCODE_ALERT,
					V.L("Purchase.AddPosition.ScanLinearBarcodeBefore")
				));
				return;
			}
			// Offers to create the product, seeded with the EAN, maximum retail price, mark code
			// type and the product type from getProductType. The created product gets the original
			// excise barcode and is inserted as Kabinet; a marked product also receives the
			// maximum retail price.
			wrapScenario(() -> Scenario.execute(
				NotFoundProductScenario.class,
				NotFoundProductParams
					.byBarcode(parsedExcise.getEan())
					.setMaxRetailPrice(parsedExcise.getMaxRetailPrice())
					.setScannedMarkedCode(parsedExcise.getMarkCodeType())
					.setProductType(getProductType(parsedExcise))
			).ifPresent(p -> {
				p.setExciseBarcode(parsedExcise.getOriginalBarcode());
				if (p instanceof ProductMarkedEntity) {
					ProductMarkedEntity markedProduct = (ProductMarkedEntity) p;
					markedProduct.setMaxRetailPrice(parsedExcise.getMaxRetailPrice());
					addProduct(markedProduct, InsertType.Kabinet);
				} else {
					addProduct(p, InsertType.Kabinet);
				}
			}));
			return;
		}
		// Server-side failures while adding are shown as an alert; other runtime exceptions
		// propagate to the caller.
		try {
			onProductFoundByBarcode(product);
		} catch (BaseServerException e) {
			getDialogManager().showDialog(DialogsCommons.alertSimple(
				V.L("Purchase.AddPosition.MarkedValidationServerError"),
				getDialogManager()::closeDialog
			));
		}
	}

	/**
	 * Returns true to continue and false after showing a dialog. The category is chosen in order:
	 * tobacco, then shoes, then everything else, and each checks its own EDO registration flag.
	 * The go-to-settings action is offered only when the matching settings scenario exists and
	 * reports itself available now; otherwise null is passed in place of the action.
	 */
	default boolean validateMarkedActivated(ParsedExciseBarcode parsedExcise) {
		if (!parsedExcise.isValid()) return true; //invalid excise will catalog process
		EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
		if (parsedExcise.isTobacco()) {
			if (!edoSettings.isUseTobaccoRegistration()) {
				boolean allowActionForUser = ScenarioExecutionManager
					.getScenario(TobaccoSettingsScenario.class)
					.map(s -> s.isAvailableNow().isAvailable())
					.orElse(false);
				getDialogManager().showDialog(DialogsPurchase.alertMarkedExciseNotActive(
					V.L("Purchase.AddPosition.MarkedExciseNotActive"),
					V.L("Purchase.AddPosition.TobaccoExciseNotActive"),
					DialogImage.TOBACCO,
					getDialogManager()::closeDialog,
					allowActionForUser ? () -> goToSettings(TobaccoSettingsScenario.class) : null
				));
				return false;
			}
		} else if (parsedExcise.isShoes()) {
			if (!edoSettings.isUseShoesRegistration()) {
				boolean allowActionForUser = ScenarioExecutionManager
					.getScenario(ShoesSettingsScenario.class)
					.map(s -> s.isAvailableNow().isAvailable())
					.orElse(false);
				getDialogManager().showDialog(DialogsPurchase.alertMarkedExciseNotActive(
					V.L("Purchase.AddPosition.MarkedExciseNotActive"),
					V.L("Purchase.AddPosition.ShoesExciseNotActive"),
					DialogImage.BARCODE_ALERT,
					getDialogManager()::closeDialog,
					allowActionForUser ? () -> goToSettings(ShoesSettingsScenario.class) : null
				));
				return false;
			}
		} else {
			if (!edoSettings.isUseOtherRegistration()) {
				boolean allowActionForUser = ScenarioExecutionManager
					.getScenario(OtherMarkedSettingsScenario.class)
					.map(s -> s.isAvailableNow().isAvailable())
					.orElse(false);
				getDialogManager().showDialog(DialogsPurchase.alertMarkedExciseNotActive(
					V.L("Purchase.AddPosition.MarkedExciseNotActive"),
					V.L("Purchase.AddPosition.OtherExciseNotActive"),
					DialogImage.BARCODE_ALERT,
					getDialogManager()::closeDialog,
					allowActionForUser ? () -> goToSettings(OtherMarkedSettingsScenario.class) : null
				));
				return false;
			}
		}
		return true;
	}

	/**
	 * Order matters: a code flagged as tobacco is TOBACCO even if other flags are set; shoes and
	 * simple-marked shoes map to SHOES, furs map to CLOTHES, and anything else falls back to
	 * COUNTABLE.
	 */
	default ProductType getProductType(ParsedExciseBarcode parsedExcise) {
		if (parsedExcise.isTobacco()) return ProductType.TOBACCO;
		else if (parsedExcise.isShoes() || parsedExcise.isShoesSimpleMarkingExcise()) return ProductType.SHOES;
		else if (parsedExcise.isFurs()) return ProductType.CLOTHES;
		else return ProductType.COUNTABLE;
	}

	//endregion


	@Override
	default void onExciseBarcode(String barcode) {
		// Not finding the product yields an alert asking for the product barcode, with no
		// product-creation flow.
		ProductEntity product = Scenario.execute(FindProductByExciseScenario.class, barcode).orElse(null);
		if (product != null) {
			addProduct(product, InsertType.Scanner);
		} else {
			getDialogManager().showDialog(DialogsPurchase.alertRequiredProductBarcode());
		}
	}

	// true when the fractional part differs from a whole number by more than the rounding tolerance
	static boolean isFraction(double quant) {
		// The int cast truncates toward zero, so for example 1.5 leaves x = 0.5, round gives 1,
		// and the 0.5 gap returns true. For 2.0 x is 0, so the result is false. For 2.99999 x is
		// 0.99999 and the gap from 1 is 0.00001, so the result is false.
		double x = quant - (int) quant;
		return Math.abs(x - Math.round(x)) > 0.0001;
	}

	//region InputPriceAndQuant

	@Override
	default void onInputPriceAndQuant(Long price, Long quant) {
		// Builds an ad hoc item with the fixed item code "FREE": a service item when the default
		// goods attribute is SERVICE_PRODUCT, otherwise a piece item.
		GoodsAttribute goodsAttribute = cashSettings.getDefaultGoodsAttribute();
		ProductEntity o;
		if (goodsAttribute == GoodsAttribute.SERVICE_PRODUCT) {
			o = new ProductServiceEntity();
		} else o = new ProductPieceEntity();
		o.setItem("FREE");
		o.setTax(cashSettings.getSummarizeTax());
		// quant is scaled by 1000: 1500 gives 1.5, which is fractional, so precision is 0.001;
		// 2000 gives 2.0, so precision is 1; null quant also gives 1.
		o.setPrecision(quant != null && isFraction(quant / 1000.0) ? 0.001 : 1);
		o.setProductConfig(ProductConfig.getConfig(ProductPieceEntity.class.getSimpleName()));
		o.setIsDiscountApplicable(true);
		o.setName(cashSettings.getSummarizeProductName());
		// Counts significant decimals of the precision: 1.0 prints as "1.0", its tail "0" strips
		// to empty, giving 0 and the whole-measure pair; 0.001 prints as "0.001", its tail "001"
		// keeps length 3, giving the unit pair. A precision printed in exponent form would have no
		// "." and break the split.
		int fractionCount = StringUtils.stripEnd(String.valueOf(o.getPrecision()).split("\\.")[1], "0").length();//откидываем ноли с правой часть
		MeasureEntity measure = fractionCount > 0
			? new MeasureEntity(V.L("Purchase.FreeItem.UnitCode"), V.L("Purchase.FreeItem.UnitName")) : new MeasureEntity(V.L("Purchase.FreeItem.MeasureCode"), V.L("Purchase.FreeItem.MeasureName"));
		o.setMeasure(measure);
		// A single price, number 1, holds the entered price and is linked to the product both
		// ways.
		PriceEntity priceEntity = new PriceEntity();
		priceEntity.setNumber(1);
		priceEntity.setPrice(price);
		priceEntity.setProduct(o);
		o.setPrice(priceEntity);
		// Cost is null so the price entity supplies it; the entered quant is passed as the
		// quantity.
		addProduct(o, InsertType.ByPrice, quant, null);
	}
	//endregion

	@Override
	default void productTilePressed(ProductTile productTile) {
		// Wrapped so repeated taps do not start overlapping searches; the tile's amount and price
		// become the quantity and cost.
		wrapScenario(() -> {
			TileProduct tileData = productTile.getTileData();
			Scenario.execute(SearchProductByTileScenario.class, tileData)
				.ifPresent(product -> addProduct(product, InsertType.Key, tileData.getAmount(), tileData.getPrice()));
		});
	}

	default void goToSettings(Class<? extends MarkedSettingsScenario> scenarioClass) {
		wrapScenario(() -> Scenario.execute(scenarioClass));
	}

	@Override
	default void onUnhandledBarcode(String barcode) {
		// An unknown barcode opens the product-creation flow, and a created product is added as
		// Kabinet.
		wrapScenario(() -> Scenario.execute(NotFoundProductScenario.class, NotFoundProductParams.byBarcode(barcode))
			.ifPresent(product -> addProduct(product, InsertType.Kabinet)));
	}

	@Override
	default void onClearPurchase() {
		// An empty scenario result counts as false, so afterClearPurchase is skipped.
		if (Scenario.execute(ClearPurchaseScenario.class).orElse(false)) {
			afterClearPurchase();
		}
	}

	/**
	 * True means subtotal should be unavailable: there is no current check, or it has no
	 * positions.
	 */
	default boolean unableSubtotal() {
		return Optional
			.ofNullable(getCurrentCheck())
			.map(check -> check.getPositions().isEmpty())
			.orElse(true);
	}

	@Override
	default void onDefer() {
		Scenario.execute(DeferScenario.class);
	}

	@Override
	default void onCardRead(String track1, String track2) {
		// track2 is preferred; track1 is used only when track2 is null, empty or whitespace.
		Scenario.execute(NotFoundCardScenario.class, StringUtils.defaultIfBlank(track2, track1));
	}

	/**
	 * Passed as a supplier to the customer scenarios below; implementers may override it to seed
	 * the purchase.
	 */
	default PurchaseEntity getBlankPurchase() {
		return new PurchaseEntity();
	}

	@Override
	default void onFindProductByCatalog() {
		wrapScenario(() -> Scenario.execute(CatalogSearchScenario.class)
			.ifPresent(r -> addProduct(r.getProductEntity(), r.getInsertType())));
	}

	/**
	 * After the user picks a settlement type, prepayment is disabled with a forbidden text for
	 * anything but FULL and re-enabled for FULL; an empty result leaves it unchanged.
	 */
	default MenuServerAction makeChangeSettlementTypeAction(
		ChangeSettlementTypeScenario changeSettlementTypeScenario,
		MenuServerAction applyPrePaymentAction
	) {
		return UIMapper.createKebabAction(
			V.L("Purchase.PaymentMethod"),
			() -> changeSettlementTypeScenario.run().ifPresent(r -> {
				if (r != SettlementType.FULL) {
					applyPrePaymentAction.enabledProperty().set(false);
					applyPrePaymentAction.setForbiddenText(V.L("Purchase.PaymentMethod.Forbidden"));
				} else {
					applyPrePaymentAction.enabledProperty().set(true);
					applyPrePaymentAction.setForbiddenText("");
				}
			}),
			UISkins.SETTINGS_CASH_DRAWER
		);
	}

	/**
	 * changeSettlementTypeAction and applyPrePaymentAction are shown only when payment-method
	 * selection is on and isNewFFDSupported is true, which it is not by default. legalEntityAction
	 * is used without a null check, so callers must pass it.
	 */
	default void updateCommonActions(
		MenuServerAction changeSettlementTypeAction,
		MenuServerAction applyPrePaymentAction,
		MenuServerAction legalEntityAction,
		MenuServerAction additionalRequisiteAction
	) {
		// Read fresh here rather than through the shared cashSettings field.
		boolean selectPaymentMethods = SettingsManager.getSettings(CashSettings.class).isSelectPaymentMethods();
		PurchaseEntity purchase = getCurrentCheck();
		boolean checkExist = purchase != null;
		if (changeSettlementTypeAction != null) {
			// Enabled only for an existing check settled as FULL with zero prepayment; any other
			// state is explained by the forbidden text built below.
			changeSettlementTypeAction.enabledProperty().set(checkExist
				&& purchase.getSettlementType() == SettlementType.FULL
				&& purchase.getPrepaymentSum() == 0L);
			String forbiddenText;
			if (checkExist) {
				forbiddenText = purchase.getSettlementType().getDescription();
				// With a nonzero prepayment the text adds a prepayment line; otherwise, for a type
				// that is not a fixed sum, it appends the settlement sum. In both cases it ends
				// with the forbidden note, while a FULL check with no prepayment shows only the
				// description.
				if (purchase.getSettlementType() != SettlementType.FULL || purchase.getPrepaymentSum() != 0L) {
					if (purchase.getPrepaymentSum() != 0L) {
						forbiddenText += "\n"
							+ V.L("Purchase.Prepayment") + " "
							+ BigDecimalConverter.toString(purchase.getPrepaymentSum(), 2) + " "
							+ V.L("Currency.Sign");
					} else if (!purchase.getSettlementType().isFixedSum()) {
						forbiddenText += ": " + BigDecimalConverter.toString(purchase.getSettlementSum(), 2) + " " + V.L("Currency.Sign");
					}
					forbiddenText += "\n" + V.L("Purchase.SettlementType.Forbidden");
				}
			} else {
				forbiddenText = V.L("Purchase.PurchaseIsEmpty");
			}
			changeSettlementTypeAction.setForbiddenText(forbiddenText);
			changeSettlementTypeAction.setVisible(selectPaymentMethods && isNewFFDSupported());
		}
		if (applyPrePaymentAction != null) {
			if (checkExist) {
				if (purchase.getSettlementType() != SettlementType.FULL) {
					applyPrePaymentAction.setEnabled(false);
					applyPrePaymentAction.setForbiddenText(V.L("Purchase.PaymentMethod.Forbidden"));
				} else {
					applyPrePaymentAction.setEnabled(true);
					applyPrePaymentAction.setForbiddenText("");
				}
			} else {
				applyPrePaymentAction.setEnabled(false);
				applyPrePaymentAction.setForbiddenText(V.L("Purchase.PurchaseIsEmpty"));
			}
			applyPrePaymentAction.setVisible(selectPaymentMethods && isNewFFDSupported());
		}
		legalEntityAction.setVisible(isNewFFDSupported());
		if (additionalRequisiteAction != null) {
			additionalRequisiteAction.setEnabled(checkExist);
			// No check shows the purchase-is-empty text; a check with a requisite shows "name:
			// value" joined by a non-breaking space, and a check without one shows a fixed
			// not-specified text.
			additionalRequisiteAction.setForbiddenText(
				checkExist
					? purchase.hasAdditionalRequisite()
					? purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME) + ":\u00A0"
					+ purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE)
					: "Не указан"
					: V.L("Purchase.PurchaseIsEmpty"));
		}
	}

	/**
	 * Enabled only when a check exists, the user holds the SHIFTS right and the check has no
	 * lottery. The forbidden text follows that priority: lottery first, then empty purchase, then
	 * access denied. A missing user service counts as no right.
	 */
	default void updateCorrectionAction(MenuServerAction action) {
		boolean hasRights = VikiBundleManager
			.getBeanOptional(VikiUserService.class)
			.map(users -> users.checkUserRight(VikiRight.SHIFTS))
			.orElse(false);
		boolean checkExists = getCurrentCheck() != null;
		boolean lotteryAbsent = !checkExists || !getCurrentCheck().hasLottery();
		action.setEnabled(checkExists && hasRights && lotteryAbsent);
		action.setForbiddenText(lotteryAbsent
			 ? checkExists
			    ? hasRights
			     ? ""
			     : V.L("Settings.Users.AccessDenied")
				 : V.L("Purchase.PurchaseIsEmpty")
			 : V.L("Purchase.PurchaseHasLottery"));
		// Visibility depends only on fiscal printer support; getFiscalPrinter must not return
		// null.
		FiscalPrinterInfo info = getFiscalPrinter().getInfo();
		action.setVisible(info.isCorrectionWithPositionsSupported());
	}

	default void updatePurchaseDiscountAction(MenuServerAction action) {
		// A missing loyalty service counts as having no manual actions, which hides the action.
		boolean noActions = VikiBundleManager
			.getBeanOptional(StartLoyalService.class)
			.map(loyalty -> loyalty.getPurchaseManualActions().isEmpty())
			.orElse(true);
		PurchaseEntity purchase = getCurrentCheck();
		boolean hasCheck = purchase != null;
		// Same rule as the settlement-type action: a FULL check with zero prepayment.
		boolean enabled = hasCheck && purchase.getSettlementType() == SettlementType.FULL && purchase.getPrepaymentSum() == 0L;
		action.setEnabled(enabled);
		action.setForbiddenText(enabled ? "" : hasCheck ? V.L("Purchase.SettlementType.Forbidden") : V.L("Purchase.PurchaseIsEmpty"));
		action.setVisible(!noActions);
	}

	default void updateAgentAction(MenuServerAction action) {
		// True when any agent-capable work mode of the fiscal printer has at least one valid
		// agent.
		boolean hasAgents = WorkMode.toAvailableAgents(getFiscalPrinter().getInfo().getWorkModes())
			.map(wm -> new AvailableAgent(wm.getAgentType()))
			.anyMatch(a -> !a.getValidAgents().isEmpty());
		if (hasAgents && isNewFFDSupported()) {
			action.setVisible(true);
			PurchaseEntity purchase = getCurrentCheck();
			boolean checkExist = purchase != null;
			// The check's agent id is resolved through the payment agents settings; an unknown id
			// leaves agent null, shown as the agent-not-exists text.
			Agent agent = checkExist
				? SettingsManager
					.getSettings(PaymentAgentsSettings.class)
					.getAgentById(purchase.getAgentId())
				: null;
			action.setEnabled(checkExist);
			action.setForbiddenText(checkExist
				? agent != null ? agent.getName() : V.L("Purchase.AgentNotExists")
				: V.L("Purchase.PurchaseIsEmpty"));
		} else {
			action.setVisible(false);
		}
	}

	FiscalPrinter getFiscalPrinter();

	/**
	 * Returning false hides all actions that depend on this; implementers override it when the
	 * printer supports the newer format.
	 */
	default boolean isNewFFDSupported() {
		return false;
	}

	@Override
	default void onSendToCustomer() {
		// The method reference lets the scenario create a blank purchase only when it asks for
		// one.
		Scenario.execute(AddCustomerAddressScenario.class, AddCustomerParams.withSupplier(this::getBlankPurchase));
	}

	@Override
	default void onActivateCard() {
		Scenario.execute(RegisterCustomerCardScenario.class, AddCustomerParams.withSupplier(this::getBlankPurchase));
	}

	@Override
	default void onEmail(String email) {
		Scenario.execute(AddCustomerAddressScenario.class,
			AddCustomerParams.withEmail(email).setSupplier(this::getBlankPurchase));
	}

	@Override
	default void onPhoneNumber(String phoneNumber) {
		Scenario.execute(AddCustomerAddressScenario.class,
			AddCustomerParams.withPhone(phoneNumber).setSupplier(this::getBlankPurchase));
	}

	@Override
	default void onCardNumber(String cardNumber) {
		Scenario.execute(AddCustomerAddressScenario.class,
			AddCustomerParams.withCard(cardNumber).setSupplier(this::getBlankPurchase));
	}

	@Override
	default void eventPaymentSystemBarcode(String bankId, Map<PaymentExtDataKey, String> barcodeData) {
		// A payment-system barcode is not accepted on this screen, so only a wrong-scenario alert
		// is shown, with an empty callback.
		getDialogManager().showDialog(DialogsPayment.alertWrongScenario(() -> {}));
	}
}
