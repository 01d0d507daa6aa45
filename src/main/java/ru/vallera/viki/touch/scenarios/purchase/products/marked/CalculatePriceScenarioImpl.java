/*
 * Decides the sale price of a product, using its minimum and maximum retail prices as bounds. The
 * price is asked of the user only when no usable price is known. Tobacco price limits are dropped
 * when the EDO setting turns tobacco price control off. The product's minimum price is stored
 * through the catalogue service before the bounds are checked.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import java.math.BigDecimal;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.EnterPriceScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.CalculatePriceScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.MinRetailPriceWarningScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.product.ProductHandler;

public class CalculatePriceScenarioImpl implements CalculatePriceScenario {

    private StartCatalogService catalogService;
    private EdoSettings edoSettings;
    @UI
    private DialogManager dialogManager;
    @Use
    private MinRetailPriceWarningScenario warningScenario;
    @Use
    private EnterPriceScenario enterPriceScenario;

    @Override
    public void init() {
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
    }

    @Override
    public void executeSynced(ProductHandler productHandler) {
        ProductEntity product = productHandler.getProduct();
        // A missing handler price counts as 0, and a 0 price later means the user must enter one.
        BigDecimal productPrice = BigDecimalConverter.convertMoney(Optional.ofNullable(productHandler.getPrice()).orElse(0L));
        BigDecimal maxPrice = product.getMaxRetailPrice();
        // A maximum price of zero is treated as no upper bound.
        if (maxPrice != null && maxPrice.compareTo(BigDecimal.ZERO) == 0) {
            maxPrice = null;
        }

        Long resultPrice;

        // These clear both limits on the product object itself, so they change what
        // upsertProductMinRetailPrice stores for tobacco.
        if (product instanceof ProductTobaccoEntity && !edoSettings.isControlPricesTobacco()) {
            maxPrice = null;
            product.setMinRetailPrice(null);
            product.setMaxRetailPrice(null);
        }

        // Products with the item values FREE and CORRECTION are not upserted in the catalogue.
        if (!StringUtils.equalsAny(product.getItem(), "FREE", "CORRECTION")) {
            catalogService.upsertProductMinRetailPrice(product);
        }
        // The minimum price wins over the maximum. For example, min 120.00 with price 100.00 gives
        // the min; max 150.00 with price 200.00 gives 150.00; price 80.00 inside both bounds is
        // kept. A zero price with no min above it goes to manual entry.
        if (product.getMinRetailPrice() != null && product.getMinRetailPrice().compareTo(productPrice) > 0) {
            resultPrice = product.getMinRetailPriceLong();
        } else if (maxPrice != null && productPrice.compareTo(maxPrice) > 0) {
            resultPrice = BigDecimalConverter.convertMoney(maxPrice);
        } else if (productPrice.compareTo(BigDecimal.ZERO) != 0) {
            resultPrice = BigDecimalConverter.convertMoney(productPrice);
        } else {
            // If the price entry ends without a value, the result is null.
            resultPrice = enterPriceScenario.runWith(product).orElse(null);
        }
        completeScenario(resultPrice);
    }
}
