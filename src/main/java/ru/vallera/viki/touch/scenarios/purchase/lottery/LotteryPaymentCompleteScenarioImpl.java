/*
 * Completes the payout of lottery wins. It reports status OK to the lottery service for each given
 * position and then marks that position cancelled in the check. A spinner covers the work. A
 * failure shows a dialog that either ends the scenario with no result or reruns the whole batch.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import java.util.List;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryPaymentCompleteScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.lottery.domain.objects.LotteryPaymentStatus;

public class LotteryPaymentCompleteScenarioImpl implements LotteryPaymentCompleteScenario {
	private LotteryService lotteryService;
	private CheckService checkService;
	@UI private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(LotteryService.class, bean -> this.lotteryService = bean);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, bean -> this.checkService = bean);
	}

	@Override
	public void executeSynced(List<PositionLotteryEntity> positions) {
		doExecute(positions, LotteryPaymentStatus.OK);
	}

	private void doExecute(List<PositionLotteryEntity> positions, LotteryPaymentStatus lotteryPaymentStatus) {
		try {
			dialogManager.showSpinner(V.L("Purchase.Lottery.Spinner.Completing"));
			// An empty list sends nothing and completes at once.
			for (PositionLotteryEntity position : positions) {
				lotteryService.sendStatusWin(position.getOperationId(), position.getPaymentId(), lotteryPaymentStatus);
				// Each position is updated right after its own status is sent, so when a later one
				// fails, the earlier positions are already marked.
				checkService.updatePositionEntity(position.setCancelled(true));
			}

			completeScenarioVoidResult();
		} catch (Exception e) {
			// Repeat calls doExecute with the same list and status, so it starts again from the
			// first position and sends status again for positions that had already succeeded.
			dialogManager.showDialog(DialogsLottery.getErrorCancelOrRepeat(V.L("Purchase.Lottery.PaymentCompletingError"), e.getMessage(),
					this::completeScenarioVoidResult, () -> doExecute(positions, lotteryPaymentStatus)));
		}
	}
}
