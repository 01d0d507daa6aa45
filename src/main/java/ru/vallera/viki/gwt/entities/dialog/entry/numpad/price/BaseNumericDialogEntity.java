/*
 * Numeric-entry dialog entity for BaseNumericInfo that keeps all inherited numpad behaviour and
 * only decides which task object is sent to the client.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad.price;

import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowBaseNumericDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowPriceDialogTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.AbstractNumericDialogEntity;

public class BaseNumericDialogEntity extends AbstractNumericDialogEntity<BaseNumericInfo> {

	public BaseNumericDialogEntity(BaseNumericInfo info, KeyboardListener accumulator) {
		super(info, accumulator);
	}

	@Override
	protected ShowBaseNumericDialogTask<BaseNumericInfo> getTaskInstance() {
		// A ShowPriceDialogTask is returned through a raw cast to the base numeric task type, so
		// this entity is shown to the client with the price dialog task.
		return (ShowBaseNumericDialogTask) new ShowPriceDialogTask();
	}

}
