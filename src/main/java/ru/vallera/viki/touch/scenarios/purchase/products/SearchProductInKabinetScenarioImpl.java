/*
 * Looks up a barcode on a remote hub and turns the outcome into a created product or no result.
 * doSearch shows a spinner and queries the hub. An empty answer leads to a not-found dialog, any
 * answer goes through the selection scenario and then product creation, and an exception leads to
 * an alert offering cancel and retry. Both dialogs can also offer creation from the barcode alone
 * when the user has the CREATE_PRODUCTS right. params is kept in a field so that a retry can rerun
 * doSearch with the same input.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationParams;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductInKabinetParams;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductInKabinetScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SelectKabinetProductScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.ProductMeta;

public class SearchProductInKabinetScenarioImpl implements SearchProductInKabinetScenario {
	private static final Logger log = LoggerFactory.getLogger(SearchProductInKabinetScenarioImpl.class);
	
	private HubServerBridge hubServerBridge;
	
	@Use
	private ProductCreationScenario createProduct;
	@Use
	private SelectKabinetProductScenario selectProduct;
	@UI
	private DialogManager dialogManager;
	
	private SearchProductInKabinetParams params;
	private VikiUserService users;
	
	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hubServerBridge = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);
	}
	
	@Override
	public void executeSynced(SearchProductInKabinetParams params) {
		this.params = params;
		
		// Split from executeSynced so the error dialog can retry the search without new params.
		doSearch();
	}

	private void doSearch() {
		try {
			dialogManager.showSpinner(V.L("Product.SearchSpinner"));
			
			List<ProductMeta> products = hubServerBridge.searchProduct(params.getBarcode());
			
			// A null list counts as empty, so both lead to the not-found dialog.
			if(CollectionUtils.isEmpty(products)) {
				// The create action is passed only with the CREATE_PRODUCTS right, and it builds
				// the product from the barcode alone, without hub metadata.
				dialogManager.showDialog((Entity) DialogsPurchase.alertProductNotFoundInKabinet(
					this::completeScenarioVoidResult,
					users.checkUserRight(VikiRight.CREATE_PRODUCTS) ? 
					() -> completeScenario(createProduct.runWith(ProductCreationParams.of(params.getBarcode())
							.setFromPackaging(params.isFromPackaging())
							.setScannedMarkedCode(params.isScannedMarkedProduct())).orElse(null)) : null));
			}
			else {
				// The selection scenario completes without a dialog for a single match; null here
				// means the user cancelled.
				ProductMeta product = selectProduct.runWith(products).orElse(null);
				
				if(product == null) {
					completeScenarioVoidResult();
				}
				else {
					// The type reported by the hub takes precedence, and the params' type is used
					// only when the hub returns none.
					completeScenario(createProduct.runWith(new ProductCreationParams(params.getBarcode(), product, 
							ObjectUtils.defaultIfNull(product.getType(), params.getProductType()), params.getMaxRetailPrice(), params.isScannedMarkedProduct())
							.setFromPackaging(params.isFromPackaging())).orElse(null));
				}
			}
		}
		catch (Exception e) {
			log.error("Error on search product in kabinet", e);
			// Retry calls doSearch again with the stored params, which shows the spinner once
			// more; cancel ends with no result.
			dialogManager.showDialog((Entity) DialogsPurchase.alertUnableToSearchProductInKabinet(e.getMessage(),
				this::completeScenarioVoidResult,
				this::doSearch,
				users.checkUserRight(VikiRight.CREATE_PRODUCTS) ? () -> completeScenario(
						createProduct.runWith(ProductCreationParams.of(params.getBarcode()).setFromPackaging(params.isFromPackaging()).setScannedMarkedCode(params.isScannedMarkedProduct())).orElse(null)): null));
		}
	}
}
