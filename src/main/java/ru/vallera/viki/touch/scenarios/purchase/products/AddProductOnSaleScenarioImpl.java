/*
 * Adds a product on a normal sale by running restriction validation, the marked-goods activation
 * check and marked amount input. It may then ask for a tap before handing the handler to the
 * shared add scenario. Any failed step or empty scenario result returns false. EGAIS settings are
 * read in init, which must run before execute.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductOnSaleScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.CheckMarkedActivatedScenario;
import ru.vallera.viki.core.scenarios.purchase.products.InputMarkedAmountScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SaleSelectTapScenario;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.ProductRestrictionValidationScenario;
import ru.vallera.viki.product.ProductHandler;

public class AddProductOnSaleScenarioImpl implements AddProductOnSaleScenario {

	private EgaisSettings egaisSettings;
	@Use
	private AddProductScenario addProduct;
	@Use
	private InputMarkedAmountScenario inputMarkedAmount;
	@Use
	private ProductRestrictionValidationScenario restrictionValidation;
	@Use
	private CheckMarkedActivatedScenario checkMarkedActivatedScenario;
	@Use
	private SaleSelectTapScenario selectTapScenario;

	@Override
	public void init() {
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	}

	@Override
	public Boolean execute(ProductHandler productHandler) {
		if (restrictionValidation.isAllowToSale(productHandler)) {
			if (checkMarkedActivatedScenario.runWith(productHandler).orElse(false)) {
				if (inputMarkedAmount.runWith(productHandler).orElse(false)) {
					ProductEntity product = productHandler.getProduct();
					// A tap is asked for only when marked tare is enabled and the product is both
					// unpacked and marked. A null tap, for example from a cancelled selection,
					// aborts before anything is added.
					if (egaisSettings.isUseMarkedTare() && product.isUnpacked() && product.isMarked()) {
						Integer tap = selectTapScenario.runWith(product).orElse(null);
						if (tap == null) {
							return false;
						}
						productHandler.setTap(tap);
					}
					return addProduct.runWith(productHandler).orElse(false);
				}
			}
		}
		return false;
	}
}
