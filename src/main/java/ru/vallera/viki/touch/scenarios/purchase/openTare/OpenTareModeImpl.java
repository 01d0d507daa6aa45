/*
 * Purchase mode for opening tare. Scanned or chosen products go through
 * AddProductOnTareOpenScenario with the tare-open flag set, and subtotal goes through print-type
 * selection first. When marked tare is enabled, the kebab menu offers tap info and tap disconnect.
 * Discount and magnetic cards are refused with a warning. Leaving the mode switches to SaleMode
 * only when no check is open, and in that case the catalog's summarize mode is restored from
 * CashSettings after showMode turned it off.
 */
package ru.vallera.viki.touch.scenarios.purchase.openTare;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.events.TapListener;
import ru.vallera.viki.core.scenarios.purchase.openTare.DisconnectTapScenario;
import ru.vallera.viki.core.scenarios.purchase.openTare.OpenTareMode;
import ru.vallera.viki.core.scenarios.purchase.payments.FinalizePaidPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SubtotalScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductOnTareOpenScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionParams;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.main.keyboard.VikiKeyboard;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.purchase.BasePurchaseMode;
import ru.vallera.viki.user.VikiRight;
import ru.cynelin.edo.ParsedExciseBarcode;

@ForbiddenStates({
		ForbiddenState.OPERATION_LOCKED, ForbiddenState.CYNELIN_START_KEY_INACTIVE, ForbiddenState.CYNELIN_START_KEY_EXPIRED, ForbiddenState.REFUND_PURCHASE_EXISTS,
		ForbiddenState.REFUND_BY_CHECK_EXISTS, ForbiddenState.SALE_PURCHASE_EXISTS, ForbiddenState.CHECK_FOR_DEFERRED_EXISTS, ForbiddenState.FN_NOT_REGISTERED, ForbiddenState.ARCHIVE_FN_CLOSED,
		ForbiddenState.SHIFT_IS_OVER, ForbiddenState.SHIFT_IS_CLOSED, ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE, ForbiddenState.WRONG_FIRMWARE,
		ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME, ForbiddenState.NEED_RESTART_TO_SET_TIME
})
public class OpenTareModeImpl extends BasePurchaseMode implements OpenTareMode, TapListener {

	@Use
	private SaleMode saleMode;
	@Use
	private FinalizePaidPurchaseScenario finalizePaidPurchaseScenario;
	@Use
	private AddProductOnTareOpenScenario addProduct;
	@Use
	private EditPositionScenario editPosition;
	@Use
	private PrintTypeSelectorScenario printTypeSelectorScenario;
	@Use
	private DisconnectTapScenario disconnectTapScenario;
	@Use
	private SubtotalScenario subtotalScenario;

	@UI
	private CommonPurchasePlaceManager placeManager;
	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;

	@Override
	public void init() {
		super.init();
		// catalogTileModel is assigned asynchronously, and showMode and onFinishEvent dereference
		// it.
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, it -> catalogTileModel = it.getCatalogTileModel());
	}

	@Override
	public void onRawKey(Key key) {
		// The key is first converted from the Russian layout, so the same physical key opens
		// search on either layout. Every other key goes to the purchase manager.
		if (StringUtils.equalsIgnoreCase(VikiKeyboard.convertLayoutToEnglishIfRussian(key.asString()), "`")) {
			onSearch();
		} else {
			purchaseManager.applyRawKey(key);
		}
	}

	@Override
	public CommonPurchasePlaceManager getPlaceManager() {
		return placeManager;
	}

	@Override
	public void showMode() {
		showMode("open_tare");
		// Summarize mode stays off while in this mode; onFinishEvent restores the configured value
		// when returning to sale mode.
		catalogTileModel.useSummarizeModeProperty().set(false);
	}

	@Override
	public void onActivateMode() {
		super.onActivateMode();

		// Runs the paid-purchase finalization on every activation, before the purchase view is
		// configured.
		finalizePaidPurchaseScenario.run();

		// Sets the view for an empty check and marks the purchase view as open tare without
		// deferral.
		purchaseManager.setEmptyTitle(VikiLang.getString("Purchase.OpenTare.ScanProductToRefund"))
				.setEmptyDescription("")
				.setEmptyGuidance("")
				.setPayButtonCaption(VikiLang.getString("Purchase.OpenTare.SubtotalButton"))
				.setEmptyImage("open_tare")
				.setOpenTare(true)
				.setDefer(false);

		getDialogManager().hideSpinner();
	}

	@Override
	public void onSubtotal() {
		if (unableSubtotal()) return;

		// Subtotal runs only when a print type is returned; an empty result, such as a cancelled
		// selection, leaves the check as it is.
		printTypeSelectorScenario.runWith(new PrintTypeParam(getCurrentCheck(), V.L("Purchase.OpenTare")))
				.ifPresent(print -> subtotalScenario.run());
	}

	@Override
	protected void showCustomerDisplay() {
		tpe.eventServiceMode();
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// The kebab button exists only with marked tare, which matches getKebabActions returning
		// nothing otherwise.
		return egaisSettings.isUseMarkedTare()
				? Arrays.asList(HeaderTools.SEARCH, HeaderTools.KEBAB)
				: Collections.singletonList(HeaderTools.SEARCH);
	}

	@Override
	public List<MenuServerAction> getKebabActions() {
		if (!egaisSettings.isUseMarkedTare()) return Collections.emptyList();
		// Tap info stays visible for users without TAPS_VIEW, but disabled and showing an
		// access-denied text. Disconnect is not limited by that right here.
		boolean tagsView = userService.checkUserRight(VikiRight.TAPS_VIEW);
		return Arrays.asList(
				UIMapper.createKebabAction(V.L("Purchase.TapInfo"), this::showTapInfo, UISkins.TAP_INFO)
						.setEnabled(tagsView)
						.setForbiddenText(tagsView ? "" : V.L("Settings.Users.AccessDenied")),
				UIMapper.createKebabAction(V.L("Purchase.OpenTare.TapDisconnect"), disconnectTapScenario::run, UISkins.TAP_DISCONNECT)
		);
	}

	@Override
	public boolean isNewFFDSupported() {
		return false;
	}

	@Override
	public boolean addProduct(ProductEntity product, InsertType insertType) {
		// The tare-open flag goes to the add-product scenario, and an empty scenario result counts
		// as not added.
		ProductHandler productHandler = new ProductHandler(product, insertType).setTareOpen(true);
		return getAddProductScenario().runWith(productHandler).orElse(false);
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
	public void onFinishEvent() {
		// There are three outcomes: in a sub-mode the base class handles finishing; with no check
		// the summarize setting is restored and sale mode starts; with a check still open an alert
		// is shown and the mode stays active.
		if (catalogTileModel.isSubMode()) {
			super.onFinishEvent();
		} else if (checkService.checkIsAbsent()) {
			catalogTileModel.useSummarizeModeProperty().set(SettingsManager.getSettings(CashSettings.class).isUseSummarizeCash());
			saleMode.activate();
		} else {
			dialogManager.showDialog(DialogsPurchase.alertFinishOpenTare());
		}
	}

	@Override
	public void onSelectPurchasePosition(long positionId) {
		try {
			// Any exception from editing is wrapped and passed to the scenario's own error
			// handling instead of propagating out of the event.
			editPosition.runWith(new EditPositionParams().setId(positionId));
		} catch (Exception e) {
			editPosition.onFinishWithError(ScenarioException.wrap(e));
		}
	}

	@Override
	public void onDiscountCard(String cardNumber) {
		// Discount cards cannot be used in this mode; onCardRead shows the same warning for read
		// cards.
		dialogManager.showDialog(DialogsCommons.alertSimple(DialogStyle.WARNING, V.L("Dialogs.Attention"), V.L("Purchase.ScanDiscountCard.Forbidden"), dialogManager::closeDialog));
	}

	@Override
	public void onCardRead(String track1, String track2) {
		dialogManager.showDialog(DialogsCommons.alertSimple(DialogStyle.WARNING, V.L("Dialogs.Attention"), V.L("Purchase.ScanDiscountCard.Forbidden"), dialogManager::closeDialog));
	}

	@Override
	public void onSendToCustomer() {
	}

	@Override
	public void onActivateCard() {
	}

	@Override
	public void onEmail(String email) {
	}

	@Override
	public void onPhoneNumber(String phoneNumber) {
	}

	@Override
	public void onCardNumber(String cardNumber) {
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
	public void onMarkedBarcode(ParsedExciseBarcode barcode) {
		ProductEntity product = null;
		// product is declared outside the try so the fallback after the finally block can test it.
		// If processBarcode throws, the spinner is still hidden, the exception propagates and the
		// fallback does not run.
		try {
			dialogManager.showSpinner(V.L("Common.WaitPlease.ProductSearch"));
			if ((product = catalog.processBarcode(barcode.getOriginalBarcode())) != null) {
				addProduct(product, InsertType.Scanner);
			}
		} finally {
			dialogManager.hideSpinner();
		}
		// Unknown product: fall back to the EAN part of a valid marked barcode
		if (product == null) {
			// An invalid barcode or a blank EAN leads to nothing at all, with no message shown.
			Optional.of(barcode)
					.filter(ParsedExciseBarcode::isValid)
					.map(ParsedExciseBarcode::getEan)
					.filter(StringUtils::isNotBlank)
					.ifPresent(this::onUnhandledBarcode);
		}
	}

	@Override
	public void onTap() {
		// A tap event opens the same tap info as the kebab item.
		showTapInfo();
	}
}
