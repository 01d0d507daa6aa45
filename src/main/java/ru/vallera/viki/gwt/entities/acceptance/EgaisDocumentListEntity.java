/*
 * Builds the client task for a list of document groups. Each EgaisDocumentListGroup becomes an
 * EgaisDocumentGroup that carries the group title and one client action per item, all registered
 * with the same shadow. The entity has no info object and only exposes the groups it was given.
 */
package ru.vallera.viki.gwt.entities.acceptance;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentGroup;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentsTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;

public class EgaisDocumentListEntity extends Entity<EgaisDocumentsTask, BaseShadow, Info> {
	private final List<EgaisDocumentListGroup> groups;

	public EgaisDocumentListEntity(List<EgaisDocumentListGroup> groups) {
		// The entity is built from the groups alone and passes null as its info.
		super(null);
		this.groups = groups;
	}

	@Override
	protected EgaisDocumentsTask generateTask(BaseShadow shadow) {
		EgaisDocumentsTask task = new EgaisDocumentsTask();
		// Only each group's title and items reach the client. The group's failed flag is not
		// copied into the EgaisDocumentGroup.
		List<EgaisDocumentGroup> groups = this.groups.stream()
													 .map(group -> new EgaisDocumentGroup()
															 .setName(group.getTitle())
															 .setActions(group.getItems().stream()
																			  .map(action -> action.createClientAction(shadow))
																			  .collect(Collectors.toList())))
													 .collect(Collectors.toList());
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
