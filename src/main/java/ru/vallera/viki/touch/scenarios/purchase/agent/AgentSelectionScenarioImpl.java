/*
 * Asks the operator what to do about the payment agent on the current check and reports the choice
 * as a SelectResult. The agent is looked up in PaymentAgentsSettings by the check's agent id. With
 * none found the answer is UPSERT without any dialog. Otherwise a list titled with the agent's
 * name offers change (UPSERT) or delete (DELETE), and closing it gives no result. checkService is
 * stored by the callback in init.
 */
package ru.vallera.viki.touch.scenarios.purchase.agent;

import java.util.Arrays;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.purchase.SelectResult;
import ru.vallera.viki.core.scenarios.purchase.agent.AgentSelectionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class AgentSelectionScenarioImpl implements AgentSelectionScenario {

	@UI
	private DialogManager dialogManager;

	private CheckService checkService;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> this.checkService = it);
	}

	@Override
	public void executeSynced() {
		PurchaseEntity purchase = checkService.getCheck();
		// No current check means nothing to act on, so the scenario ends without a result.
		if (purchase == null) {
			completeScenarioVoidResult();
			return;
		}
		PaymentAgentsSettings paymentAgentsSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
		Agent agent = paymentAgentsSettings.getAgentById(purchase.getAgentId());
		// No agent on the check yet: go straight to choosing one
		if (agent == null) {
			completeScenario(SelectResult.UPSERT);
			return;
		}
		// Each action completes with a fixed SelectResult; the caller decides what UPSERT and
		// DELETE do.
		dialogManager.showDialog(ListBoxBuilder.of(agent.getName())
				.close(this::completeScenarioVoidResult)
				.actions(Arrays.asList(
						new DialogServerAction(() -> completeScenario(SelectResult.UPSERT), V.L("Purchase.ChangeAgent")),
						new DialogServerAction(() -> completeScenario(SelectResult.DELETE), V.L("Purchase.DeleteAgent"))))
				.build());
	}
}
