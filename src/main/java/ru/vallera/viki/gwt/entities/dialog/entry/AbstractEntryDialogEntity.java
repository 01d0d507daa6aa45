/*
 * Base for entry dialogs whose typed input is kept by a keyboard listener. generateShadow wraps
 * that listener in the dialog's shadow. Raw keys, copy and paste reach the shadow only when the
 * parent dialog logic does not handle them.
 */
package ru.vallera.viki.gwt.entities.dialog.entry;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.AbstractEntryTask;
import ru.vallera.viki.gwt.entities.BaseDialogEntity;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;

public abstract class AbstractEntryDialogEntity<T extends AbstractEntryTask<I>, I extends TextInfo>
		extends BaseDialogEntity<T, ShadowWithAccumulator, I>
{

	private final KeyboardListener keyboardListener;

	public AbstractEntryDialogEntity(I info, KeyboardListener keyboardListener)
	{
		super(info);
		this.keyboardListener = keyboardListener;
	}

	public KeyboardListener getKeyboardListener()
	{
		return keyboardListener;
	}

	@Override
	protected ShadowWithAccumulator generateShadow(int entityId)
	{
		return new ShadowWithAccumulator(keyboardListener, entityId);
	}

	@Override
	public boolean applyRawKey(Key key)
	{
		// A key the parent leaves unhandled goes to the shadow and is reported as consumed, even
		// if the shadow ignores it. Escape is kept back, so it never clears input through the
		// shadow here and still returns the parent's result.
		boolean consumed = super.applyRawKey(key);
		if (!consumed && !key.isEscape())
		{
			getShadow().applyRawKey(key);
			return true;
		}
		return consumed;
	}

	@Override
	public boolean copy()
	{
		if (!super.copy())
		{
			getShadow().copy();
		}
		return false;
	}

	@Override
	public boolean paste(String clipboard)
	{
		if (!super.paste(clipboard))
		{
			getShadow().paste(clipboard);
		}
		return false;
	}
}
