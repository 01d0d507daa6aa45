/*
 * Numeric dialog for entering a real quantity that differs from its base only in the task it
 * creates.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad.acceptance;

import ru.vallera.viki.gwt.core.client.dto.RealQuantityInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowBaseNumericDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowRealQuantityDialogTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.AbstractNumericDialogEntity;

public class RealQuantityDialogEntity extends AbstractNumericDialogEntity<RealQuantityInfo>
{
	public RealQuantityDialogEntity(RealQuantityInfo info, KeyboardListener keyboardListener)
	{
		super(info, keyboardListener);
	}

	@Override
	protected ShowBaseNumericDialogTask<RealQuantityInfo> getTaskInstance()
	{
		// The concrete task is cast through the raw type to fit the generic return type, which
		// compiles as an unchecked conversion.
		return (ShowBaseNumericDialogTask) new ShowRealQuantityDialogTask();
	}
}
