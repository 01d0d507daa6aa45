/*
 * Asks for the amount of marked goods that have partial content. Goods without partial content
 * complete with true at once. Otherwise an input dialog opens: an entered value, for example 2, is
 * stored as quantity 2000 and completes with true, while cancelling completes with false.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.viki.core.scenarios.purchase.products.InputMarkedAmountScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.product.ProductHandler;

public class InputMarkedAmountScenarioImpl implements InputMarkedAmountScenario {

	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(ProductHandler handler) {
		if (handler.getProduct().getPartialContent() == null) {
			completeScenario(true);
			return;
		}
		dialogManager.showInputDialog(DialogsPurchase.inputQuantity(handler.getProduct().getPartialContent(), value -> {
			handler.setQuantity(value * 1000L);
			completeScenario(true);
		}, () -> completeScenario(false)));
	}
}
