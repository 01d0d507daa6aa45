/*
 * Lets the user pick the receipt design for the fiscal printer from a radio list. Saving writes
 * the chosen design to the printer and completes; cancel completes with a void result. The list
 * holds every CheckDesign value that passes the capability filter, in enum order. The current
 * design is checked, and each description is worded for the printer's fiscal model.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import static ru.vallera.viki.lang.V.L;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.fiscalprinter.CheckDesign;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.viki.core.scenarios.settings.kkt.CheckDesignSelectorScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;

public class CheckDesignSelectorScenarioImpl implements CheckDesignSelectorScenario {
	
	@UI
	private DialogManager dialogManager;	
	private FiscalPrinter fp;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, printer -> fp = printer);
	}
	
	@Override
	public void executeSynced() {
		dialogManager.showSelectBox(
				new SelectBoxEntity<>(getCheckDesignList(), L("Settings.SaleRules.CheckDesign"), L("Common.Buttons.Save"))
						.setCloseAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
						.setConfirmConsumer(item -> {
							// The item id is the CheckDesign enum value itself, so it is passed
							// straight to the printer.
							fp.setCheckDesign(item.getId());
							completeScenario();
						})
		);
	}

	private List<RadioSettingsItem<CheckDesign>> getCheckDesignList() {
		CheckDesign current = fp.getCheckDesign();
		VikiFiscalModel model = fp.getInfo().getFiscalModel();

		// sorted() on enum values uses their declaration order, not the display names.
		return Stream.of(CheckDesign.values())
				.filter(this::filter)
				.sorted()
				.map(attribute -> new RadioSettingsItem<>(attribute.getName(), attribute.getDescription(model), attribute, current == attribute))
				.collect(Collectors.toList());
	}

	/**
	 * Only EXTRA_COMPACT is restricted. On the 80 model it is offered when narrow paper is off, or
	 * when the printer supports extra compact on narrow paper; on the 57 model only in the latter
	 * case; on any other model never. For example, an 80 model on wide paper always lists it.
	 */
	private boolean filter(CheckDesign checkDesign) {
		if (checkDesign == CheckDesign.EXTRA_COMPACT) {
			if (fp.getInfo().getFiscalModel().isVikiPrint80()) {
				return !fp.isUseNarrowPaper() || fp.canUseExtraCompactCheckDesignWithNarrowPaper();
			} else if (fp.getInfo().getFiscalModel().isVikiPrint57()) {
				return fp.canUseExtraCompactCheckDesignWithNarrowPaper();
			} else {
				return false;
			}
		}
		return true;
	}
}
