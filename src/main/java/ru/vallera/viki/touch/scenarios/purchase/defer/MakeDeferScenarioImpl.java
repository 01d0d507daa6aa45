/*
 * Loads a deferred purchase from the given parameters into the check service as the current check.
 * It refuses, with an error dialog, when deferral is disabled in settings, when the purchase is
 * already paid, or when another check is open. On success it moves the tech process to discounts
 * for the defer and arms defer mode with the scenario to return to. It then sets the purchase
 * screen's actions and its additional requisite hint.
 */
package ru.vallera.viki.touch.scenarios.purchase.defer;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.defer.DeferMode;
import ru.vallera.viki.core.scenarios.purchase.defer.DeferParams;
import ru.vallera.viki.core.scenarios.purchase.defer.MakeDeferScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;

public class MakeDeferScenarioImpl implements MakeDeferScenario {

	private CheckService cs;
	private TechProcessInterface tpi;
	private CashSettings cashSettings;

	@UI private DialogManager dialogManager;
	@UI private PurchaseManager purchaseManager;

	@Use private DeferMode deferMode;
	@Use private CheckOperationAvailableScenario checkOperationAvailableScenario;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tpi = it);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced(DeferParams params) {
		if (!cashSettings.isUseDefer()) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Purchase.Defer.Disabled"), this::completeScenario));
			return;
		}

		PurchaseEntity purchase = params.getPurchase();
		if (purchase.deferPaid()) {
			dialogManager.showDialog(
					DialogsCommons.getErrorGotItBad(
							V.L(
									"Purchase.Defer.Paid",
									purchase.getNumber(),
									Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(purchase.getLocalDateTimeCreate())
							),
							this::completeScenario
					)
			);
			return;
		}

		// Availability is switched on before the open-check test and switched back off if another
		// check blocks the load.
		checkOperationAvailableScenario.runWith(true);
		if (cs.getCheck() != null) {
			checkOperationAvailableScenario.runWith(false);
			dialogManager.showDialog(
					DialogsCommons.getErrorGotItBad(V.L("Purchase.Defer.AnotherCheckDialog"), this::completeScenario)
			);
			return;
		}

		dialogManager.showSpinner(V.L("Purchase.Defer.Remote.Open.Spinner"));
		// The returned entity supplies the requisite hint below, while the actions are read from
		// the check service's current check. The hint is null when there is no additional
		// requisite.
		PurchaseEntity result = cs.addCheckForDefer(purchase);
		tpi.goToDiscountsForDefer();
		deferMode.setReturnMode(params.getReturnScenario());
		// The return scenario is set before activation so defer mode knows where to go back when
		// it ends.
		deferMode.activate();
		purchaseManager.setPurchaseActions(cs.getCheck().getManualActions())
				.setAdditionalRequisite(result.hasAdditionalRequisite()
						? V.L(
						"Purchase.AddRequisite.Hint",
						result.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME),
						result.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE)) : null
				);
	}
}
