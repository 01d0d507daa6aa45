/*
 * Lets the user pick a Viki.BOX from those the finder discovers. A spinner is shown, the boxes are
 * listed and sorted by host name, and a select-box dialog opens with a title and description for
 * each entry. If none are found, an error dialog ends the scenario with no result. Otherwise the
 * scenario completes with the chosen VikiBoxInfo, or null if nothing comes back. init must run
 * before executeSynced because it creates the finder.
 */
package ru.vallera.viki.touch.scenarios.settings.viki_box;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.core.scenarios.settings.viki_box.SearchVikiBoxScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.jmnds.viki_box.VikiBoxFinder;
import ru.cynelin.utils.jmnds.viki_box.VikiBoxInfo;

/**
 * Реализация сценария поиска Viki.BOX
 */
public class SearchVikiBoxScenarioImpl implements SearchVikiBoxScenario {

	private VikiBoxFinder finder;

	@UI
	private DialogManager dialogManager;

	@Use
	private SelectValueScenario selectValueScenario;

	@Override
	public void init() {
		this.finder = new VikiBoxFinder();
	}

	@Override
	public void executeSynced(String selected) {
		String getSpinnerText = V.L("Settings.Viki-BOX.Spinner");
		dialogManager.showSpinner(getSpinnerText);
		// Sorting by host name gives the dialog an alphabetical order. Items are held as Object,
		// and toValue casts them back.
		List<Object> availableVikiBoxes = finder.resolve().stream().sorted(Comparator.comparing(VikiBoxInfo::getHostName)).collect(Collectors.toList());
		if (availableVikiBoxes.isEmpty()) {
			// The error dialog's callback completes the scenario with no result. The return keeps
			// an empty selection dialog from opening.
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(DialogImage.TOKEN, V.L("Dialogs.GettingData"), null, V.L("Settings.Viki-BOX.Nothing"), this::completeScenarioVoidResult));
			return;
		}

		SelectValueParams params = new SelectValueParams(V.L("Settings.Viki-BOX.Select"), availableVikiBoxes, (o) -> toValue(o, info -> V.L("Settings.Viki-BOX.Title", new Object[]{info.getHostName(), info.getVersion()})))
				.setDialogType(SelectValueParams.DialogType.SELECT_BOX).setDescriptionGetter(o -> toValue(o, info -> V.L("Settings.Viki-BOX.Description", new Object[]{info.getHost(), info.getHostName(), info.getHostName(), info.getPort()})));
		if (selected != null) {
			// The preselected entry is a new VikiBoxInfo built from the given string, not one of
			// the resolved instances.
			params.setSelected(new VikiBoxInfo(selected));
		}
		completeScenario((VikiBoxInfo) selectValueScenario.runWith(params).orElse(null));
	}

	/**
	 * Every list item comes from finder.resolve(), so the cast matches the values this scenario
	 * passes in.
	 */
	private String toValue(Object o, Function<VikiBoxInfo, String> func) {
		return func.apply((VikiBoxInfo) o);
	}

}
