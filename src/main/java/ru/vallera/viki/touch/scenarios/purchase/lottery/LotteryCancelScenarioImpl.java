/*
 * Cancels a lottery position in one of two ways: a sold ticket is cancelled through the lottery
 * service, or a pending prize payment is reported with status CANCEL. In both cases the position
 * is then marked cancelled in the check. Any failure opens a dialog that either ends the scenario
 * or calls repeat, which shows a spinner and runs cancel again on the same position.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryCancelScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.lottery.domain.CancelRequest;
import ru.cynelin.lottery.domain.objects.LotteryPaymentStatus;
import ru.cynelin.start.catalog.GoodsAttribute;

public class LotteryCancelScenarioImpl implements LotteryCancelScenario {
	private LotteryService lotteryService;
	private CheckService checkService;
	@UI private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(LotteryService.class, bean -> this.lotteryService = bean);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, bean -> this.checkService = bean);
	}

	@Override
	public void executeSynced(PositionLotteryEntity position) {
		cancel(position);
	}

	private void cancel(PositionLotteryEntity position) {
		// The caption starts as a generic error and is narrowed before each service call, so the
		// error dialog names the step that failed.
		String errorCaption = V.L("Dialogs.Error");
		try {
			if (position.needToCancelSale()) {
				errorCaption = V.L("Purchase.Lottery.CancelError");
				lotteryService.cancelTicket(new CancelRequest(position.getItem(), position.getCouponNumber(), position.getOperationId()));
				// The position is marked cancelled only after the service call succeeds, so a
				// failed call leaves it uncancelled and a retry takes the same branch again.
				checkService.updatePositionEntity(position.setCancelled(true));
			} else if (position.needToCompletePayment()) {
				errorCaption = V.L("Purchase.Lottery.PaymentCancelError");
				lotteryService.sendStatusWin(position.getOperationId(), position.getPaymentId(), LotteryPaymentStatus.CANCEL);
				checkService.updatePositionEntity(position.setCancelled(true));
			}

			// A position that needs neither action also reaches this line and completes without
			// any service call.
			completeScenario();
		} catch (Exception e) {
			dialogManager.showDialog(DialogsLottery.getErrorCancelOrRepeat(errorCaption, e.getMessage(), this::completeScenario, () -> repeat(position)));
		}
	}

	private void repeat(PositionLotteryEntity position) {
		// LOTTERY_BONUS positions get the payment-cancelling spinner text, and all other positions
		// get the sale-cancelling text.
		dialogManager.showSpinner(position.getGoodsAttribute() == GoodsAttribute.LOTTERY_BONUS ? V.L("Purchase.Lottery.Spinner.Payment.Cancelling") : V.L("Purchase.Lottery.Spinner.Sale.Cancelling"));
		cancel(position);
	}
}
