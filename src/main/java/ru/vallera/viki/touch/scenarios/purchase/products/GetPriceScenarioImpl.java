/*
 * Works out the price for a product being added to a purchase. Draught spirits poured from an open
 * tare, and any product with an open tare, get price 0. When MRP control is on, excise spirits
 * first refresh and save their minimum retail price. After that, every spirits product takes the
 * handler's price if it passes the minimum, or asks the user for a price. All other products go
 * through the price calculation scenario. `init` must run first, because it fills the settings and
 * the service fields that `executeSynced` reads.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.EnterPriceScenario;
import ru.vallera.viki.core.scenarios.purchase.products.GetPriceScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.CalculatePriceScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.cynelin.start.server.hub.HubServerBridge;

public class GetPriceScenarioImpl implements GetPriceScenario {

	private final Logger log = LoggerFactory.getLogger(getClass());

	private EgaisSettings egaisSettings;
	private StartCatalogService catalogService;
	private FiscalPrinter fp;
	private HubServerBridge hubBridge;

	@UI
	private DialogManager dialogManager;
	@Use
	private CalculatePriceScenario calculatePriceScenario;
	@Use
	private EnterPriceScenario enterPriceScenario;

	@Override
	public void init() {
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		// These fields are assigned inside callbacks, so each stays null until its callback runs.
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hubBridge = it);
	}

	@Override
	public void executeSynced(ProductHandler productHandler) {
		ProductEntity product = productHandler.getProduct();
		if (product instanceof ProductSpiritsEntity) {
			ProductSpiritsEntity alcohol = (ProductSpiritsEntity) product;
			// This check comes before MRP control, so spirits poured from an open tare never
			// refresh their minimum price.
			if (alcohol.isUnpacked() && productHandler.isTareOpen()) {
				//продажа разлива должна устанавливать цену 0
				completeScenario(0L);
				return;
			}
			if (egaisSettings.isControlMRP()) {
				ProductSpiritsAlcoholTypeEntity alcTypeCode = alcohol.getAlcTypeCode();
				// Only excise alcohol types refresh the MRP. Non-excise spirits still go through
				// `getPriceFromProductOrInput`, using whatever minimum the product already holds.
				if (alcTypeCode != null && alcTypeCode.isExcise()) {
					updateMinPrice(product, () -> {
						// `dialogManager` is injected by the UI and may be absent, so the spinner
						// is shown only when it exists.
						Optional.ofNullable(dialogManager)
								.ifPresent(d -> d.showSpinner(V.L("Settings.Egais.RequestingMRP")));
						// When the fiscal printer reports license state 9 as active, the hub is
						// asked for the MRP by alcohol type, strength and volume. Otherwise the
						// product's current minimum is reused and saved again.
						return fp.getLicenseState(9).isActive()
								? hubBridge.getMinRetailPrice(alcTypeCode, alcohol.getAlcoholicContent(), alcohol.getVolume())
								: product.getMinRetailPrice();
					});
				}
				completeScenario(getPriceFromProductOrInput(productHandler));
				return;
			} else {
				// With MRP control off, the minimum price is cleared to null and saved. The flow
				// then continues to the generic open-tare and calculation path below.
				updateMinPrice(product, () -> null);
			}
		}

		// Reached by non-spirits products, and by spirits only when MRP control is off.
		if (productHandler.isTareOpen()) {
			//продажа разлива должна устанавливать цену 0
			completeScenario(0L);
			return;
		}
		// An empty calculation result completes the scenario with a null price.
		completeScenario(calculatePriceScenario.runWith(productHandler).orElse(null));
	}

	private Long getPriceFromProductOrInput(ProductHandler productHandler) {
		ProductEntity product = productHandler.getProduct();
		// A null minimum counts as 0, so any nonzero price is kept. With a minimum of 15000, a
		// price of 12000 or of 0 opens the price input scenario instead. If the user cancels, the
		// result is null.
		return Optional.ofNullable(productHandler.getPrice())
				.filter(productPrice -> productPrice != 0 && productPrice >= ObjectUtils.defaultIfNull(product.getMinRetailPriceLong(), 0L))
				.orElseGet(() -> enterPriceScenario.runWith(product).orElse(null));
	}

	private void updateMinPrice(ProductEntity product, Supplier<BigDecimal> minPriceGetter) {
		try {
			BigDecimal minPrice = minPriceGetter.get();
			// `BigDecimal.equals` compares scale too, so 100.0 and 100.00 count as different and
			// the value is replaced. The upsert below runs either way.
			if (minPrice == null || !minPrice.equals(product.getMinRetailPrice())){
				product.setMinRetailPrice(minPrice);
			}
			catalogService.upsertProductMinRetailPrice(product);
		} catch (Exception e) {
			if (product instanceof ProductSpiritsEntity) {
				ProductSpiritsEntity alcProduct = (ProductSpiritsEntity) product;
				log.warn("Can't get min retail price from server by \"{}\" (vCode: {}, alcContent: {}, alcVolume: {}). Exception: {}",
					product.getName(), Optional.ofNullable(alcProduct.getAlcTypeCode()).map(ProductSpiritsAlcoholTypeEntity::getAlcTypeCode).orElse(null), alcProduct.getAlcoholicContent(), alcProduct.getVolume(), e.getMessage());
			} else {
				log.warn("Can't get min retail price from server by \"{}\". Exception: {}", product.getName(), e.getMessage());
			}
		}
	}
}
