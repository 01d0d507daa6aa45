/*
 * Carries a select-box dialog: a confirm action plus a list of BaseSettingsAction entries.
 * createGwtEvent emits it as a ShowSelectBoxEvent that wraps this task.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.SelectBoxInfo;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowSelectBoxEvent;

public class ShowSelectBoxTask extends BaseDialogTask<SelectBoxInfo> {

	private DialogAction confirmAction;
	/**
	 * The list is kept by reference, so changes the caller makes to it after setActions are
	 * visible through getActions.
	 */
	private List<BaseSettingsAction> actions;

	public DialogAction getConfirmAction() {
		return confirmAction;
	}

	public void setConfirmAction(DialogAction confirmAction) {
		this.confirmAction = confirmAction;
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowSelectBoxEvent(this);
	}

	public List<BaseSettingsAction> getActions() {
		return actions;
	}

	/**
	 * Chainable, unlike setConfirmAction.
	 */
	public ShowSelectBoxTask setActions(List<BaseSettingsAction> actions) {
		this.actions = actions;
		return this;
	}

}
