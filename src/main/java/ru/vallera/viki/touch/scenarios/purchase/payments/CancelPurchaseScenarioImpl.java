/*
 * Cancels the current purchase, starting with a void of any bank transaction through the void
 * scenario. For a committed check it cancels lottery positions that are not yet cancelled under a
 * spinner, cancels the check through the tech process and marks the purchase complete; otherwise
 * it clears the purchase. Any exception is logged and passed to handleError, which offers a repeat
 * for paper or cover problems on the fiscal printer and falls back to forced clearing in every
 * other case. techProcess and checkService are set asynchronously by init and must be present
 * before executeSynced runs.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterExceptionType;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.ClearPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryCancelScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.CancelPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.VoidBankTransactionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.LotteryConst;

public class CancelPurchaseScenarioImpl implements CancelPurchaseScenario {

	private static final Logger log = LoggerFactory.getLogger(CancelPurchaseScenarioImpl.class);

	private TechProcessInterface techProcess;
	private CheckService checkService;

	@Use
	private VoidBankTransactionScenario voidBankTransaction;

	@Use
	private ClearPurchaseScenario clearPurchaseScenario;
	@Use
	private LotteryCancelScenario lotteryCancelScenario;

	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, obj -> {
			techProcess = obj;
		});
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> {
			checkService = obj;
		});
	}

	@Override
	public void executeSynced() {
		cancelPurchase();
	}

	private void cancelPurchase() {
		try {
			// An empty result stops cancellation here; errorBankVoid, passed as the error
			// callback, shows a dialog whose action restarts cancelPurchase from this first step.
			if (!voidBankTransaction.run(this::errorBankVoid).isPresent()){
				return;
			}

			// A check that is not committed has nothing to cancel in the tech process, so it takes
			// the forced clearing path instead.
			if (!checkService.getCheck().isNotCommitted()){
				SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Purchase.Cancellation")));
				dialogManager.showSpinner(spinner);

				// Runs before cancelCheck; cancelLotteryPositions saves the purchase itself after
				// the lottery scenarios have run.
				cancelLotteryPositions(techProcess.getCheckService().getCheck(), spinner);

				// Restores the general text, because the lottery loop may have switched the
				// spinner to a sale or payment message.
				spinner.setText(V.L("Purchase.Cancellation"));

				techProcess.cancelCheck();
				purchaseManager.doPurchaseComplete();
				completeScenarioVoidResult();

			}else{
				forceCancelPurchase();
			}

		} catch (Exception e) {
			log.error("Exception on cancel purchase", e);
			// Passes cancelPurchase as the repeat action, so a repeat after a printer problem
			// starts again from the bank void step.
			handleError(e, this::cancelPurchase);
		}
	}

	/**
	 * Selects only lottery positions that are not cancelled. For each position the sale text wins
	 * over the payment text, and a position needing neither keeps the previous text. saveCheck
	 * runs only when at least one position was found.
	 */
	private void cancelLotteryPositions(PurchaseEntity purchase, SpinnerEntity spinner) {
		List<PositionLotteryEntity> lotteryPositions = LotteryConst.getLotteryPositions(purchase, pos -> !pos.isCancelled());

		if (lotteryPositions.isEmpty()){
			return;
		}

		for (PositionLotteryEntity position : lotteryPositions) {
			if (position.needToCancelSale()){
				spinner.setText(V.L("Purchase.Lottery.Spinner.Sale.Cancelling"));
			} else if (position.needToCompletePayment()) {
				spinner.setText(V.L("Purchase.Lottery.Spinner.Payment.Cancelling"));
			}
			lotteryCancelScenario.runWith(position);
		}

		techProcess.saveCheck(purchase);
	}

	private void handleError(Exception e, Runnable onRepeat) {
		// The repeat dialog is offered only for a fiscal printer error whose type is not
		// BEFORE_FISCALIZE and whose status is END_PAPER or OPEN_COVER; every other exception ends
		// in forced clearing.
		if (e instanceof FiscalPrinterException fpe &&
				fpe.getExceptionType() != FiscalPrinterExceptionType.BEFORE_FISCALIZE) {
			StatusFP.Status status = fpe.getFiscalPrinterStatus();
			if (status == StatusFP.Status.END_PAPER || status == StatusFP.Status.OPEN_COVER) {
				dialogManager.showDialog(DialogsFiscal.alertFiscalOutOfPaper(() -> completeAndRun(onRepeat),
						V.L("Common.Buttons.Repeat")));
				return;
			}
		}

		completeAndRun(this::forceCancelPurchase);
	}

	private void forceCancelPurchase() {
		clearPurchaseScenario.run();
		completeScenarioVoidResult();
	}

	/**
	 * Completes this scenario before running the follow-up action, so the action runs after
	 * completion rather than inside it.
	 */
	private void completeAndRun(Runnable runnable){
		completeScenario();
		runnable.run();
	}

	private void errorBankVoid(ScenarioException exception) {
		dialogManager.showDialog(DialogsPayment.alertBankVoidError(exception.getMessage(), this::cancelPurchase));
	}

}
