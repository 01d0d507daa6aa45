/*
 * Shows a read-only page describing the connected scales for the parameters passed in. init
 * receives the Scales bean asynchronously, and it is used for the header title and the plugin
 * version. executeSynced always builds a weight-module group. When the parameters report
 * metrological data, it also adds a metrological group and a weight-sensor group, and it shows
 * them all nested inside one untitled group. Null parameters end the scenario at once without
 * showing a page.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.scales;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.ScalesParameters;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesPropertiesScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.SettingsGroupInfo;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class ScalesPropertiesScenarioImpl implements ScalesPropertiesScenario, CommonSettingsScenario {

	@UI
	private SettingsPlaceManager settingsManager;

	/**
	 * Filled by the callback registered in init once the bean becomes available; the header and
	 * page code read it assuming that has already happened.
	 */
	private Scales scale;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(Scales.class, it -> scale = it);
	}

	@Override
	public String getHeaderTitle() {
		String caption = V.L("Settings.Scales.AdditionalInfo");
		// With a current provider the title becomes "<provider name> — <caption>"; with no
		// provider it is the caption alone.
		return Optional.ofNullable(scale.getCurrentProvider())
			.map(p -> p.getReadableName() + " — " + caption)
			.orElse(caption);
	}

	@Override
	public void executeSynced(ScalesParameters scalesParameters) {
		// With nothing to display, the scenario finishes with no result and no page.
		if (scalesParameters == null) {
			completeScenarioVoidResult();
			return;
		}

		// The suffix starts with a line break and joins label and version with a non-breaking
		// space. It is an empty string when no plugin version is known, so the module data text
		// gets nothing appended.
		String pluginVersion = Optional.ofNullable(scale.getPluginVersion())
			.map(p -> "\nВерсия:\u00a0" + p.toComparableString())
			.orElse("");

		ArrayList<BaseSettingsItem<?>> items = new ArrayList<>();

		// The module name is the row title; the scales id and the version suffix go into the
		// localized data text.
		items.add(new SettingsGroupItem(V.L("Settings.Scales.WeightModule"),
			new BaseSettingsItem(scalesParameters.getScalesName(), V.L("Settings.Scales.WeightModule.Data", scalesParameters.getScalesId(), pluginVersion))
		));
		// The metrological and weight-sensor groups appear only when hasMetrologicalData is true;
		// otherwise the page holds just the module group.
		if (scalesParameters.hasMetrologicalData()) {
			items.addAll(Arrays.asList(
					new SettingsGroupItem(V.L("Settings.Scales.MetrologicalData"),
							new BaseSettingsItem(V.L("Settings.Scales.MetrologicalData.Max"), StringUtils.defaultString(scalesParameters.getMaxWeight(), V.L("Settings.Scales.MetrologicalData.Unassigned"))),
							new BaseSettingsItem(V.L("Settings.Scales.MetrologicalData.Min"), StringUtils.defaultString(scalesParameters.getMinWeight(), V.L("Settings.Scales.MetrologicalData.Unassigned"))),
							new BaseSettingsItem(V.L("Settings.Scales.MetrologicalData.E"), StringUtils.defaultString(scalesParameters.getDiscreteness(), V.L("Settings.Scales.MetrologicalData.Unassigned"))),
							new BaseSettingsItem(V.L("Settings.Scales.MetrologicalData.T"), StringUtils.defaultString(scalesParameters.getMaxTareWeight(), V.L("Settings.Scales.MetrologicalData.Unassigned"))),
							new BaseSettingsItem(V.L("Settings.Scales.MetrologicalData.Fix"), BooleanUtils.toString(scalesParameters.isFixWeight(), V.L("Settings.Scales.MetrologicalData.Fix.True"), V.L("Settings.Scales.MetrologicalData.Fix.False"), V.L("Settings.Scales.MetrologicalData.Unassigned"))),
							new BaseSettingsItem(V.L("Settings.Scales.MetrologicalData.AlignmentCode"), StringUtils.defaultString(scalesParameters.getAlignmentCode(), V.L("Settings.Scales.MetrologicalData.Unassigned")))),
					new SettingsGroupItem(V.L("Settings.Scales.WeightSensor"),
							new BaseSettingsItem(V.L("Settings.Scales.WeightSensor.Version"),
									StringUtils.isAllBlank(scalesParameters.getVersion(), scalesParameters.getVersionCrc()) ?
											V.L("Settings.Scales.MetrologicalData.Unassigned") :
											V.L("Settings.Scales.WeightSensor.Version.Data", scalesParameters.getVersion(), scalesParameters.getVersionCrc())
									)
					)));
		}

		// All groups are wrapped in a single group with an empty SettingsGroupInfo.
		settingsManager.showSettingPage(new SettingsPageEntity(
				new SettingsGroupItem(new SettingsGroupInfo(), items)
		));
	}
}
