/*
 * Turns a list of grouped document actions into a client task. Each EgaisDocumentListGroup becomes
 * an EgaisDocumentGroup carrying its title, its failed flag and one client action per item, and
 * every action is created against the same shadow. No info object is passed to the base, so the
 * task holds only the groups.
 */
package ru.vallera.viki.gwt.entities.acceptance.edo;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentGroup;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.EdoContactsTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListGroup;

public class EdoContactListEntity extends Entity<EdoContactsTask, BaseShadow, Info> {
	private final List<EgaisDocumentListGroup> groups;

	public EdoContactListEntity(List<EgaisDocumentListGroup> groups) {
		super(null);
		this.groups = groups;
	}

	@Override
	protected EdoContactsTask generateTask(BaseShadow shadow) {
		EdoContactsTask task = new EdoContactsTask();
		// Group order and item order are kept, and an empty group list gives a task with no
		// groups.
		List<EgaisDocumentGroup> groups = this.groups.stream().map(group -> new EgaisDocumentGroup().setName(group.getTitle()).setFailed(group.isFailed())
				.setActions(group.getItems().stream()
						.map(action -> action.createClientAction(shadow))
						.collect(Collectors.toList()))
		).collect(Collectors.toList());
		task.setGroups(groups);
		return task;
	}

	@Override
	protected BaseShadow generateShadow(int entityId) {
		return new BaseShadow(entityId);
	}

	public List<EgaisDocumentListGroup> getGroups() {
		return groups;
	}

	@Override
	public String toString() {
		return groups.toString();
	}
}
