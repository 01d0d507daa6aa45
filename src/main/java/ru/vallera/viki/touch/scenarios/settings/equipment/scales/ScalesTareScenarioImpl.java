/*
 * Lists the stored tares as rows. Tapping a row opens the edit scenario with that row's index, and
 * the floating add button runs the weight-tare scenario and appends its result. The page is
 * rebuilt from the settings on each run, after an add and on resume, so renames, reweighs and
 * deletions made in the edit scenario appear.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.scales;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.vallera.pos.scales.Tare;
import ru.vallera.pos.settings.ScalesSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesEditTareScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesTareScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.WeightTareScenario;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.SettingsGroupInfo;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Реализация сценария списка весовой тары.
 */
public class ScalesTareScenarioImpl implements ScalesTareScenario {

	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private WeightTareScenario weightTareScenario;
	@Use
	private ScalesEditTareScenario scalesEditTareScenario;

	private ScalesSettings settings;

	@Override
	public void init() {
		settings = SettingsManager.getSettings(ScalesSettings.class);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Scales.Tare");
	}

	@Override
	public void executeSynced() {
		showPage();
	}

	/**
	 * The index is captured when the page is built and matches the list position only until the
	 * list changes, which is why the page is rebuilt after every change.
	 */
	private RunnableSettingsItem mapToItem(int index, Tare tare) {
		return new RunnableSettingsItem(
				tare.getName(),
				tare.getWeightString(),
				() -> scalesEditTareScenario.runWith(index));
	}

	private void addTare() {
		// A cancelled weighing returns empty and leaves the list unchanged.
		weightTareScenario.run().ifPresent(tare -> {
			List<Tare> items = new ArrayList<>(settings.getTareList());
			items.add(tare);
			settings.setTareList(items);
			showPage();
		});
	}

	private void showPage() {
		Collection<BaseSettingsItem<?>> items = new ArrayList<>();
		// The counter follows the iteration order, so the first tare gets index 0, the second gets
		// 1, and so on.
		int i = 0;
		for (Tare tare : settings.getTareList()) {
			items.add(mapToItem(i++, tare));
		}
		SettingsPageEntity page = new SettingsPageEntity(
				new SettingsPageInfo(items.isEmpty() ? V.L("Settings.Scales.TareNotExists") : null)
						.setAdditionalStyle("-tare")
						.setHintImage(items.isEmpty() ? DialogImage.PLATE : null),
				new SettingsGroupItem(new SettingsGroupInfo(), items));
		// The floating action button uses the add skin and runs addTare.
		page.setFabAction(new DialogServerAction(new DialogActionInfo().setSkin(ButtonSkin.getAddSkin()), this::addTare));

		settingsManager.showSettingPage(page);
	}

	@Override
	public void onResume() {
		// The page is rebuilt on return so changes made in the edit scenario are shown.
		showPage();
		updateHead();
	}
}
