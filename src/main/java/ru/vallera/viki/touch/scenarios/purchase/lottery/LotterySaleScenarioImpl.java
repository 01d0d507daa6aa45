/*
 * Handles a scanned lottery ticket barcode and adds the ticket to the current check. It first
 * refuses with an error dialog when the lottery service is inactive, when the check already
 * carries a lottery bonus, or when the fiscal printer info reports no lottery agent. Otherwise it
 * runs the check-operation availability scenario and rejects a barcode already on the check. It
 * then fetches the product by its product code, tags the product with the scanned barcode, and
 * passes it through the request-params scenario to the add-position scenario. Each branch ends the
 * scenario, either directly or when its error dialog is dismissed.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import static ru.vallera.viki.lang.V.L;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryAddPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryBarcode;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryRequestParamsScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotterySaleScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.lottery.LotteryService;

@ForbiddenStates({ForbiddenState.KKT_LOTTERY_NOT_SUPPORTED, ForbiddenState.OPERATION_LOCKED,
		ForbiddenState.SHIFT_IS_OVER, ForbiddenState.SHIFT_IS_CLOSED})
public class LotterySaleScenarioImpl implements LotterySaleScenario {

	// These three services are filled in asynchronously by the callbacks registered in init, so
	// they stay null until each bean has been delivered.
	private LotteryService lotteryService;
	private CheckService cs;
	private FiscalPrinter fp;
	
	@UI
	private DialogManager dialogManager;
	@Use
	private LotteryRequestParamsScenario requestParamsScenario;
	@Use
	private CheckOperationAvailableScenario checkOperationAvailable;
	@Use
	private LotteryAddPositionScenario addPositionScenario;


	@Override
	public void init() {
		// Each callback stores the bean once it becomes available, and executeSynced dereferences
		// the stored beans without a null check.
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(LotteryService.class, o -> this.lotteryService = o);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, o -> this.fp = o);
	}

	@Override
	public void executeSynced(LotteryBarcode lotteryBarcode) {

		if (!lotteryService.isActive()) {
			dialogManager.showDialog(DialogsLottery.getErrorGotItBad(L("Dialogs.Error"),
					L("Purchase.Lottery.LotteryNotActive"), this::completeScenarioVoidResult));
			return;
		}

		// If there is no current check, this counts as having no lottery bonus, so the sale goes
		// on.
		if (Optional.ofNullable(cs.getCheck())
				.map(PurchaseEntity::isLotteryBonus)
				.orElse(false)) {
			dialogManager.showDialog(DialogsLottery.getErrorGotItBad(L("Dialogs.Error"),
					L("Purchase.AddPosition.LotteryBonusExists"), this::completeScenarioVoidResult));
			return;
		}

		if (!fp.getInfo().hasLotteryAgent()) {
			dialogManager.showDialog(DialogsLottery.getErrorGotItBad(L("Dialogs.Error"),
					L("Settings.Lottery.Agent.NeedRegister"), this::completeScenarioVoidResult));
			return;
		}

		try {
			// This runs inside the try, so any exception it throws is shown through the
			// get-product error dialog with the exception's message.
			checkOperationAvailable.runWith(true);

			dialogManager.showSpinner(L("Purchase.Lottery.Spinner.GetProduct"));
			// This blocks a duplicate ticket: any position whose barcode equals the scanned one
			// stops the sale. StringUtils.equals treats two nulls as equal, so a null scanned
			// barcode matches a position that has no barcode.
			if (Optional.ofNullable(cs.getCheck())
					.map(c -> c.getPositions().stream())
					.filter(s -> s.anyMatch(p->StringUtils.equals(lotteryBarcode.getBarcode(), p.getBarCode())))
					.isPresent())
				throw new CashException(L("Purchase.Lottery.AlreadyExistsInCheck"));
			// The fetched product gets the scanned barcode before the params scenario sees it. If
			// that scenario returns an empty Optional, the add-position scenario receives null.
			addPositionScenario.runWith(requestParamsScenario.runWith(lotteryService.getProduct(lotteryBarcode.getProductCode())
					.setBarcode(lotteryBarcode.getBarcode())).orElse(null));
			// The scenario completes only after the add-position call returns normally.
			completeScenarioVoidResult();
		} catch (Exception e) {
			// This catches failures from the availability check, the duplicate check, the product
			// lookup and the add-position step alike.
			dialogManager.showDialog(DialogsLottery.getErrorGotItBad(L("Purchase.Lottery.GetProductError"),
					e.getMessage(), this::completeScenarioVoidResult));

		}
	}


}
