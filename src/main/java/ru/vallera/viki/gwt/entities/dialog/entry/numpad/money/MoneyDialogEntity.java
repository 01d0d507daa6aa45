/*
 * Numeric dialog for a money amount whose input is kept by a NumericAccumulator, passed to the
 * base as its keyboard listener.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad.money;

import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowBaseNumericDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowMoneyDialogTask;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.AbstractNumericDialogEntity;

/**
 * Для ввода денежной суммы.
 */
public class MoneyDialogEntity extends AbstractNumericDialogEntity<BaseNumericInfo>
{
	public MoneyDialogEntity(BaseNumericInfo moneyInfo, NumericAccumulator numericAccumulator)
	{
		super(moneyInfo, numericAccumulator);
	}

	@Override
	protected ShowBaseNumericDialogTask<BaseNumericInfo> getTaskInstance()
	{
		// This uses the same raw-type cast as the other numeric dialogs, so the money task fits
		// the generic return type unchecked.
		return (ShowBaseNumericDialogTask) new ShowMoneyDialogTask();
	}

}
