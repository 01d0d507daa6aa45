/*
 * Sends lottery purchase data to the lottery service for validation and copies the ticket number,
 * price, numbers, additional numbers and formatted numbers from the response into the same data
 * object. It then completes the scenario with that object. Null input completes with no result,
 * and any failure shows an error dialog that completes with no result when dismissed.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import static ru.vallera.viki.lang.V.L;

import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryValidateScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.lottery.domain.ValidateResponse;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.lottery.domain.objects.LotteryValidateParams;

public class LotteryValidateScenarioImpl implements LotteryValidateScenario {

	/**
	 * This is set by the init callback. If it is still null, validateTicket throws inside the try
	 * and the validation error dialog is shown.
	 */
	private LotteryService lotteryModule;

	@UI
	private DialogManager dialogManager;


	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(LotteryService.class, o -> lotteryModule = o);
	}

	@Override
	public void executeSynced(LotteryPurchaseData lotteryPurchaseData) {
		if (lotteryPurchaseData == null) {
			completeScenarioVoidResult();
		}
		else try {
			dialogManager.showSpinner(L("Purchase.Lottery.Spinner.Validating"));
			ValidateResponse validateResult = lotteryModule.validateTicket(new LotteryValidateParams(lotteryPurchaseData));
			// The setters are chained, so the object passed to completeScenario is whatever the
			// last setter returns. The response fields overwrite any values already held in the
			// purchase data.
			completeScenario(lotteryPurchaseData
					.setTicketNumber(validateResult.getTicketNumber())
					.setTicketPrice(validateResult.getTicketPrice())
					.setNumbers(validateResult.getNumbers())
					.setAddNumbers(validateResult.getAddNumbers())
					.setNumbersFormatted(validateResult.getNumbersAsString()));
		}
		catch (Exception e) {
			dialogManager.showDialog(DialogsLottery.getErrorGotItBad(L("Purchase.Lottery.ValidationError"),
					e.getMessage(), this::completeScenarioVoidResult));
		}
	}


}
