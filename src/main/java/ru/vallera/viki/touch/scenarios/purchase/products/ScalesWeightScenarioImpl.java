/*
 * Runs the weighing step of adding a product: it shows a weight dialog fed by live scale readings
 * and ends the scenario with a weight, a tare-adjusted weight or no result. executeSynced stores
 * the params and the dialog in fields, and every later callback reads them, so executeSynced must
 * run before those callbacks. Those callbacks are confirm, manualWeight, setZero, setTare,
 * onWeightChanged and onScalesError. The zero, tare and manual-entry buttons are offered depending
 * on scale capability and the user's rights. Readings and errors update the dialog through the two
 * listener methods, which also mirror the state to a customer display when one has been delivered.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.Tare;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.scales.WeightMode;
import ru.vallera.pos.scales.exception.ScalesException;
import ru.vallera.pos.settings.ScalesSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.purchase.products.EnterWeightScenario;
import ru.vallera.viki.core.scenarios.purchase.products.InputWeightParams;
import ru.vallera.viki.core.scenarios.purchase.products.ScalesWeightScenario;
import ru.vallera.viki.core.scenarios.purchase.products.WeightResult;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ScalesWeightDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;

public class ScalesWeightScenarioImpl implements ScalesWeightScenario, IdleEventListener {
	/**
	 * volatile so that listener calls made on another thread see the dialog assigned by
	 * executeSynced.
	 */
	private volatile ScalesWeightDialogEntity dialog;
	private Scales scales;
	private ScalesSettings scalesSettings;
	private CustomerDisplay customerDisplay;
	private InputWeightParams params;
	private VikiUserService users;
	
	@UI
	private DialogManager dialogManager;
	@Use
	private EnterWeightScenario enterWeightScenario;
	
	@Override
	public void init() {
		scalesSettings = SettingsManager.getSettings(ScalesSettings.class);
		// These beans are assigned asynchronously once they become available, so scales and
		// customerDisplay can still be null when used; the code checks them before each use.
		VikiBundleManager.getBeanWhenAvailable(Scales.class, it -> scales = it);
		VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, it -> customerDisplay = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> users = vikiUserService);
	}
	
	@Override
	public void executeSynced(InputWeightParams params) {
		this.params = params;
		
		// Zero and tare get handlers only when scales exist and report themselves interactive, and
		// manual input only with the MANUAL_INPUT_WEIGHT right; otherwise null is passed for that
		// button.
		dialog = DialogsPurchase.inputWeightFromScales(params.getProductName(), params.getPrice(), params.getMeasureName(),
			params.getExecButtonCaption(), this::confirm, scales != null && scales.isInteractive() ? this::setZero : null, 
			scales != null && scales.isInteractive() ? this::setTare : null, users.checkUserRight(VikiRight.MANUAL_INPUT_WEIGHT) ? this::manualWeight : null,
			this::completeScenarioVoidResult);
		dialogManager.showDialog((Entity) dialog);

		// The weight carried in the params is shown first, so the dialog has a value even when no
		// scales are connected; a live reading then replaces it.
		onWeightChanged(params.getWeightInfo());
		
		if(scales != null) {
			try {
				scales.setWeightMode(WeightMode.WEIGHT);
				onWeightChanged(scales.getWeight());
			}
			catch (Exception e) {
				// A failure switching mode or reading the weight puts the dialog into its error
				// state instead of aborting the scenario.
				onScalesError(e.getMessage());
			}
		}
	}

	@Override
	public void onResume() {
		// Re-shows the stored weight dialog after another dialog or scenario has covered it, such
		// as manual entry or a scales alert.
		ScalesWeightScenario.super.onResume();
		dialogManager.showDialog((Entity) dialog);
	}

	private void manualWeight() {
		Long result = enterWeightScenario.runWith(params).orElse(null);
		
		// A manually entered weight of zero or less is not accepted as a result: the scenario
		// stays in the scale dialog and refreshes it from a fresh reading. For example, entering 0
		// returns to weighing, while entering 250 completes with 250. A null result from a
		// cancelled entry falls to the else branch and completes with a null weight.
		if(result != null && result <= 0) {
			try {
				if(scales != null) {
					scales.setWeightMode(WeightMode.WEIGHT);
					WeightInfo weightInfo = scales.getWeight();
					
					// A null reading keeps the weight already stored in params, which is then
					// redisplayed.
					if(weightInfo != null) {
						params.setWeightInfo(weightInfo);
					}
				
					onWeightChanged(params.getWeightInfo());
				}
			}
			catch (Exception e) {
				onScalesError(e.getMessage());
			}
		}
		else {
			completeScenario(new WeightResult(result, false));
		}
	}
	
	@Override
	public void completeScenarioVoidResult() {
		if(scales != null) {
			scales.setWeightMode(WeightMode.IDLE);
		}
		completeScenario(null);
	}
	
	private void confirm(Long weight) {
		// Tare choices are offered only when tare use is switched on in the scale settings;
		// otherwise the weight is returned as is.
		List<Tare> tareList = scalesSettings.isUseTare() ? scalesSettings.getTareList() : Collections.emptyList();
		
		if(scales != null) {
			// The scales are put back to idle before any result or tare prompt, since the weight
			// is already fixed in the weight argument.
			scales.setWeightMode(WeightMode.IDLE);
		}
		
		if(tareList.isEmpty()) {
			completeScenario(new WeightResult(weight));
		}
		else {
			// Each tare option completes with the weight minus that tare's weight and is enabled
			// only when the weight is strictly greater. For example, a weight of 500 with a tare
			// of 120 gives 380, while a tare of 500 is disabled and shows the forbidden hint. The
			// confirm button completes without tare; the close button cancels with no result.
			dialogManager.showSelectBox(new SelectBoxEntity(tareList.stream()
				.map(tare -> new RunnableSettingsItem(tare.toString(), () -> completeScenario(new WeightResult(weight - tare.getWeight())))
					.setEnabled(weight > tare.getWeight())
					.setDescription(weight <= tare.getWeight() ? V.L("Purchase.AddPosition.SelectTare.Forbidden") : ""))
				.collect(Collectors.toList()), V.L("Purchase.AddPosition.SelectTare"), this::completeScenarioVoidResult)
				.setConfirmAction(new DialogServerAction(() -> completeScenario(new WeightResult(weight)), V.L("Common.Buttons.WithoutTare")))
				.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel"))));
		}
	}
	
	private void setTare() {
		try {
			if(scales != null) {
				scales.setTare();
			}
		}
		catch (ScalesException e) {
			// Only ScalesException is caught here; its alert, when closed, shows the weight dialog
			// again.
			dialogManager.showDialog((Entity) DialogsPurchase.alertScales(e.getMessage(), () -> dialogManager.showDialog((Entity) dialog)));
		}
	}
	
	private void setZero() {
		try {
			if(scales != null) {
				scales.setZero();
			}
		}
		catch (ScalesException e) {
			dialogManager.showDialog((Entity) DialogsPurchase.alertScales(e.getMessage(), () -> dialogManager.showDialog((Entity) dialog)));
		}
	}

	@Override
	public void onWeightChanged(WeightInfo weightInfo) {
		// Readings that arrive before the dialog exists, or null readings, are ignored.
		if(dialog != null && weightInfo != null) {
			dialog.getAccumulator().onChangeWeight(weightInfo);
			dialog.setHint(weightInfo.getWeight() > 0 ? "" : V.L("Purchase.AddPosition.ZeroWeightHint"));
			dialog.setImage(weightInfo.getWeight() > 0 ? "scales" : "scales_empty");
			// Tare and zero are enabled only while the reading is stable.
			dialog.setTareEnabled(weightInfo.isStable());
			dialog.setZeroEnabled(weightInfo.isStable());

			if(customerDisplay != null) {
				// params is safe to read here because executeSynced sets it before the dialog is
				// created.
				customerDisplay.weighting(params.getProductName(), params.getPrice(), weightInfo);
			}
		}
	}
	
	@Override
	public void onScalesError(String message) {
		if(dialog != null) {
			dialog.setHint(message);
			dialog.setImage("scales_error");
			// An empty WeightInfo clears the accumulated weight so that a stale value cannot be
			// confirmed while the scales are in error.
			dialog.getAccumulator().onChangeWeight(new WeightInfo());
			dialog.setTareEnabled(false);
			dialog.setZeroEnabled(false);
		}

		// The params check covers an error reported before executeSynced; the customer display
		// gets a WeightInfo built with 0 and two true flags, not the message.
		if(customerDisplay != null && params != null) {
			customerDisplay.weighting(params.getProductName(), params.getPrice(), new WeightInfo(0, true, true));
		}
	}
}
