/*
 * Holds a dialog's editable text and its cancel, confirm and switch server actions, and wires them
 * into a task when one is generated. Subclasses supply the task instance. Actions should be set
 * before generation, because each is registered with the shadow at that point.
 */
package ru.vallera.viki.gwt.entities;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.AbstractEntryTask;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogShadow;

public abstract class BaseDialogEntity<E extends AbstractEntryTask<I>, S extends SimpleDialogShadow, I extends TextInfo> extends Entity<E, S, I> {

	/**
	 * getInput returns this same instance for the entity's lifetime.
	 */
	private final VikiStringProperty input;
	private DialogServerAction cancelAction;
	private DialogServerAction confirmAction;
	private DialogServerAction switchAction;

	public BaseDialogEntity(I info) {
		super(info);
		// The input property starts with the text already in the info.
		input = VikiStringProperty.of(info.getText());
	}

	/**
	 * Returns this, so setters chain, as in setCancelAction(a).setConfirmAction(b).
	 */
	public BaseDialogEntity<E, S, I> setCancelAction(DialogServerAction action) {
		cancelAction = action;
		return this;
	}

	public DialogServerAction getCancelAction() {
		return cancelAction;
	}

	public BaseDialogEntity<E, S, I> setConfirmAction(DialogServerAction action) {
		this.confirmAction = action;
		return this;
	}

	public DialogServerAction getConfirmAction() {
		return confirmAction;
	}

	public void setSwitchAction(DialogServerAction action) {
		this.switchAction = action;
	}

	/**
	 * Called once per generateTask to get the task that receives the registered actions and input.
	 */
	protected abstract E getTaskInstance();

	@Override
	protected E generateTask(S shadow) {
		E task = getTaskInstance();
		// The task gets the shadow's registration result, not the raw action.
		task.setConfirmAction(shadow.registerAction(confirmAction));
		task.setSwitchAction(shadow.registerAction(switchAction));
		task.setCloseAction(shadow.registerAction(cancelAction));
		task.setInput(shadow.registerClientProperty(input));
		// Confirm also becomes the entity's default action.
		registerDefaultAction(confirmAction);

		return task;
	}

	@Override
	public boolean applyRawKey(Key key) {
		// Escape falls back to the cancel action only if the base entity did not handle the key.
		// True is also returned when the base entity handled the key.
		boolean handled = super.applyRawKey(key);
		if (!handled && key.isEscape() && cancelAction != null) {
			cancelAction.execute();
			return true;
		}
		return handled;
	}

	public VikiStringProperty getInput() {
		return input;
	}
}
