/*
 * Finds a catalog product by its item string; on a miss it runs the not-found scenario with that
 * item and returns null, and otherwise it returns the product.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductByItemScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;

public class SearchProductByItemScenarioImpl implements SearchProductByItemScenario {
	private VikiCatalogService vikiCatalogService;
	
	@Use
	private NotFoundProductScenario notFoundProductScenario;

	@Override
	public void init() {
		// The catalog service is assigned asynchronously, so execute relies on it having been
		// delivered first.
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, vcs -> vikiCatalogService = vcs);
	}

	@Override
	public ProductEntity execute(String item) {
		ProductEntity product = vikiCatalogService.searchProduct(item);
		
		if(product == null) {
			notFoundProductScenario.runWith(NotFoundProductParams.byItem(item));
			return null;
		}
		else {
			return product;
		}
	}
}
