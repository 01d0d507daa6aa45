/*
 * Builds a page with one entry per agent type that the fiscal printer's work modes allow, each
 * showing how many agents it holds. Tapping an entry opens AvailableAgentListScenario for that
 * type. The printer is received asynchronously in init, and showPage reads it on first run and on
 * every resume.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.agents;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.agents.AvailableAgent;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.sale_rules.agents.AvailableAgentListScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.agents.AvailableAgentsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

/** Сценарий настроек для создания и редактирования списков фискализаторов */
public class AvailableAgentsScenarioImpl implements AvailableAgentsScenario {

	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private AvailableAgentListScenario availableAgentListScenario;

	/**
	 * Assigned by the callback registered in init, and dereferenced without a null check in
	 * showPage, so the printer bean must be available before the page is shown.
	 */
	private FiscalPrinter fp;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
	}

	@Override
	public void executeSynced() {
		showPage();
	}

	private void showPage() {
		FiscalPrinterInfo info = fp.getInfo();

		// A new AvailableAgent is constructed for each agent type on every call, so counts are
		// recomputed whenever the page is rebuilt.
		List<AvailableAgent> agents = WorkMode.toAvailableAgents(info.getWorkModes())
				.map(wm -> new AvailableAgent(wm.getAgentType())).collect(Collectors.toList());

		settingsManager.showSettingPage(new SettingsPageEntity(
				new SettingsGroupItem(agents.stream()
						.map(this::mapToItem)
						.collect(Collectors.toList()))));
	}

	private RunnableSettingsItem mapToItem(AvailableAgent agent) {
		// A count of zero uses the Empty caption. Any other count is passed, with the description
		// template and three localized forms, to CSStringUtils.declension.
		int agentsCount = agent.getAgents().size();
		return new RunnableSettingsItem(
				agent.getType().getDescription(),
				(agentsCount == 0) ? V.L("Settings.SaleRules.Agent.Empty")
						: CSStringUtils.declension(
								V.L("Settings.SaleRules.Agent.Description"),
								agentsCount,
								V.L("Settings.SaleRules.Agent.1"),
								V.L("Settings.SaleRules.Agent.2_4"),
								V.L("Settings.SaleRules.Agent.5_20")),
				() -> availableAgentListScenario.runWith(agent));
	}

	/**
	 * Rebuilds the page from the printer's current work modes when the user returns from a type's
	 * agent list.
	 */
	@Override
	public void onResume() {
		showPage();
		updateHead();
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.SaleRules.AgentsList");
	}

}
