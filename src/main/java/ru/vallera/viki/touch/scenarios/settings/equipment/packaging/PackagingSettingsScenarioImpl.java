/*
 * Builds the packaging settings page and keeps its four rows consistent with the stored
 * PackagingSettings. init loads the settings object, and executeSynced must run after it to create
 * the rows from the stored values and show the page. Turning packaging on opens the printer picker
 * at once. Picking a DPL printer reveals the DPL toggle and the label-format row, while a picker
 * with no result, or turning packaging off, hides them and resets DPL. The row fields are shared
 * between executeSynced and the callbacks, which rely on the page having been built first.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.packaging;

import lombok.val;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.packaging.PackagingSettings;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.PackagingSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectLabelFormatParameter;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectLabelFormatScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectPrinterScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectPrinterScenarioParameter;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;

public class PackagingSettingsScenarioImpl implements PackagingSettingsScenario
{
	@Use
	private SelectPrinterScenario selectPrinterScenario;
	@Use
	private SelectLabelFormatScenario selectLabelFormatScenario;
	@UI
	private SettingsPlaceManager settingsManager;

	/**
	 * Loaded once in init. The rows take their initial values from it, and the pickers write into
	 * it through the setters passed to them.
	 */
	private PackagingSettings settings;
	private ToggleSettingsItem usePackaging;
	private RunnableSettingsItem selectedPrinter;
	private ToggleSettingsItem useDPL;
	private RunnableSettingsItem labelFormat;

	@Override
	public String getHeaderTitle()
	{
		return VikiLang.getString("Settings.Packaging");
	}

	@Override
	public void init()
	{
		PackagingSettingsScenario.super.init();
		settings = SettingsManager.getSettings(PackagingSettings.class);
	}

	@Override
	public void executeSynced()
	{
		usePackaging = new ToggleSettingsItem(V.L("Settings.Packaging.Use"), this::setUsePackaging, settings.isUsePackaging());
		selectedPrinter = new RunnableSettingsItem(V.L("Settings.Packaging.SelectedPrinter"), 
				settings.getSelectedPrinterName(), this::selectPrinter);
		// The printer row's visibility follows the packaging toggle, so setUsePackaging never has
		// to show or hide that row itself.
		selectedPrinter.visibleProperty().bind(usePackaging.onChangeProperty());
		// Toggling DPL writes straight into the settings; no other row reacts to it.
		useDPL = new ToggleSettingsItem(V.L("Settings.Packaging.DPL"), settings::setUseDPL, settings.isUseDPL());
		// The DPL toggle here, and the label-format row below, start visible only when packaging
		// is on and the stored printer reports DPL support.
		useDPL.setVisible(usePackaging.get() && settings.getSelectedPrinter().isDPLPrinter());
		labelFormat = new RunnableSettingsItem(V.L("Settings.Packaging.SelectedLabelFormat"),
				settings.getSelectedLabelFormat().getDescription(), this::selectLabelFormat);
		labelFormat.setVisible(usePackaging.onChangeProperty().get() && settings.getSelectedPrinter().isDPLPrinter());
		
		settingsManager.showSettingPage(new SettingsPageEntity(usePackaging, selectedPrinter, useDPL, labelFormat));
	}

	private void setUsePackaging(boolean value)
	{
		// The shown printer name is cleared first, so no stale name remains if the picker returns
		// nothing or packaging is turned off; a successful pick sets the name again.
		selectedPrinter.setDescription(null);
		settings.setUsePackaging(value);
		// Turning packaging on starts printer selection immediately, and its outcome decides the
		// DPL rows.
		if (value) selectPrinter();
		else
		{
			// Switching off resets DPL to false as well as hiding both DPL-dependent rows.
			useDPL.set(false);
			useDPL.setVisible(false);
			labelFormat.setVisible(false);
		}
	}
	
	private void selectLabelFormat()
	{
		val value = settings.getSelectedLabelFormat();
		// The picker stores the new format through setSelectedLabelFormat itself; here only the
		// row text is updated when a format comes back.
		selectLabelFormatScenario.runWith(new SelectLabelFormatParameter(value, settings::setSelectedLabelFormat))
				.ifPresent(selected -> labelFormat.setDescription(selected.getDescription()));
	}

	private void selectPrinter()
	{
		val value = settings.getSelectedPrinter();
		// The picker saves the choice through setSelectedPrinter. An empty result becomes null,
		// which selects the branch that turns packaging off.
		val selected = selectPrinterScenario.runWith(new SelectPrinterScenarioParameter(value, settings::setSelectedPrinter)).orElse(null);
		if (selected != null)
		{
			selectedPrinter.setDescription(selected.getName());
			// A non-DPL printer forces DPL off, and both DPL-dependent rows are shown only for a
			// DPL printer. For example, choosing a DPL printer shows the label-format row again.
			if (!selected.isDPLPrinter()) useDPL.set(false);
			useDPL.setVisible(selected.isDPLPrinter());
			labelFormat.setVisible(selected.isDPLPrinter());
		} else 
		{
			// No printer came back from the picker, so packaging is switched off together with
			// DPL, and its rows are hidden.
			usePackaging.set(false);
			useDPL.set(false);
			useDPL.setVisible(false);
			labelFormat.setVisible(false);
		}
	}
}
