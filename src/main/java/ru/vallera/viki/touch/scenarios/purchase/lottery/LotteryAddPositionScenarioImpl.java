/*
 * Adds a lottery purchase to the current check as a new position and shows it on the sale screen.
 * executeSynced first checks that the operation is allowed and maps the purchase data to a
 * position entity. It then recalculates discounts, adds the position through the tech process, and
 * sends the UI position, subtotal and discount flag to the purchase manager. The services are set
 * by init callbacks, so init must have run and the beans must have arrived before executeSynced is
 * called.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryAddPositionScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.touch.scenarios.purchase.products.ProductToPositionEntity;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;

public class LotteryAddPositionScenarioImpl implements LotteryAddPositionScenario {
	private TechProcessInterface techProcessInterface;
	private CheckService checkService;
	@UI private PurchaseManager purchaseManager;
	@Use private CheckOperationAvailableScenario checkOperationAvailable;
	@Use private CalculateDiscountsScenario calculateDiscounts;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, bean -> this.techProcessInterface = bean);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, bean -> this.checkService = bean);
	}

	@Override
	public void executeSynced(LotteryPurchaseData lotteryPurchaseData) {
		// A null purchase ends the scenario with no result and changes neither the check nor the
		// screen.
		if (lotteryPurchaseData == null) {
			completeScenarioVoidResult();
			return;
		}

		/** проверяем доступность операции до формирования позиции */
		checkOperationAvailable.runWith(true);

		// The availability check and this mapping are outside the try, so a failure in either
		// skips the empty-check cleanup in the catch below.
		PositionEntity positionEntity = ProductToPositionEntity.mapLottery(lotteryPurchaseData);

		try {
			calculateDiscounts.runWith(false);
			techProcessInterface.addPosition(positionEntity, InsertType.Scanner);
			Position position = UIMapper.mapToUIPosition(positionEntity, false, false);
			purchaseManager.insert(position, true);
			purchaseManager.updateSubtotal(UIMapper.toPurchaseSubtotal(positionEntity.getPurchase()));
			// The flag is true only when the current purchase is in the DISCOUNT state after the
			// new position was added.
			purchaseManager.setDiscountsCalculated(checkService.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
			completeScenarioVoidResult();
		} catch (Exception e) {
			// On any failure, a purchase left with no positions is removed before the error is
			// rethrown as a ScenarioException. The check-present test skips this step when there
			// is no check at all.
			if (checkService.checkIsPresent()) {
				checkService.deletePurchaseIfEmpty(false);
			}
			throw ScenarioException.wrap(e);
		}
	}
}
