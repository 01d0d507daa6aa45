/*
 * Adds a product when opening tare. Once the open-tare restriction check passes, it marks the
 * handler as tare-open, prepares unpacked goods and passes the handler to the shared add scenario.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.openTare.OpenTareSelectTapScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductOnTareOpenScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.CheckOpenTareRestrictionScenario;
import ru.vallera.viki.product.ProductHandler;

public class AddProductOnTareOpenScenarioImpl implements AddProductOnTareOpenScenario {

	private EgaisSettings egaisSettings;
	@Use
	private AddProductScenario addProduct;
	@Use
	private OpenTareSelectTapScenario selectTapScenario;
	@Use
	private CheckOpenTareRestrictionScenario checkOpenTareRestrictionScenario;

	@Override
	public void init() {
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	}

	@Override
	public Boolean execute(ProductHandler productHandler) {
		if (checkOpenTareRestrictionScenario.runWith(productHandler).orElse(false)) {
			productHandler.setTareOpen(true);
			ProductEntity product = productHandler.getProduct();
			if (product.isUnpacked()) {
				// Unpacked goods drop any quantity already carried in the handler.
				productHandler.setQuantity(null);
				if (egaisSettings.isUseMarkedTare() && product.isMarked()) {
					Integer tap = selectTapScenario.run().orElse(null);

					if (tap == null) {
						return false;
					}

					// The tap selection carries a sign: its absolute value is the tap, and a
					// positive value requests writing off the rest. For example, 3 gives tap 3
					// with write-off, -3 gives tap 3 without it, and 0 gives tap 0 without it.
					productHandler.setTap(Math.abs(tap));
					productHandler.setWriteOffRest(tap > 0);
					productHandler.setCollapsableAndCanChangeQuantity(true);
				}
			}
			return addProduct.runWith(productHandler).orElse(false);
		}
		return false;
	}
}
