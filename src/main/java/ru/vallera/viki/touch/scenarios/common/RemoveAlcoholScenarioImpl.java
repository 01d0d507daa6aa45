/*
 * Removes from the current purchase every alcohol position that needs an excise mark. If the
 * purchase is already in the payment state, the bank transaction is voided first. Only on success
 * is fiscalization cancelled and the process returned to waiting for goods. Each matching position
 * is then deleted both in the tech process and on the purchase screen. The first deletion error
 * shows a dialog and stops the loop, leaving the remaining positions in place.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.common.RemoveAlcoholScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.VoidBankTransactionScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;

public class RemoveAlcoholScenarioImpl implements RemoveAlcoholScenario {

	private static final Logger log = LoggerFactory.getLogger(RemoveAlcoholScenarioImpl.class);

	private TechProcessInterface tpi;

	private CheckService cs;

	@UI
	private DialogManager dialogManager;

	@UI
	private PurchaseManager purchaseManager;

	@Use
	private VoidBankTransactionScenario voidBankTransaction;

	@Override
	public void init() {
		// Both services arrive through callbacks, so tpi and cs stay null until the beans become
		// available; executeSynced relies on both being set by then.
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, t -> tpi = t);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
	}

	@Override
	public void executeSynced() {
		dialogManager.closeDialog();
		// Only a purchase in PAYMENTS can have a bank transaction to void; in any other state
		// positions are removed directly.
		if (cs.getCurrentPurchaseEntry().getState() == StatePurchase.PAYMENTS) {
			voidCashless();
		} else {
			continueExecute(false);
		}
	}

	private void voidCashless() {
		//отмена банковской транзакции перед удалением алкогольных позиций
		if (voidBankTransaction.run(this::errorBankVoid).isPresent()) {
			continueExecute(true);
		}
	}

	private void errorBankVoid(ScenarioException exception) {
		dialogManager.showDialog(DialogsPayment.alertBankVoidError(exception.getMessage(), this::voidCashless));
	}

	private void continueExecute(boolean fiscalizeCanceled) {
		PurchaseEntity purchase = cs.getCheck();

		if (fiscalizeCanceled) {
			// The tech process goes back to waiting for goods before the check's fiscalization is
			// cancelled.
			tpi.goToWaitGoods();
			cs.fiscalizeCanceled(purchase);
		}

		// The positions to delete are collected into a separate list first, so the loop walks a
		// snapshot rather than the purchase's own position list.
		List<PositionEntity> positionsForDelete = purchase.getPositions().stream().filter(next -> next instanceof PositionSpiritsEntity && next.isNeedExciseMark()).collect(Collectors.toList());

		for (PositionEntity p : positionsForDelete) {
			try {
				tpi.deletePosition(p);
				purchaseManager.delete(p.getId(), UIMapper.toPurchaseSubtotal(purchase));
				// The discount flag is recomputed from the purchase state after each deletion.
				purchaseManager.setDiscountsCalculated(cs.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
			} catch (CashException e) {
				log.error("", e);
				// Closing this dialog completes the scenario, and later matching positions stay in
				// the purchase.
				dialogManager.showDialog(DialogsPurchase.alertErrorOnDeletePosition(e.getMessage(), this::completeScenario));
				return;
			}
		}
		completeScenario();
	}
}
