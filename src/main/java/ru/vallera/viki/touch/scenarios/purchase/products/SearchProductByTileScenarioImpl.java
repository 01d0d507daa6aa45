/*
 * Finds a catalog product from a tile's item or remote id; on a miss it runs the not-found
 * scenario and returns null, and otherwise it returns the product.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductByTileScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;

public class SearchProductByTileScenarioImpl implements SearchProductByTileScenario {
	private VikiCatalogService vikiCatalogService;
	
	@Use
	private NotFoundProductScenario notFoundProductScenario;
	
	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, vcs -> vikiCatalogService = vcs);
	}

	@Override
	public ProductEntity execute(TileProduct tileProduct) {
		// The catalog service decides how item and remote id are combined in the lookup; this
		// class only passes both.
		ProductEntity product = vikiCatalogService.searchProductByItemOrRemoteId(tileProduct.getItem(), tileProduct.getRemoteId());
		
		if(product == null) {
			// The not-found report uses the item, or the remote id when the item is null, empty or
			// whitespace. For example, item "" with remote id "R1" reports "R1".
			notFoundProductScenario.runWith(NotFoundProductParams.byItem(StringUtils.defaultIfBlank(tileProduct.getItem(),tileProduct.getRemoteId())));
			return null;
		}
		else {
			return product;
		}
	}
}
