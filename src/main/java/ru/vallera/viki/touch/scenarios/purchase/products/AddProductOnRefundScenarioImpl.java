/*
 * Adds a product to a refund check. It marks the handler as a refund, then runs restriction
 * validation, the marked-goods activation check, marked amount input and the shared add scenario
 * in that order. It stops with false at the first step that fails or returns an empty result.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductOnRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.CheckMarkedActivatedScenario;
import ru.vallera.viki.core.scenarios.purchase.products.InputMarkedAmountScenario;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.ProductRestrictionValidationScenario;
import ru.vallera.viki.product.ProductHandler;

public class AddProductOnRefundScenarioImpl implements AddProductOnRefundScenario {

	@Use
	private AddProductScenario addProduct;
	@Use
	private InputMarkedAmountScenario inputMarkedAmount;
	@Use
	private ProductRestrictionValidationScenario restrictionValidation;
	@Use
	private CheckMarkedActivatedScenario checkMarkedActivatedScenario;

	@Override
	public Boolean execute(ProductHandler product) {
		// The refund flag is set before any step, so every later scenario and the saved purchase
		// params see it.
		product.setRefund(true);

		if (restrictionValidation.isAllowToSale(product)) {
			if (checkMarkedActivatedScenario.runWith(product).orElse(false)) {
				return inputMarkedAmount.runWith(product).orElse(false) && addProduct.runWith(product).orElse(false);
			}
		}
		return false;
	}

}
