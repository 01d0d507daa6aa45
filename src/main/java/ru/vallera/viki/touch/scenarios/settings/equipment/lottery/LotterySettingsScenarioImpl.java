/*
 * Drives the lottery settings page, with toggles for using the lottery service, production mode,
 * ticket and slip printing, and an entry for the lottery payment agent. init loads the settings
 * objects and receives the lottery service and fiscal printer through availability callbacks;
 * executeSynced reads both, so they must have arrived first. executeSynced stores the built page,
 * which onResume and runScenarioAndReturn show again after a sub-scenario. On finish, an active
 * lottery must pass a sale-place check and the fiscal printer must report a lottery agent before
 * the scenario completes.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.lottery;

import java.awt.Desktop;
import java.net.URI;
import java.util.Optional;

import org.apache.commons.lang3.SystemUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AgentType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.lottery.LotterySettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.agents.EditAgentScenario;
import ru.vallera.viki.core.scenarios.settings.shop.ShopInfoScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.lottery.exception.NeedRegisterException;
import ru.cynelin.start.configuration.DebugUtils;

/**
 * @see LotterySettingsScenario
 */
@ForbiddenStates({ForbiddenState.FN_NOT_REGISTERED, ForbiddenState.KKT_LOTTERY_NOT_SUPPORTED})
public class LotterySettingsScenarioImpl implements LotterySettingsScenario, CommonSettingsScenario {

	private LotteryService lotteryService;
	private CashSettings cashSettings;
	private PaymentAgentsSettings agentsSettings;
	private FiscalPrinter fp;

	private ToggleSettingsItem useLottery;
	private RunnableSettingsItem agentItem;

	private SettingsPageEntity page;

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Use
	private ShopInfoScenario requisites;
	@Use
	private EditAgentScenario agentScenario;
	@Use
	private RegistrationSettingsScenario fnRegistrationScenario;

	@Override
	public String getHeaderTitle() {
		return VikiLang.getString("Settings.Lottery");
	}
	
	@Override
	public void onResume() {
		// An agent or registration may have changed in a scenario that ran meanwhile, so the entry
		// is refreshed; agentItem must already exist from executeSynced.
		LotterySettingsScenario.super.onResume();
		updateAgent();
		settingsManager.showSettingPage(page);
	}
	
	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		agentsSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
		// These two fields are set from callbacks rather than here, so they may still be null
		// right after init returns.
		VikiBundleManager.getBeanWhenAvailable(LotteryService.class, obj -> lotteryService = obj);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
	}
	
	@Override
	public void executeSynced() {
		useLottery = new ToggleSettingsItem(V.L("Settings.Lottery.Use"), this::setUseLottery, lotteryService.isActive());
		ToggleSettingsItem useProduction = new ToggleSettingsItem(V.L("Settings.Lottery.UseProduction"), lotteryService::setUseProduction, lotteryService.isUseProduction())
				.setVisible(DebugUtils.hasDebugFlag());
		ToggleSettingsItem printTicket = new ToggleSettingsItem(V.L("Settings.Lottery.PrintTicket"), lotteryService::setPrintTicket, lotteryService.isPrintTicket());
		ToggleSettingsItem printSlip = new ToggleSettingsItem(V.L("Settings.Lottery.PrintSlip"), lotteryService::setPrintSlip, lotteryService.isPrintSlip());
		agentItem = new RunnableSettingsItem(V.L("Settings.Lottery.Agent"), this::changeAgent);
		// The agent entry and the properties group are visible only while the use toggle reports
		// on.
		agentItem.visibleProperty().bind(useLottery.onChangeProperty());
		updateAgent();
		SettingsGroupItem propertiesGroup = new SettingsGroupItem(V.L("Settings.Lottery.Properties"), useProduction, agentItem, printTicket, printSlip);
		propertiesGroup.visibleProperty().bind(useLottery.onChangeProperty());
		
		settingsManager.showSettingPage(page = new SettingsPageEntity(useLottery, propertiesGroup));
	}
	
	private void updateAgent() {
		// Looks up the agent stored under the fixed id; if none exists, a fallback text is used.
		String description = Optional.ofNullable(agentsSettings.getAgentById("AGENT_LOTTERY")).map(Agent::getDescription).orElse("Не указан");
		boolean hasLotteryAgent = fp.getInfo().hasLotteryAgent();
		// The entry is enabled only when the fiscal printer info reports a lottery agent;
		// otherwise its description asks for registration instead of naming the agent.
		agentItem.setEnabled(hasLotteryAgent).setDescription(hasLotteryAgent ? description : V.L("Settings.Lottery.Agent.NeedRegister"));
	}

	private void changeAgent() {
		// Reuses the stored agent or builds a new AGENT with the fixed id, so creating and editing
		// go through the same scenario.
		Agent agent = Optional.ofNullable(agentsSettings.getAgentById("AGENT_LOTTERY")).orElse(Agent.byType(AgentType.AGENT).setId("AGENT_LOTTERY"));
		agentScenario.runWith(agent);
		// The entry is refreshed only when the edited agent ends up valid.
		if (agent.isValid()) {
			updateAgent();
		}
	}
	
	private void setUseLottery(boolean use) {
		// Enabling needs the shop KPP. Without it, the toggle is switched back off, and the alert
		// can open the shop info scenario, after which this page is shown again.
		if (use && cashSettings.getShopKPP() == null) {
			useLottery.set(false);
			dialogManager.showDialog(DialogsLottery.alertKppNotSet(dialogManager::closeDialog, () -> runScenarioAndReturn(requisites)));
			return;
		}
		
		lotteryService.setActive(use);
	}
	
	private boolean checkSalePlaceInfo() {
		try {
			dialogManager.showSpinner(V.L("Settings.Lottery.Validation"));
			lotteryService.checkSalePlaceInfo();
			dialogManager.hideSpinner();
			return true;
		} catch (NeedRegisterException e) {
			useLottery.set(false);
			dialogManager.showDialog(DialogsLottery.getNeedRegisterDialog(e.getMessage(), dialogManager::closeDialog,
					SystemUtils.IS_OS_WINDOWS ? () -> openRegister(e.getRegisterUrl()) : null));
		} catch (Exception e) {
			useLottery.set(false);
			dialogManager.showDialog(DialogsLottery.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), dialogManager::closeDialog));
		}
		return false;
	}

	private void openRegister(String registerUrl) {
		try {
			Desktop.getDesktop().browse(new URI(registerUrl));
		} catch (Exception e) {
			dialogManager.showDialog(DialogsLottery.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), dialogManager::closeDialog));
		}
	}

	@Override
	public void onFinishEvent() {
		if (lotteryService.isActive()) {
			// A failed sale-place check keeps the scenario open, with the lottery toggle turned
			// off.
			if (!checkSalePlaceInfo()) return;
			if (!fp.getInfo().hasLotteryAgent()) {
				// If the fiscal printer has no lottery agent, the dialog offers registration or
				// completing anyway.
				dialogManager.showDialog(DialogsLottery.registerAgent(this::registerAgent, this::completeScenario));
				return;
			}
		}

		completeScenario();
	}

	private void registerAgent() {
		// After registration the whole finish check runs again, so the sale-place and agent checks
		// are repeated.
		fnRegistrationScenario.run();
		onFinishEvent();
	}

	private void runScenarioAndReturn(Scenario<?, ?> scenario) {
		scenario.run();
		settingsManager.showSettingPage(page);
	}
	
}
