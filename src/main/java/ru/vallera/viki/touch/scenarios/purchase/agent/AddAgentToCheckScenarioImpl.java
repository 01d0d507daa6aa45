/*
 * Attaches a payment agent to the current check or removes it. executeSynced first runs
 * agentSelectionScenario to learn whether the operator wants to change or delete. Deletion is
 * confirmed and then clears the agent id on the check and the agent shown by purchaseManager. For
 * a change, agent types come from the fiscal printer's work modes; the operator picks a type and
 * then an agent, and completeAgent writes the id to the check and the name to purchaseManager.
 * checkService and fp are filled in by the init callbacks and are dereferenced without checks, so
 * they must be set before executeSynced runs.
 */
package ru.vallera.viki.touch.scenarios.purchase.agent;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AvailableAgent;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.SelectResult;
import ru.vallera.viki.core.scenarios.purchase.agent.AddAgentToCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.agent.AgentSelectionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;

public class AddAgentToCheckScenarioImpl implements AddAgentToCheckScenario {

	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;
	@Use
	private AgentSelectionScenario agentSelectionScenario;

	private FiscalPrinter fp;
	/**
	 * Type list kept so the Back button of the per-type agent list can show it again.
	 */
	private ListBoxEntity dialog;
	private CheckService checkService;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> this.checkService = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> this.fp = it);
	}

	@Override
	public void executeSynced() {
		// An empty result from the selection scenario ends this scenario without a result.
		SelectResult result = agentSelectionScenario.run().orElse(null);
		if (result == null) {
			completeScenarioVoidResult();
			return;
		}
		if (result == SelectResult.DELETE) {
			// The agent is resolved from settings by the check's stored id only to name it in the
			// confirmation text.
			PurchaseEntity check = checkService.getCheck();
			PaymentAgentsSettings paymentAgentsSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
			Agent agent = paymentAgentsSettings.getAgentById(check.getAgentId());
			dialogManager.showDialog(DialogsPurchase.warnConfirmation(DialogImage.BAD, V.L("Common.Buttons.Delete"), V.L("Purchase.RemoveAgent", agent.getName()),
					null, () -> {
						// Confirming clears the id on the check and the shown agent; cancelling
						// completes without changes.
						checkService.updatePurchaseEntity(check.setAgentId(null));
						purchaseManager.setPaymentAgent(null);
						completeScenarioVoidResult();
					}, this::completeScenarioVoidResult));
			return;
		}
		// Only agent types that have at least one valid agent are offered
		List<DialogServerAction> actions = WorkMode.toAvailableAgents(fp.getInfo().getWorkModes())
				.map(wm -> new AvailableAgent(wm.getAgentType()))
				.filter(agent -> !agent.getValidAgents().isEmpty())
				.map(agent -> new DialogServerAction(() -> selectAgent(agent), agent.getType().getDescription()))
				.collect(Collectors.toList());
		// If no type has a valid agent, nothing is shown and the scenario ends.
		if (actions.isEmpty()) {
			completeScenarioVoidResult();
			return;
		}
		dialog = ListBoxBuilder.of(V.L("Purchase.Agent.Type.Select"))
				.close(this::completeScenarioVoidResult)
				.actions(actions)
				.build();
		dialogManager.showDialog(dialog);
	}

	/**
	 * A type with exactly one valid agent is chosen without a dialog even when invalid agents also
	 * exist, e.g. three agents of which one is valid select that one directly. Otherwise all
	 * agents are listed, with invalid ones disabled and given a hint.
	 */
	private void selectAgent(AvailableAgent agent) {
		List<Agent> agents = agent.getAgents();
		if (agents.isEmpty()) {
			completeScenarioVoidResult();
			return;
		}
		List<Agent> validAgents = agent.getValidAgents();
		if (validAgents.size() == 1) {
			completeAgent(validAgents.get(0));
			return;
		}
		dialogManager.showDialog(ListBoxBuilder.of(agent.getType().getDescription())
				.close(V.L("Common.Buttons.Back"), () -> dialogManager.showDialog(dialog))
				.actions(agents.stream()
						.map(a -> new DialogServerAction(() -> completeAgent(a), a.getName())
								.setEnabled(a.isValid())
								.setHint(a.isValid() ? "" : V.L("Settings.SaleRules.Agent.Invalid")))
						.collect(Collectors.toList()))
				.build());
	}

	private void completeAgent(Agent agent) {
		// The check is fetched again rather than reused, and the updated entity is handed back to
		// checkService.
		checkService.updatePurchaseEntity(checkService.getCheck().setAgentId(agent.getId()));
		purchaseManager.setPaymentAgent(agent.getName());
		completeScenarioVoidResult();
	}
}
