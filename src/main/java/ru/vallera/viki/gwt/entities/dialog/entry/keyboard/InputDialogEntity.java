/*
 * Keyboard input dialog that adds three things to the generated entry task: a main-button enabled
 * flag, a forbidden-text property and a hide action, each registered on the shadow when the task
 * is built.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.keyboard;

import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowInputDialogTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.entry.AbstractEntryDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class InputDialogEntity extends AbstractEntryDialogEntity<ShowInputDialogTask, InputDialogInfo>
{
	/**
	 * Starts as true. The object returned by enabledMainButtonProperty() is the same one
	 * registered in generateTask, so later changes go through it.
	 */
	private final VikiProperty<Boolean> enabledMainButtonProperty = VikiBooleanProperty.of(true);
	private VikiProperty<String> forbiddenProperty = VikiStringProperty.empty();
	private DialogServerAction hideAction;

	public InputDialogEntity(InputDialogInfo inputInfo, KeyboardListener keyboardListener)
	{
		super(inputInfo, keyboardListener);
	}

	@Override
	protected ShowInputDialogTask generateTask(ShadowWithAccumulator shadow)
	{
		// Registration uses the objects the fields hold at this moment, so setForbiddenProperty
		// and setHideAction must be called before the task is generated. Replacing them later does
		// not reach a task that is already built.
		return super.generateTask(shadow)
				.setEnabledMainButton(shadow.registerClientProperty(enabledMainButtonProperty))
				.setForbidden(shadow.registerClientProperty(forbiddenProperty))
				.setHideAction(shadow.registerAction(hideAction));
	}

	@Override
	protected ShowInputDialogTask getTaskInstance()
	{
		return new ShowInputDialogTask();
	}

	public VikiProperty<Boolean> enabledMainButtonProperty()
	{
		return enabledMainButtonProperty;
	}

	public void setForbiddenProperty(VikiProperty<String> forbiddenProperty)
	{
		this.forbiddenProperty = forbiddenProperty;
	}

	public InputDialogEntity setHideAction(DialogServerAction hideAction)
	{
		this.hideAction = hideAction;
		return this;
	}
}
