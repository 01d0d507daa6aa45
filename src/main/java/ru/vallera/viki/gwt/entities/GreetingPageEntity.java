/*
 * Entity for a greeting page. The constructors put the style and optional title, description,
 * information and email into a GreetingPageInfo, and fluent setters store decline and confirm
 * actions. generateTask registers both actions with a BaseShadow and sets the results on a new
 * GreetingPageTask.
 */
package ru.vallera.viki.gwt.entities;

import ru.vallera.viki.gwt.core.client.dto.first_start.GreetingPageInfo;
import ru.vallera.viki.gwt.core.client.dto.first_start.GreetingStyle;
import ru.vallera.viki.gwt.core.client.tasks.first_start.GreetingPageTask;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class GreetingPageEntity extends Entity<GreetingPageTask, BaseShadow, GreetingPageInfo> {

	/**
	 * Both fields stay null unless set. Set them before the task is generated, because
	 * generateTask registers whatever they hold at that moment.
	 */
	private DialogServerAction declineAction;
	private DialogServerAction confirmAction;

	public GreetingPageEntity(GreetingStyle greetingStyle) {
		super(new GreetingPageInfo(greetingStyle));
	}

	public GreetingPageEntity(GreetingStyle greetingStyle, String title, String description) {
		super(new GreetingPageInfo(greetingStyle, title, description));
	}

	public GreetingPageEntity(GreetingStyle greetingStyle, String title, String description, String information, String email) {
		super(new GreetingPageInfo(greetingStyle, title, description, information, email));
	}

	@Override
	protected GreetingPageTask generateTask(BaseShadow shadow) {
		GreetingPageTask task = new GreetingPageTask();
		// Decline is registered with the shadow before confirm, in the order of these two lines.
		task.setDeclineAction(shadow.registerAction(declineAction));
		task.setConfirmAction(shadow.registerAction(confirmAction));
		return task;
	}

	@Override
	protected BaseShadow generateShadow(int entityId) {
		return new BaseShadow(entityId);
	}

	public GreetingPageEntity setDeclineAction(DialogServerAction declineAction) {
		this.declineAction = declineAction;
		return this;
	}

	public GreetingPageEntity setConfirmAction(DialogServerAction confirmAction) {
		this.confirmAction = confirmAction;
		return this;
	}
}
