/*
 * Shows one checkbox per SearchType, backed by a working EnumSet read from CashSettings, and
 * writes that set back only when the scenario finishes. The NAME_LIKE entry is a group holding its
 * checkbox and an item that opens a dialog for choosing the SearchBy mode. That item is visible
 * only while the checkbox is on, and the mode it chooses is saved to CashSettings as soon as the
 * dialog is confirmed. After the page is built and after every checkbox change, validateItems
 * checks how many types are selected and, when only one is left, disables it with a warning.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.catalog.SearchBy;
import ru.vallera.pos.catalog.SearchType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SearchSettingsScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class SearchSettingsScenarioImpl implements SearchSettingsScenario {

	@UI
	private SettingsPlaceManager settingsManager;

	private CashSettings cashSettings;
	private EnumSet<SearchType> searchSettings;
	/**
	 * Top-level page items in SearchType order: NAME_LIKE is a SettingsGroupItem and every other
	 * type is a CheckboxSettingsItem, and validateItems relies on exactly this split.
	 */
	private List<BaseSettingsItem<?>> list;
	/**
	 * Kept as a field so the dialog's confirm handler can update its description after the page is
	 * already shown.
	 */
	private RunnableSettingsItem catalogSearchByNameType;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.SaleRules.SearchSettings");
	}

	@Override
	public void executeSynced() {
		searchSettings = cashSettings.getSearchSettings();
		// The list must exist before validateItems runs, because validateItems reads it to find
		// what to disable.
		list = Stream.of(SearchType.values()).map(this::mapToItem).collect(Collectors.toList());
		// Applies the lock at first display as well: if the stored set already holds a single
		// type, that type is shown disabled.
		validateItems();
		settingsManager.showSettingPage(new SettingsPageEntity(new SettingsGroupItem("", list)));
	}

	private BaseSettingsItem<?> mapToItem(SearchType searchType) {
		if (searchType.equals(SearchType.NAME_LIKE)) {
			CheckboxSettingsItem searchByName = new CheckboxSettingsItem(searchType.getDescription(), value -> onChangeSelected(value, searchType),
					searchSettings.contains(searchType));
			catalogSearchByNameType = new RunnableSettingsItem("Тип поиска по наименованию",
					cashSettings.getCatalogSearchByNameType().getDescription(), this::selectCatalogSearchByNameType);
			// Binding to the checkbox's change property shows the search-mode item only while
			// NAME_LIKE is checked.
			catalogSearchByNameType.visibleProperty().bind(searchByName.onChangeProperty());

			// The -column style stacks the checkbox and the mode item inside one group.
			return new SettingsGroupItem("", searchByName, catalogSearchByNameType).setAdditionalStyle("-column");
		} else {
			return new CheckboxSettingsItem(searchType.getDescription(), value -> onChangeSelected(value, searchType),
					searchSettings.contains(searchType));
		}
	}

	/**
	 * Every checkbox reports here: the set is changed first, then validateItems re-evaluates the
	 * locks from the new size.
	 */
	private void onChangeSelected(boolean value, SearchType searchType) {
		if (value) {
			searchSettings.add(searchType);
		} else {
			searchSettings.remove(searchType);
		}
		validateItems();
	}

	private void validateItems() {
		// With one type left, its control is disabled. If that type is NAME_LIKE, the whole group
		// is disabled, including the mode item. Otherwise only the top-level checkbox whose
		// current value is true is disabled.
		if (searchSettings.size() == 1) {
			if (searchSettings.contains(SearchType.NAME_LIKE)) {
				list.stream().filter(p -> p instanceof SettingsGroupItem).forEach(this::disableItem);
			} else {
				list.stream().filter(p -> p instanceof CheckboxSettingsItem).map(p -> ((CheckboxSettingsItem) p))
						.filter(ToggleSettingsItem::get).forEach(this::disableItem);
			}
		} else {
			// Any other size, including zero, re-enables every item and clears its warning text.
			list.forEach(p -> {
				p.setEnabled(true);
				p.setDescription("");
			});
		}
	}

	private void disableItem(BaseSettingsItem item) {
		item.setEnabled(false);
		item.setDescription(V.L("Settings.SaleRules.SearchSettings.Warning"));
	}

	private void selectCatalogSearchByNameType() {
		dialogManager.showDialog(getSelectCatalogNameSearchType());
	}

	/**
	 * Lists every SearchBy as a radio item, with the currently stored one preselected. Cancel does
	 * nothing, while Save writes the choice to CashSettings at once and updates the visible
	 * description.
	 */
	private SelectBoxEntity<?> getSelectCatalogNameSearchType() {
		return new SelectBoxEntity<>(Stream.of(SearchBy.values())
				.map(searchBy -> new RadioSettingsItem<>(searchBy.getDescription(), searchBy, searchBy.equals(cashSettings.getCatalogSearchByNameType())))
				.collect(Collectors.toList()), V.L("Settings.SaleRules.SearchTypeSettings.Header"), V.L("Common.Buttons.Save"))
						.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), () -> { }))
						.setConfirmConsumer(item -> {
							cashSettings.setCatalogSearchByNameType(item.getId());
							catalogSearchByNameType.setDescription(item.getId().getDescription());
						});
	}

	@Override
	public void onFinishEvent() {
		// Search types are persisted only here. Checkbox changes before this point touch only the
		// working set.
		cashSettings.setSearchSettings(searchSettings);
		completeScenario();
	}

}
