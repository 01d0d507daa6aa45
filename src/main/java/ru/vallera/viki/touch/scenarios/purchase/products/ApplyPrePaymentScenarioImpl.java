/*
 * Lets the cashier enter a prepayment sum. executeSynced switches the tech process to discounts,
 * then opens an input dialog preset with the current prepayment sum and bounded by
 * calculateMaxPrepaid. Confirming applies the sum and refreshes the sale screen, while cancelling
 * only completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.scenarios.purchase.products.ApplyPrePaymentScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;

public class ApplyPrePaymentScenarioImpl implements ApplyPrePaymentScenario {

	private TechProcessInterface tpi;
	private CheckService checkService;
	private StartLoyalService ls;

	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tpi = it);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
		VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, it -> ls = it);
	}

	@Override
	public void executeSynced() {
		tpi.goToDiscounts();
		PurchaseEntity purchase = checkService.getCheck();
		dialogManager.showInputDialog(
				DialogsPurchase.inputSum(
						"Сумма предоплаты",
						purchase.getPrepaymentSum(),
						purchase.calculateMaxPrepaid(),
						"Превышает сумму чека с учетом способа расчета",
						sum -> {
							// After the sum is applied, positions are rebuilt from the purchase
							// read above plus its loyalty transaction, and the subtotal comes from
							// a fresh getCheck. The discounts-calculated flag is true only when
							// the current entry is in the DISCOUNT state.
							checkService.applyPrePayment(sum);
							purchaseManager.updatePositions(UIMapper.mapPurchaseToUIPositions(purchase, ls.getLoyTransactionEntity(purchase)));
							purchaseManager.updateSubtotal(UIMapper.toPurchaseSubtotal(checkService.getCheck()));
							purchaseManager.setDiscountsCalculated(checkService.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
							completeScenario();
						},
						this::completeScenario
				)
		);
	}
}
