/*
 * Defers the current check, which must be fully settled with no prepayment and no lottery. The
 * flow runs as a chain of callbacks. It moves the tech process to discounts, asks for a comment,
 * records the defer, and optionally saves the order remotely. It then prints the configured number
 * of defer slips behind a success dialog. Fields hold the state shared across those steps: the
 * check, the remaining slip count, the success dialog and its button's enabled flag. The flow ends
 * through completeScenario or completeScenarioVoidResult.
 */
package ru.vallera.viki.touch.scenarios.purchase.defer;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.loyalty.LoyaltyConfirmPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.DeferScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.loyalty.domain.DiscountType;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.server.hub.HubServerBridge;

@ForbiddenStates({
		ForbiddenState.SHIFT_IS_CLOSED,
		ForbiddenState.SHIFT_IS_OVER,
		ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE,
		ForbiddenState.WRONG_FIRMWARE,
		ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME
})
public class DeferScenarioImpl implements DeferScenario {

	private static final Logger log = LoggerFactory.getLogger(DeferScenarioImpl.class);

	private TechProcessInterface tpi;
	private TechProcessEvents tpe;
	private CheckService checkService;
	private HubServerBridge hub;
	private PurchaseEntity purchase;
	private VikiBooleanProperty enabledActionProperty;
	private final AtomicInteger slipCount = new AtomicInteger();
	private CashSettings settings;
	private SimpleDialogEntity entity;
	private FiscalPrinter fp;
	private ExternalLoyaltyModule loyalty;
	private DialogServerAction dialogAction;

	@UI private PurchaseManager purchaseManager;
	@UI private DialogManager dialogManager;
	@Use private CalculateDiscountsScenario calculateDiscountsScenario;
	@Use private CheckOperationAvailableScenario checkOperationAvailableScenario;
	@Use private LoyaltyConfirmPurchaseScenario loyaltyConfirmPurchaseScenario;

	@Override
	public void init() {
		// Each bean is assigned by a callback once it becomes available, so these fields may still
		// be null until then; settings are read once here.
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tpi = it);
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> tpe = it);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, bridge -> hub = bridge);
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
		settings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced() {
		// A fresh false flag for each run keeps the success dialog's button disabled until a print
		// step turns it on.
		enabledActionProperty = VikiBooleanProperty.of(false);
		purchase = checkService.getCheck();

		if (purchase == null) {
			log.warn("tpi.getCheck() is NULL, unable to defer");
			completeScenarioVoidResult();
			return;
		}

		if (purchase.getPositions().isEmpty()) {
			log.warn("purchase is empty, unable to defer");
			completeScenarioVoidResult();
			return;
		}

		// Only a fully settled check with a zero prepayment sum can be deferred; any other
		// settlement or a prepayment takes the error branch.
		if (purchase.getSettlementType() == SettlementType.FULL && purchase.getPrepaymentSum() == 0) {
			if (purchase.hasLottery()) {
				dialogManager.showDialog(DialogsLottery.getErrorGotItBad(
						V.L("Dialogs.Error"),
						V.L("Purchase.Defer.ForbiddenLottery"),
						this::completeScenario));
				return;
			}
			continueDefer();
		} else {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
					V.L("Purchase.Defer.ForbiddenPayments"),
					this::completeScenario));
		}
	}

	private void continueDefer() {
		// The spinner is shown only when the loyalty module calculates by itself, matching the
		// branch below that queries it.
		if (loyalty.isSelfCalculation()) {
			dialogManager.showSpinner(V.L("Purchase.ExternalLoyalty.Calculation.Spinner", loyalty.getPluginReadableName()));
		}

		// A refund-by-check purchase is not moved back to waiting for goods.
		if (checkService.getCurrentPurchaseEntry().getState() != StatePurchase.WAIT_GOODS && !purchase.isRefundByCheck()) {
			tpi.goToWaitGoods();
		}
		if (checkService.getCurrentPurchaseEntry().getState() != StatePurchase.DISCOUNT) {
			try {
				if (loyalty.isSelfCalculation()) {
					PurchaseEntity check = checkService.getCheck();
					// The apply type is set only for a non-empty sale (not a refund by check or
					// tare opening) with a customer attached: ADD_POINTS when the customer has a
					// bonus program, otherwise DISCOUNT.
					if (check != null && !check.getPositions().isEmpty() && !check.isRefundByCheck() && !check.isTareOpening()) {
						PurchaseCustomerEntity customerEntity = check.getCustomer();
						if (customerEntity != null) {
							CustomerMeta customerMeta = loyalty.getClientInfo(
									customerEntity.getPhone(),
									customerEntity.getEmail(),
									customerEntity.getCard(),
									check
							);
							if (customerMeta.getLoyalData().isHasBonusProgram()) {
								check.addExtData(PurchaseExtDataKey.EXTERNAL_LOYALTY_APPLY_TYPE, DiscountType.ADD_POINTS.name());
							} else {
								check.addExtData(PurchaseExtDataKey.EXTERNAL_LOYALTY_APPLY_TYPE, DiscountType.DISCOUNT.name());
							}
						}
					}
				}

				tpi.goToDiscounts();
			} catch (Exception e) {
				// The three callbacks end the scenario, go on to the comment input anyway, or
				// rerun this method to retry.
				dialogManager.showDialog(DialogsCommons.getWarningSkipAndRepeat(
						loyalty.getPluginImage(),
						V.L("Purchase.ExternalLoyalty.Calculation.Error"),
						e.getMessage(),
						this::completeScenarioVoidResult,
						this::inputComment,
						this::continueDefer
				));
				return;
			}
		}

		inputComment();
	}

	private void inputComment() {
		// The dialog is prefilled with any stored comment. Accepted text is trimmed, so a blank
		// entry stores null. Input of 256 characters or more is rejected, and cancelling ends the
		// scenario.
		InputDialogEntity content = DialogsPurchase.getInputCommentDialog(
				V.L("Purchase.Defer.Comment"),
				purchase.getExtData(PurchaseExtDataKey.DEFER_COMMENT),
				new KeyboardAccumulator(s -> {
					purchase.addExtData(PurchaseExtDataKey.DEFER_COMMENT, StringUtils.trimToNull(s));
					tryToVoidOriginalDefer();
				}),
				s -> StringUtils.length(s) < 256,
				this::completeScenarioVoidResult
		);
		content.getInfo().setAdditionalStyle("-defer-comment");
		dialogManager.showInputDialog(content);
	}

	private void tryToVoidOriginalDefer() {
		PurchaseEntity originalPurchase = purchase.getSalePurchase();
		// A defer slip for the original purchase is printed only when this check has one and the
		// printer firmware reports defer support; the defer itself is attempted either way.
		if (originalPurchase != null && fp.getInfo().getFirmware().isDeferSupported()) {
			dialogManager.showSpinner(V.L("Purchase.Defer.SaveDialogCaption"));
			tpi.printDeferCheck(originalPurchase, true, true);
		}
		tryToDefer();
	}

	private void tryToDefer() {
		enabledActionProperty.set(false);
		try {
			tpi.deferCheck(purchase);
			saveOrderRemote();
		} catch (Exception e) {
			log.error("Error on print", e);
			checkOperationAvailableScenario.runWith(false);
			PrintErrorScenario.run(e, this::tryToDefer, this::cancelDefer);
		}
	}

	private void saveOrderRemote() {
		try {
			// The remote save runs only when remote order storage is on. On failure, skip
			// continues with the local caption and repeat calls this method again.
			if (settings.isRemoteOrdersStorage()) {
				hub.saveOrder(purchase);
			}
			continueDefer(true);
		} catch (Exception e) {
			log.error("Error on print", e);
			dialogManager.showDialog(
					DialogsCommons.getErrorGotItOrOther(
							V.L("Dialogs.Error"),
							e.getMessage(),
							V.L("Common.Buttons.Skip"),
							V.L("Common.Buttons.Repeat"),
							() -> continueDefer(false),
							this::saveOrderRemote
					)
			);
		}
	}

	private void continueDefer(boolean remoteComplete) {
		dialogAction = new DialogServerAction(
				new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE),
				this::deferComplete
		);
		// The button follows enabledActionProperty, so it stays disabled while slips are printing.
		dialogAction.enabledProperty().bind(enabledActionProperty);
		entity = DialogsCommons.successfulDefer(settings.isRemoteOrdersStorage() && remoteComplete
						? V.L("Purchase.Defer.Remote.DialogCaption", purchase.getNumber())
						: V.L("Purchase.Defer.Local.DialogCaption", purchase.getNumber()),
				purchase.getCheckSumEnd(),
				dialogAction
		);

		loyaltyConfirmPurchaseScenario.runWith(purchase);
		log.info("Check {} is deferred", purchase);
		slipCount.set(settings.getDeferCount());
		// Without a cutter and with more than one copy, the button prints the next copy on each
		// press, and the first copy is printed now. Otherwise all slips print in one go.
		if (!fp.getInfo().hasCutter() && slipCount.get() > 1) {
			dialogAction.setOnAction(this::printWithoutCut);
			dialogAction.getInfo().setText(V.L("Common.Buttons.NextCopy"));
			printWithoutCut();
		} else {
			printWithCut();
		}
		hub.sendDocumentsAndCounters();
	}

	private void printWithCut() {
		dialogManager.showDialog(entity);
		try {
			// The counter is read before it is decremented, so the loop makes deferCount plus one
			// calls. With deferCount 2 the values read are 2, 1 and 0. The second argument is true
			// only on the first call, and the print-document flag is false only on the last call.
			while (slipCount.getAndDecrement() >= 0) {
				purchase.setPrintDocument(slipCount.get() >= 0);
				tpi.printDeferCheck(
						purchase,
						slipCount.get() == settings.getDeferCount() - 1, false
				);
			}
			// The button is enabled only after every slip printed. On a printer error the alert
			// offers to finish the defer or to rerun printing from the current counter.
			enabledActionProperty.set(true);
		} catch (FiscalPrinterException e) {
			log.error("Error on print defer check with cut", e);
			dialogManager.showDialog(DialogsFiscal.alertPurchaseDefer(e.getMessage(), this::deferComplete, this::printWithCut));
		}
	}

	private void printWithoutCut() {
		enabledActionProperty.set(false);
		// Each call consumes one copy. With deferCount 3 the calls read 3, 2 and 1. The call that
		// reads 1 or less turns the button into the final Thanks action. The first call alone
		// passes true as the second argument.
		if (slipCount.getAndDecrement() <= 1) {
			dialogAction.setOnAction(this::deferComplete);
			dialogAction.getInfo().setText(V.L("Common.Buttons.Thanks"));
		}
		dialogManager.showDialog(entity);
		try {
			purchase.setPrintDocument(settings.getDeferCount() > 0);
			tpi.printDeferCheck(
					purchase,
					slipCount.get() == settings.getDeferCount() - 1, false
			);
			enabledActionProperty.set(true);
		} catch (FiscalPrinterException e) {
			log.error("Error on print defer check without cut", e);
			dialogManager.showDialog(DialogsFiscal.alertPurchaseDefer(e.getMessage(), this::deferComplete, this::printWithoutCut));
		}
	}

	private void deferComplete() {
		// Purchase completion is skipped for a cancelled check, but the new-check event and
		// scenario completion always run.
		if (purchase.getCheckStatus() != CheckStatus.Cancelled) {
			purchaseManager.doPurchaseComplete();
		}
		tpe.eventReadyToStartNewCheck();
		checkOperationAvailableScenario.runWith(false);
		completeScenario();
	}

	private void cancelDefer() {
		calculateDiscountsScenario.runWith(false);
		completeScenario();
	}
}
