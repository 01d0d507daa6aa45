/*
 * Edits one tare entry in the scales settings, chosen by its position in the stored tare list.
 * executeSynced reads that entry and shows a page with a name row and a weight row. Renaming runs
 * the string-input scenario, reweighing runs the weight-tare scenario, and delete asks for
 * confirmation first. Every change copies the current list, replaces or removes the element at the
 * saved index and writes the copy back through setTareList. The index, tare and row fields are
 * filled by executeSynced, so that call must come before any handler or getHeaderTitle runs.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.scales;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.scales.Tare;
import ru.vallera.pos.settings.ScalesSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.scenarios.common.input.InputStringParam;
import ru.vallera.viki.core.scenarios.common.input.InputStringScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesEditTareScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.WeightTareScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Изменение тары в настройках весов.
 */
public class ScalesEditTareScenarioImpl implements ScalesEditTareScenario, DeleteEventListener {

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private InputStringScenario inputStringScenario;
	@Use
	private WeightTareScenario weightTareScenario;

	/**
	 * Tare being edited. onWeight replaces it with the newly weighed object, while onChangeName
	 * renames it in place.
	 */
	private Tare tare;

	private RunnableSettingsItem name;
	private RunnableSettingsItem weight;
	private ScalesSettings settings;
	/**
	 * Position of the tare in the settings list; every write-back targets this slot, so the list
	 * order must not change between opening the page and saving.
	 */
	private int index;

	@Override
	public void init() {
		settings = SettingsManager.getSettings(ScalesSettings.class);
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		return Collections.singletonList(HeaderTools.DELETE);
	}

	@Override
	public String getHeaderTitle() {
		return tare.getName();
	}

	@Override
	public Void execute(Integer params) {
		executeSynced(params);
		// The header title is read from tare, so it is refreshed only after executeSynced has
		// loaded it.
		updateHead();
		return null;
	}

	@Override
	public void executeSynced(Integer index) {
		this.index = index;
		List<Tare> tareList = settings.getTareList();
		tare = tareList.get(index);

		name = new RunnableSettingsItem(V.L("Common.Title"), tare.getName(), this::onChangeName);
		weight = new RunnableSettingsItem(V.L("Common.Weight"), tare.getWeightString(), this::onWeight);

		SettingsPageEntity page = new SettingsPageEntity(name, weight);
		settingsManager.showSettingPage(page);
	}

	private void onWeight() {
		// An empty result (weighing cancelled) leaves the tare and its row untouched. The lambda
		// parameter shadows the field, which is why the field is written as this.tare.
		weightTareScenario.runWith(tare.getName()).ifPresent(tare -> {
			weight.setDescription(tare.getWeightString());
			this.tare = tare;
			// The list returned by the settings is copied, changed and handed back whole through
			// setTareList instead of being modified directly.
			List<Tare> tareList = new ArrayList<>(settings.getTareList());
			tareList.set(index, this.tare);
			settings.setTareList(tareList);
		});
	}

	private void onChangeName() {
		inputStringScenario.runWith(
			new InputStringParam(V.L("Settings.Scales.RenameTare"),
				StringUtils::isNotBlank,
				ShowKeyboardTask.stringTask(KeyboardLayout.RU)
			).setInitText(tare.getName())
		).ifPresent(newName -> {
			tare.setName(newName);
			this.name.setDescription(newName);
			List<Tare> tareList = new ArrayList<>(settings.getTareList());
			tareList.set(index, tare);
			settings.setTareList(tareList);
			// The header shows the tare name, so it must be redrawn after a rename.
			updateHead();
		});
	}

	@Override
	public void eventDeletePressed() {
		dialogManager.showDialog(DialogsSettings.warnConfirmDeleteTare(tare.getName(), () -> {
			List<Tare> tareList = new ArrayList<>(settings.getTareList());
			// remove(int) deletes by position, not by matching the Tare object.
			tareList.remove(index);
			settings.setTareList(tareList);
			// The scenario ends after deletion because the edited entry no longer exists.
			completeScenarioVoidResult();
		}));
	}
}
