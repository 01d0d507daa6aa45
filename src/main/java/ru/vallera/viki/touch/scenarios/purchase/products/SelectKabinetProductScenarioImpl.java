/*
 * Resolves a list of hub product matches to one choice. A null or empty list completes with no
 * result, and a single match completes directly without a dialog. Two or more matches are shown as
 * radio options; confirming completes with the chosen option and cancelling completes with no
 * result.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.scenarios.purchase.products.SelectKabinetProductScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.domain.ProductMeta;

public class SelectKabinetProductScenarioImpl implements SelectKabinetProductScenario {
	@UI
	private DialogManager dialogManager;
	
	@Override
	public void executeSynced(List<ProductMeta> products) {
		// Both null and empty input end with no result, which callers treat as a cancelled choice.
		if(products == null || products.isEmpty()) {
			completeScenarioVoidResult();
		}
		else if(products.size() == 1) {
			// A single match is returned without asking, so the user sees a dialog only when there
			// is a real choice.
			completeScenario(products.get(0));
		}
		else {
			SelectBoxEntity<RadioSettingsItem<ProductMeta>> entity = new SelectBoxEntity<>(products.stream()
				.map(this::makeElement)
				.collect(Collectors.toList()),
				"Выберите подходящий товар",
				V.L("Common.Buttons.Confirm"))
					.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
					.setConfirmConsumer(item -> completeScenario(item.getId()));
			
			dialogManager.showSelectBox(entity);
		}
	}
	
	private RadioSettingsItem<ProductMeta> makeElement(ProductMeta product) {
		// Marked products get a DataMatrix icon glyph joined to the name by a non-breaking space.
		// The type description is shown only for products that have a type.
		RadioSettingsItem<ProductMeta> item = new RadioSettingsItem<>((product.isMarked() ? ExtendedIconType.DATAMATRIX.getChar() + "\u00A0" : "") + product.getName(), product, false);
		if(product.getType() != null) {
			item.setDescription(product.getType().getDescription());
		}
		return item;
	}
}
