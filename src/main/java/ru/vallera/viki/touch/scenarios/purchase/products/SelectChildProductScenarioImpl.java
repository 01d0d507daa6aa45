/*
 * Lets the cashier pick one child product, such as a size, before adding a product. A product with
 * no children completes with itself and no dialog is shown. Otherwise the children are offered in
 * a select box ordered by sort order; confirming completes with the chosen entry and cancelling
 * completes with no result.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.Comparator;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.scenarios.purchase.products.SelectChildProductScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectChildProductScenarioImpl implements SelectChildProductScenario {
	@UI
	private DialogManager dialogManager;
	
	@Override
	public void executeSynced(ProductEntity product) {
		// A null or empty child list both count as having no children.
		if(CollectionUtils.isEmpty(product.getChildProducts())) {
			completeScenario(product);
		}
		else {
			// Children are sorted ascending by their sort order, and the title includes the
			// parent's name.
			var entity = new SelectBoxEntity<>(product.getChildProducts().stream()
				.sorted(Comparator.comparingInt(ProductEntity::getSortOrder))
				.map(this::makeElement)
				.collect(Collectors.toList()),
				V.L("Purchase.SelectSize", product.getName()),
				V.L("Purchase.Buttons.AddToPurchase"))
					.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
					.setConfirmConsumer(item -> completeScenario(item.getId()));
			
			dialogManager.showSelectBox(entity);
		}
	}
	
	private RadioSettingsItem<ProductEntity> makeElement(ProductEntity product) {
		// The short name is used unless it is null; an empty short name is kept as the label
		// rather than falling back to the name.
		return new RadioSettingsItem<>(StringUtils.defaultString(product.getShortName(), product.getName()), product, false);
	}
}
