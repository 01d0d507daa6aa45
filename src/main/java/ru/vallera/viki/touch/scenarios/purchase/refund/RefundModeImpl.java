package ru.vallera.viki.touch.scenarios.purchase.refund;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.TaxModeSelectType;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.documents.SearchDocumentByNumberScenario;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.PurchaseActionsScenario;
import ru.vallera.viki.core.scenarios.purchase.additional_requisite.AdditionalRequisiteScenario;
import ru.vallera.viki.core.scenarios.purchase.agent.AddAgentToCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityParams;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.CorrectionScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.FinalizePaidPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductOnRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ApplyPrePaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeSettlementTypeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionParams;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.PurchaseSearchParameters;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundMode;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundSearchResult;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.purchase.BasePurchaseMode;
import ru.vallera.viki.user.VikiRight;

/**
 * Возврат по коду продукта (штрихкоду)
 */
@ForbiddenStates({
        // Unlike RefundByCheckModeImpl, this list also forbids entry while a tare-opening purchase
        // or a refund by check exists.
        ForbiddenState.OPERATION_LOCKED,
        ForbiddenState.CYNELIN_START_KEY_INACTIVE,
        ForbiddenState.CYNELIN_START_KEY_EXPIRED,
        ForbiddenState.SALE_PURCHASE_EXISTS,
        ForbiddenState.TARE_OPENING_PURCHASE_EXISTS,
        ForbiddenState.REFUND_BY_CHECK_EXISTS,
        ForbiddenState.CHECK_FOR_DEFERRED_EXISTS,
        ForbiddenState.FN_NOT_REGISTERED,
        ForbiddenState.ARCHIVE_FN_CLOSED,
        ForbiddenState.SHIFT_IS_OVER,
        ForbiddenState.SHIFT_IS_CLOSED,
        ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE,
        ForbiddenState.WRONG_FIRMWARE,
        ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME,
        ForbiddenState.NEED_RESTART_TO_SET_TIME
})
public class RefundModeImpl extends BasePurchaseMode implements RefundMode {

	// Fixed-order menu list built in init and returned by getKebabActions. It is fixed-size
	// because it comes from Arrays.asList.
	private List<MenuServerAction> kebabActions;
	private MenuServerAction refundByCheck;
	private MenuServerAction changeSettlementTypeAction;
	private MenuServerAction applyPrePaymentAction;
	private MenuServerAction changeTaxModeAction;
	private MenuServerAction legalEntityAction;
	private MenuServerAction agentAction;
	private MenuServerAction manualActions;
	private MenuServerAction additionalRequisiteAction;
	private MenuServerAction correction;

	@UI
	private CommonPurchasePlaceManager placeManager;
	@UI
	private PurchaseManager purchaseManager;
	@UI
	private DialogManager dialogManager;

	@Use
	private AddProductOnRefundScenario addProduct;
	@Use
	private FinalizePaidPurchaseScenario finalizePaidPurchaseScenario;
	@Use
	private EditPositionScenario editPosition;
	@Use
	private ChangeSettlementTypeScenario changeSettlementTypeScenario;
	@Use
	private ApplyPrePaymentScenario applyPrePaymentScenario;
	@Use
	private PurchaseSearchParameters inputSearchParameters;
	@Use
	private SearchDocumentByNumberScenario search;
	@Use
	private MakeRefundScenario makeRefundScenario;
	@Use
	private CalculateDiscountsScenario calculateDiscounts;
	@Use
	private ChangeTaxModeScenario changeTaxModeScenario;
	@Use
	private AddAgentToCheckScenario addAgentToCheckScenario;
	@Use
	private EditLegalEntityScenario editLegalEntityScenario;
	@Use
	private PurchaseActionsScenario purchaseActionsScenario;
	@Use
	private AdditionalRequisiteScenario additionalRequisiteScenario;
	@Use
	private CorrectionScenario correctionScenario;

	// Must run before showMode or getKebabActions, which dereference the action fields created
	// here.
	@Override
	public void init() {
		super.init();

		refundByCheck = UIMapper.createKebabAction(V.L("Purchase.RefundByCheck"), this::searchCheck, UISkins.REFUND_BY_CHECK);
		applyPrePaymentAction = UIMapper.createKebabAction(V.L("Purchase.Prepayment"), applyPrePaymentScenario::run, UISkins.PREPAYMENT);
		// Built after applyPrePaymentAction because it takes that action as an argument.
		changeSettlementTypeAction = makeChangeSettlementTypeAction(changeSettlementTypeScenario, applyPrePaymentAction);
		changeTaxModeAction = UIMapper.createKebabAction(V.L("Settings.SaleRules.TaxMode"), this::onTaxModeEdit, UISkins.TAX_MODE);
		additionalRequisiteAction = UIMapper.createKebabAction(V.L("Purchase.AddRequisite.Item"),
				() -> additionalRequisiteScenario.runWith(getCurrentCheck()), UISkins.ADD_REQUISITE);
		legalEntityAction = UIMapper.createKebabAction(V.L("Purchase.LegalEntity"), () -> editLegalEntityScenario
				.runWith(new EditLegalEntityParams("refund", this::getBlankPurchase)), UISkins.LEGAL_ENTITY);
		agentAction = UIMapper.createKebabAction(V.L("Purchase.Agent.Select"), addAgentToCheckScenario::run, UISkins.AGENT);
		correction = UIMapper.createKebabAction(V.L("Purchase.Correction"), () -> correctionScenario.runWith(getCurrentCheck()), UISkins.CORRECTION);
		manualActions = UIMapper.createKebabAction(V.L("Purchase.Discounts"), () -> purchaseActionsScenario.runWith(getCurrentCheck()),
				UISkins.DISCOUNT);

		MenuServerAction delimiter = new MenuServerAction();
		// The separator's visibility is bound to the discount action, so it shows only when
		// manualActions is visible.
		delimiter.visibleProperty().bind(manualActions.visibleProperty());
		kebabActions = Arrays.asList(
				refundByCheck,
				changeSettlementTypeAction,
				applyPrePaymentAction,
				changeTaxModeAction,
				legalEntityAction,
				agentAction,
				delimiter,
				manualActions,
				additionalRequisiteAction,
				correction
		);

	}
	// The default tax mode changes only when the scenario returns a mode. If the choice is
	// cancelled, nothing happens.
	private void onTaxModeEdit() {
		changeTaxModeScenario.run().ifPresent(this::changeTaxMode);
	}

	// Saves the new mode as the default, shows its full label on the menu action and its short
	// label in the summary.
	private void changeTaxMode(TaxMode taxMode) {
		cashSettings.setDefaultTaxMode(taxMode);
		changeTaxModeAction.setForbiddenText(taxMode.getLabel());
		purchaseManager.getSummarizeEntity().setSelectedTaxModeCaption(taxMode.getShortLabel());
	}

	private void searchCheck() {
		// Cancelling the parameter input, or finding no document, ends the flow without starting a
		// refund.
		inputSearchParameters.run().ifPresent(this::doRefund);
	}

	private void doRefund(RefundSearchResult searchResult) {
		search.runWith(searchResult)
				.ifPresent(purchase -> makeRefundScenario.executeWith(new PrintDetailParams(this, purchase, searchResult.getDocumentNumber(), Collections.emptyList())));
	}

	@Override
	public void afterClearPurchase() {
		updateHead();
	}

	@Override
	public CommonPurchasePlaceManager getPlaceManager() {
		return placeManager;
	}

	@Override
	public void showMode() {
		showMode("refund");
		// Refund by check is allowed only while no receipt is open in this mode.
		refundByCheck.enabledProperty().set(checkService.checkIsAbsent());
		updateCommonActions(changeSettlementTypeAction, applyPrePaymentAction, legalEntityAction, additionalRequisiteAction);
		updateAgentAction(agentAction);
		updatePurchaseDiscountAction(manualActions);
		// The correction action is offered only when the printer uses FFD 1.2 and is hidden
		// otherwise.
		if (fiscalPrinter.getInfo().useFfd12()) {
			updateCorrectionAction(correction);
		} else {
			correction.setVisible(false);
		}
	}

	@Override
	public void onActivateMode() {
		super.onActivateMode();

		finalizePaidPurchaseScenario.run();

		purchaseManager
				.setEmptyTitle(V.L("Purchase.Refund.ScanProductToRefund"))
				.setEmptyDescription("")
				.setEmptyGuidance("")
				.setPayButtonCaption(V.L("Purchase.Refund.SubtotalButton"))
				.setSubtotalCaption(V.L("Purchase.Refund.TotalSum"))
				.setEmptyImage("products")
				.setOpenTare(false)
				.setDefer(false);
		// Re-reads summarize mode from the settings on each activation, in line with what
		// RefundByCheckModeImpl restores on exit.
		catalogTileModel.useSummarizeModeProperty().set(cashSettings.isUseSummarizeCash());
		getDialogManager().hideSpinner();
	}

	@Override
	public List<MenuServerAction> getKebabActions() {
		// Visible only when all three hold: selection happens before subtotal, the firmware
		// supports several tax modes, and the printer lists more than one. For example, two modes
		// with BEFORE_SUBTOTAL and capable firmware make it visible, while a single mode hides it.
		// It is enabled only for users with the TAX_SYSTEM_CHANGE right.
		changeTaxModeAction.setForbiddenText(cashSettings.getDefaultTaxMode().getLabel())
				.setVisible(
						cashSettings.getTaxModeSelectType() == TaxModeSelectType.BEFORE_SUBTOTAL &&
								fiscalPrinter.getInfo().getFirmware().isManyTaxModes() &&
								fiscalPrinter.getInfo().getTaxModes().size() > 1)
				.setEnabled(userService.checkUserRight(VikiRight.TAX_SYSTEM_CHANGE));
		return kebabActions;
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
		try {
			// Opens the position editable, unlike the read-only edit in refund by check.
			editPosition.runWith(new EditPositionParams().setId(positionId));
		} catch (Exception e) {
			editPosition.onFinishWithError(ScenarioException.wrap(e));
		}
	}

	@Override
	public PurchaseEntity getBlankPurchase() {
		PurchaseEntity result = new PurchaseEntity();
		result.setRefund(true);
		return result;
	}

	@Override
	public void onDiscountCard(String cardNumber) {
		// Runs the discount scenario with false before adding the card, then marks in the UI that
		// a card is present.
		calculateDiscounts.runWith(false);
		checkService.addCard(cardNumber, this::getBlankPurchase);
		purchaseManager.setCardExists(true);
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// Only the search tool is shown in the header.
		return Collections.singletonList(HeaderTools.SEARCH);
	}

	@Override
	public void onCalculateDiscounts(Boolean calculateDiscounts) {
		// The field shares its name with the parameter, so this. selects the scenario.
		this.calculateDiscounts.runWith(calculateDiscounts);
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
	public void onCopy() {
		purchaseManager.copy();
	}

	@Override
	public boolean onPaste(String clipboard) {
		// Returns the purchase manager's result, telling the caller whether the clipboard text was
		// accepted.
		return purchaseManager.paste(clipboard);
	}
}
