/*
 * Narrows the entry dialog base to numeric input by fixing the task type to
 * ShowBaseNumericDialogTask for the same info type. Subclasses supply only the info and a concrete
 * task instance.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad;

import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowBaseNumericDialogTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.dialog.entry.AbstractEntryDialogEntity;

public abstract class AbstractNumericDialogEntity<I extends BaseNumericInfo>
		extends AbstractEntryDialogEntity<ShowBaseNumericDialogTask<I>, I>
{

	public AbstractNumericDialogEntity(I info, KeyboardListener keyboardListener)
	{
		super(info, keyboardListener);
	}
}
