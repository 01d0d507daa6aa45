/*
 * Holds the content of a settings page: a list of settings actions, a list of button actions and
 * one separate fab action. Unlike the other dialog tasks here, it implements
 * TaskWithGwtProxyEvent. It supplies a SettingsPageEvent from createGwtProxyEvent instead of
 * overriding createGwtEvent itself.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.GwtProxyEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.SettingsPageEvent;

public class ShowSettingsPageTask extends BaseDialogTask<SettingsPageInfo> implements TaskWithGwtProxyEvent {

	private static final long serialVersionUID = -1189488417366835142L;

	private List<BaseSettingsAction> actions;
	private List<DialogAction> buttons;
	private DialogAction fabAction;

	public List<BaseSettingsAction> getActions() {
		return actions;
	}

	public ShowSettingsPageTask setActions(List<BaseSettingsAction> actions) {
		this.actions = actions;
		return this;
	}

	/**
	 * TaskWithGwtProxyEvent's default createGwtEvent returns the result of this method; each call
	 * builds a new SettingsPageEvent around this task.
	 */
	@Override
	public GwtProxyEvent createGwtProxyEvent() {
		return new SettingsPageEvent(this);
	}

	public void setButtons(List<DialogAction> buttons) {
		this.buttons = buttons;
	}

	public List<DialogAction> getButtons() {
		return buttons;
	}

	public DialogAction getFabAction() {
		return fabAction;
	}

	public void setFabAction(DialogAction fabAction) {
		this.fabAction = fabAction;
	}

	/**
	 * Prints only the three fields declared in this class; inherited state is left out.
	 */
	@Override
	public String toString() {
		return "ShowSettingsPageTask{" +
				"actions=" + actions +
				", buttons=" + buttons +
				", fabAction=" + fabAction +
				'}';
	}
}
