/*
 * Forwards EDO document lists, single documents and waybill updates to the EDO event source. Each
 * goes through one shared GraveDigger's entityBorned, with a callback that names the event-source
 * method.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.core.client.eventsources.EdoEventSource;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentUpdateEntity;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoDocumentListEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.edo.EdoPlace;

public class EdoPlaceImpl extends HasEventSourceClientImpl<EdoEventSource> implements EdoPlace {

	private final GraveDigger documentsGraveDigger = new GraveDigger();

	private String name;


	@Override
	public void showDocuments(EdoDocumentListEntity entity) {
		// Null lists are dropped here; the other two show methods have no such check.
		if(entity == null) return;
		documentsGraveDigger.entityBorned(entity, t -> getEventSourceSync().showDocuments(t));
	}

	@Override
	public void showDocument(EgaisDocumentEntity entity) {
		documentsGraveDigger.entityBorned(entity, t -> getEventSourceSync().showDocument(t));
	}

	@Override
	public void updateWaybill(EgaisDocumentUpdateEntity entity) {
		documentsGraveDigger.entityBorned(entity, task -> getEventSourceSync().updateWaybill(task));
	}

	@Override
	public void setPlaceName(String name) {
		this.name = name;
	}

	@Override
	public String getPlaceName() {
		// Falls back to "acceptance", the same default the acceptance place uses.
		return this.name == null ? "acceptance" : this.name;
	}
}
