/*
 * Keeps the acceptance screen's current document, item list and contact list, and forwards each
 * new entity to the client through a GraveDigger's entityBorned, with a callback that calls the
 * matching event-source method. Three diggers are used: one for documents and contacts, one for
 * the waybill and contact item lists, and one for waybill updates. Selection, lookup and position
 * edits work only on the stored state. So lookups return empty until a list has been shown, and
 * position edits need a document shown first. The place name falls back to a fixed default when
 * none is set.
 */
package ru.vallera.viki.gwt.ui;

import java.util.Optional;

import ru.vallera.viki.gwt.core.client.dto.EgaisScrollPositionInfo;
import ru.vallera.viki.gwt.core.client.eventsources.AcceptanceEventSource;
import ru.vallera.viki.gwt.core.client.tasks.EgaisAddPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDeletePositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisScrollPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowWaybillHintTask;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListGroup;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentUpdateEntity;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoContactEntity;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoContactListEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlace;

class AcceptancePlaceImpl extends HasEventSourceClientImpl<AcceptanceEventSource> implements AcceptancePlace {

	private final GraveDigger documentGraveDigger = new GraveDigger();
	private final GraveDigger documentItemsGraveDigger = new GraveDigger();
	private final GraveDigger documentUpdatesGraveDigger = new GraveDigger();

	private EgaisDocumentEntity currentDocument;
	private EgaisDocumentListEntity currentList;
	private EdoContactEntity currentContact;

	private EdoContactListEntity currentContactList;
	private String name;

	@Override
	public void updateWaybill(EgaisDocumentUpdateEntity entity) {
		documentUpdatesGraveDigger.entityBorned(entity, t -> getEventSourceSync().updateCurrentWaybill(t));
	}

	@Override
	public void updateWaybillItems(EgaisDocumentListEntity listPage) {
		// Stored before the hand-off so that selectItem, deselectItem and getCurrentListEntity
		// search this page.
		this.currentList = listPage;
		documentItemsGraveDigger.entityBorned(listPage, t -> getEventSourceSync().updateWaybillItems(t));
	}

	@Override
	public void updateContactItems(EdoContactListEntity listPage) {
		this.currentContactList = listPage;
		// Shares documentItemsGraveDigger with updateWaybillItems and keeps its page in
		// currentContactList for the contact lookups.
		documentItemsGraveDigger.entityBorned(listPage, t -> getEventSourceSync().updateContactItems(t));
	}

	@Override
	public EgaisDocumentEntity getCurrentEntity() {
		return currentDocument;
	}


	@Override
	public void showWaybill(EgaisDocumentEntity entity) {
		// Replaces the document that deletePosition and addPosition edit.
		currentDocument = entity;
		documentGraveDigger.entityBorned(entity, t -> getEventSourceSync().showWayBill(t));
	}

	@Override
	public void showContact(EdoContactEntity entity){
		// Uses the same digger as showWaybill and showDocument, but leaves currentDocument
		// unchanged.
		currentContact = entity;
		documentGraveDigger.entityBorned(entity, t -> getEventSourceSync().showContact(t));
	}

	@Override
	public void showHint(String hint) {
		getEventSourceSync().showHint(new ShowWaybillHintTask(hint));
	}

	@Override
	public void selectItem(String id) {
		getCurrentListEntity(id)
				.ifPresent(a -> a.select(true));
	}

	@Override
	public void selectContactItem(String id) {
		getCurrentContactListEntity(id)
			.ifPresent(a ->  a.select(true));
	}

	@Override
	public void scrollToPosition(String id) {
		getEventSourceSync().scrollToPosition(new EgaisScrollPositionTask(new EgaisScrollPositionInfo(id)));
	}

	@Override
	public void deletePosition(String id) {
		// The local document is changed first and the client is told afterwards. currentDocument
		// is dereferenced without a null check, so a document must already have been shown.
		currentDocument.deletePosition(id);
		getEventSourceSync().deletePosition(new EgaisDeletePositionTask(new EgaisScrollPositionInfo(id)));
	}

	@Override
	public void addPosition(EgaisDocumentPositionItem item, String idAfter) {
		currentDocument.addPosition(item);
		// The client action is built from the document's shadow after the item was added. idAfter
		// is carried on the task through setIdAfter.
		getEventSourceSync().addPosition(new EgaisAddPositionTask(item.createClientAction(currentDocument.getShadow())).setIdAfter(idAfter));
	}

	@Override
	public Optional<EgaisDocumentItem> getCurrentListEntity(String id) {

		// Does a linear search over every group's items, and the first item whose identity equals
		// id wins. A null list or a null id gives empty rather than an exception.
		if (currentList == null || id == null) {
			return Optional.empty();
		}

		for (EgaisDocumentListGroup group : currentList.getGroups()) {
			for (EgaisDocumentItem item : group.getItems()) {
				if (id.equals(item.getIdentity()))
					return Optional.of(item);
			}
		}
		return Optional.empty();
	}

	@Override
	public Optional<EgaisDocumentItem> getCurrentContactListEntity(String id) {

		if (currentContactList == null || id == null) {
			return Optional.empty();
		}

		// The same search as getCurrentListEntity, run over the contact list page instead.
		for (EgaisDocumentListGroup group : currentContactList.getGroups()) {
			for (EgaisDocumentItem item : group.getItems()) {
				if (id.equals(item.getIdentity()))
					return Optional.of(item);
			}
		}
		return Optional.empty();
	}

	@Override
	public void deselectContactItem() {
		if (currentContactList == null) {
			return;
		}
		// Clears the selection on every item of every group, not just on one tracked selected
		// item.
		currentContactList.getGroups()
				.forEach(g -> g.getItems().forEach(a -> a.select(false)));
	}

	@Override
	public void deselectItem() {
		if (currentList == null) {
			return;
		}
		currentList.getGroups()
				.forEach(g -> g.getItems().forEach(a -> a.select(false)));
	}

	@Override
	public void showDocument(EgaisDocumentEntity entity) {
		currentDocument = entity;
		// Unlike showWaybill, the callback is the inherited showWith rather than an event-source
		// method.
		documentGraveDigger.entityBorned(entity, this::showWith);
	}

	@Override
	public void setPlaceName(String name) {
		this.name = name;
	}

	@Override
	public String getPlaceName() {
		// A name that was never set, or was set to null, reads as "acceptance".
		return this.name == null ? "acceptance" : this.name;
	}

}
