/*
 * Captures a tare weight, either read from the scales or typed in by hand, and completes with a
 * Tare or null. executeSynced builds the scales dialog, puts the scales in WEIGHT mode, pushes the
 * current reading into the dialog and shows it. The manual button parks the scales in IDLE and
 * opens a numpad dialog that can switch back to the same scales dialog. onWeightChanged and
 * onScalesError both write into the shared dialog field. Both dialogs confirm through onConfirm,
 * and every completion path returns the scales to IDLE.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.scales;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.Tare;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.scales.WeightMode;
import ru.vallera.pos.scales.exception.ScalesException;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.input.InputStringParam;
import ru.vallera.viki.core.scenarios.common.input.InputStringScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.WeightTareScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ManualWeightDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ScalesWeightDialogEntity;
import ru.vallera.viki.gwt.main.UI;

public class WeightTareScenarioImpl implements WeightTareScenario {

	@UI
	private DialogManager dialogManager;
	private ScalesWeightDialogEntity dialog;
	private Scales scales;
	@Use
	private InputStringScenario inputStringScenario;
	private String tareName;

	@Override
	public void init() {
		// The bean arrives asynchronously, so scales can still be null when the scenario runs;
		// most methods here check for that before touching it.
		getBeanWhenAvailable(Scales.class, scalesBean -> scales = scalesBean);
	}

	@Override
	public void executeSynced(String tareName) {
		this.tareName = tareName;

		// The dialog must be assigned before onWeightChanged below, which writes into it. No zero
		// handler is passed when there are no scales or they are not interactive.
		dialog = DialogsSettings.inputTareFromScales(this::onConfirm,
				scales!=null && scales.isInteractive() ? this::onZero : null,
				this::manualWeight,
				this::completeScenarioVoidResult);

		try {
			if (scales != null) {
				scales.setWeightMode(WeightMode.WEIGHT);
				onWeightChanged(scales.getWeight());
			}
		} catch (ScalesException e) {
			// A failed first reading does not abort; the dialog is still shown, only in its error
			// state.
			onScalesError(e.getMessage());
		}

		dialogManager.showDialog(dialog);
	}

	/**
	 * Stops weighing while the manual numpad is shown; the numpad's scales action leads to
	 * onScales, which turns weighing back on.
	 */
	private void manualWeight() {
		if (scales != null) {
			scales.setWeightMode(WeightMode.IDLE);
		}
		ManualWeightDialogEntity mDialog = DialogsSettings.inputTareManual(this::onConfirm,
				this::onScales,
				this::completeScenarioVoidResult);
		dialogManager.showDialog(mDialog);
	}

	/**
	 * Reshows the dialog instance built in executeSynced after refreshing it. Any exception is
	 * caught, so a failed read leaves that dialog in its error state instead of ending the
	 * scenario.
	 */
	private void onScales() {
		try {
			scales.setWeightMode(WeightMode.WEIGHT);
			WeightInfo weightInfo = scales.getWeight();
			onWeightChanged(weightInfo);
		} catch (Exception e) {
			onScalesError(e.getMessage());
		}
		dialogManager.showDialog(dialog);
	}

	@Override
	public void completeScenarioVoidResult() {
		completeScenario(null);
	}

	@Override
	public void completeScenario(Tare result) {
		if (scales != null) {
			scales.setWeightMode(WeightMode.IDLE);
		}
		WeightTareScenario.super.completeScenario(result);
	}

	private void onZero() {
		try {
			if (scales != null) {
				scales.setZero();
			}
		} catch (ScalesException e) {
			// Dismissing this error returns the user to the scales dialog, not out of the
			// scenario.
			dialogManager.showDialog(DialogsSettings.getErrorScales(L("Devices.Scales.Error"), e.getMessage(), () -> dialogManager.showDialog(dialog)));
		}
	}

	/**
	 * The Long weight is narrowed with intValue, so 1500 stays 1500 but values beyond int range
	 * wrap.
	 */
	private void onConfirm(Long weight) {

		// если имя тары передано, то используем его. Дополнительного переименования не просим.
		if (tareName != null) {
			completeScenario(new Tare(tareName, weight.intValue()));
		} else {
			// The prompt accepts only non-blank names. If the prompt returns nothing, the Optional
			// is empty, result is null, and completion looks the same as a cancel.
			Tare result =
					inputStringScenario.runWith(
							new InputStringParam(
									L("Settings.Scales.RenameTare"),
									StringUtils::isNotBlank,
									ShowKeyboardTask.stringTask(KeyboardLayout.RU)))
							.map(
									tareName -> new Tare(tareName, weight.intValue()).setName(tareName)

							)
							.orElse(null);

			completeScenario(result);
		}
	}

	@Override
	public void onWeightChanged(WeightInfo weightInfo) {
		// A null reading is ignored and the dialog keeps its previous state.
		if (weightInfo != null) {
			dialog.getAccumulator().onChangeWeight(weightInfo);
			// A positive weight clears the hint and shows the loaded image; zero or a negative
			// weight asks the user to place the tare and shows the empty image.
			dialog.setHint(weightInfo.getWeight() > 0 ? "" : L("Settings.Scales.StandTareOnScales"));
			dialog.setImage(weightInfo.getWeight() > 0 ? "scales" : "scales_empty");
			// Tare and zero are only allowed on a stable reading, so both buttons follow isStable.
			dialog.setTareEnabled(weightInfo.isStable());
			dialog.setZeroEnabled(weightInfo.isStable());
		}
	}

	@Override
	public void onScalesError(String message) {

		// The dialog can still be null if an error arrives before executeSynced has built it.
		// Feeding an empty WeightInfo clears the displayed weight.
		if (dialog != null) {
			dialog.setHint(message);
			dialog.setImage("scales_error");
			dialog.getAccumulator().onChangeWeight(new WeightInfo());
			dialog.setTareEnabled(false);
			dialog.setZeroEnabled(false);
		}
	}
}
