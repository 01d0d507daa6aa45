/*
 * Builds the client task for a contact screen whose only configurable content is a list of footer
 * dialog actions. The actions are set fluently through setFooterActions, and when the task is
 * generated each one is registered with the shadow, with the results placed in the task in the
 * same order.
 */
package ru.vallera.viki.gwt.entities.acceptance.edo;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.EdoContactInfo;
import ru.vallera.viki.gwt.core.client.tasks.EdoContactTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class EdoContactEntity extends Entity<EdoContactTask, BaseShadow, EdoContactInfo> {
	/**
	 * Starts empty, so generateTask gives an empty footer when setFooterActions is never called.
	 */
	private List<DialogServerAction> footerActions = Collections.emptyList();
	
	public EdoContactEntity(EdoContactInfo info) {
		super(info);
	}

	@Override
	protected EdoContactTask generateTask(BaseShadow shadow) {
		EdoContactTask task = new EdoContactTask();
		task.setFooterActions(footerActions.stream().map(shadow::registerAction).collect(Collectors.toList()));
		return task;
	}

	@Override
	protected BaseShadow generateShadow(int entityId) {
		return new BaseShadow(entityId);
	}

	public EdoContactEntity setFooterActions(List<DialogServerAction> footerActions) {
		this.footerActions = footerActions;
		return this;
	}
}
