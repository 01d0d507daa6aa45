/*
 * Lists the agents of one AvailableAgent type as runnable items that open EditAgentScenario for
 * that agent. A floating add button opens the same editor with a fresh agent of that type. The
 * page is rebuilt from the stored AvailableAgent on first run and again on each resume.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.agents;

import java.util.Collection;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AvailableAgent;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.sale_rules.agents.AvailableAgentListScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.agents.EditAgentScenario;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Сценарий настроек для создания и редактирования личных фискализаторов
 */
public class AvailableAgentListScenarioImpl implements AvailableAgentListScenario {

	/**
	 * Set by executeSynced and then read by showPage, mapToItem's callers and getHeaderTitle, so
	 * it must be set before any of them run.
	 */
	private AvailableAgent availableAgent;

	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private EditAgentScenario editAgentScenario;

	@Override
	public Void execute(AvailableAgent params) {
		// The page is shown first, then the header is refreshed, so the title reflects the type
		// just stored.
		executeSynced(params);
		updateHead();
		return null;
	}

	@Override
	public void executeSynced(AvailableAgent availableAgent) {
		this.availableAgent = availableAgent;
		showPage();
	}

	private void showPage() {
		SettingsPageInfo pageInfo = new SettingsPageInfo();
		// With no agents, the page description shows a hint built from the type's description and
		// the plus-circle icon character.
		if (availableAgent.getAgents().isEmpty()) {
			pageInfo.setDescription(V.L("Settings.SaleRules.Agent.Hint", availableAgent.getType().getDescription(), ExtendedIconType.PLUS_CIRCLE.getChar()));
		}
		SettingsPageEntity page = new SettingsPageEntity(pageInfo, new SettingsGroupItem(availableAgent.getAgents().stream()
				.map(this::mapToItem)
				.collect(Collectors.toList())));
		// The add button creates a new agent through Agent.newByType using the page's type and
		// hands it to the editor.
		DialogServerAction fabAction = new DialogServerAction(new DialogActionInfo()
				.setSkin(ButtonSkin.getAddSkin()),
				() -> editAgentScenario.runWith(Agent.newByType(availableAgent.getType())));
		page.setFabAction(fabAction);
		settingsManager.showSettingPage(page);
	}

	/**
	 * Each item shows the agent name and a valid or invalid caption; invalid agents also get the
	 * ALERT skin, while valid ones get a null skin.
	 */
	private RunnableSettingsItem mapToItem(Agent agent) {
		return new RunnableSettingsItem(
				agent.getName(),
				agent.isValid() ? V.L("Settings.SaleRules.Agent.Valid") : V.L("Settings.SaleRules.Agent.Invalid"),
				() -> editAgentScenario.runWith(agent))
						.setSkin(agent.isValid() ? null : UISkins.ALERT);
	}

	/**
	 * On return from the editor, the page is rebuilt from the same AvailableAgent and the header
	 * is refreshed.
	 */
	@Override
	public void onResume() {
		showPage();
		updateHead();
	}

	@Override
	public String getHeaderTitle() {
		return availableAgent.getType().getDescription();
	}

}
