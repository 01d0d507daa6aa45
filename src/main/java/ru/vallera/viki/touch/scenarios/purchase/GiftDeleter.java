/*
 * Removes each position flagged as a gift from a purchase through the tech process, then updates
 * the sale screen with the new subtotal. Implementers supply the three services, and a null
 * purchase does nothing.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import static org.apache.commons.lang3.BooleanUtils.toBoolean;
import static ru.vallera.pos.techprocess.StatePurchase.DISCOUNT;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionExtDataKey;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;

public interface GiftDeleter {

	TechProcessInterface getTechProcess();

	CheckService getCheckService();

	PurchaseManager getPurchaseManager();

	default void deleteGift(PurchaseEntity purchase){
		if (purchase == null) {
			return;
		}

		// Gifts are gathered into a separate list first, so the loop does not walk the purchase's
		// own position list.
		List<PositionEntity> giftsPositions = purchase.getPositions().stream().
			filter(p -> toBoolean(p.getExtData(PositionExtDataKey.IS_GIFT)))
			.collect(Collectors.toList());

		while (!giftsPositions.isEmpty()){
			PositionEntity foundPosition = giftsPositions.remove(0);
			// After each deletion, the discounts flag follows whether the current purchase is in
			// the DISCOUNT state. A CashException stops the loop and leaves the remaining gifts in
			// place.
			try {
				getTechProcess().deletePosition(foundPosition);
				getPurchaseManager().delete(foundPosition.getId(), UIMapper.toPurchaseSubtotal(purchase));
				getPurchaseManager().setDiscountsCalculated(getCheckService().getCurrentPurchaseEntry().getState() == DISCOUNT);
			} catch (CashException e){
				throw new ScenarioException(e);
			}
		}
	}
}
