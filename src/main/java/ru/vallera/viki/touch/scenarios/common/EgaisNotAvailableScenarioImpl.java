/*
 * Shows the UTM-not-available alert with three actions: run the remove-alcohol scenario, rerun the
 * subtotal scenario, or just close. Each action runs its scenario, if any, and then completes this
 * one.
 */
package ru.vallera.viki.touch.scenarios.common;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.EgaisNotAvailableScenario;
import ru.vallera.viki.core.scenarios.common.RemoveAlcoholScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SubtotalScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.main.UI;

public class EgaisNotAvailableScenarioImpl implements EgaisNotAvailableScenario
{
	@UI
	private DialogManager dialogManager;
	@Use
	private SubtotalScenario subtotalScenario;
	@Use
	private RemoveAlcoholScenario removeAlcoholScenario;

	@Override
	public void executeSynced()
	{
		dialogManager.showDialog(DialogsPayment.alertUTMNotAvailable(this::onRemove, this::onRepeat, this::completeScenario));
	}

	/**
	 * The subtotal scenario runs to its end before this scenario completes.
	 */
	private void onRepeat()
	{
		subtotalScenario.run();
		completeScenario();
	}

	private void onRemove()
	{
		removeAlcoholScenario.run();
		completeScenario();
	}
}
