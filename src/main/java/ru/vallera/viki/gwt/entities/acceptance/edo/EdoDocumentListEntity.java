/*
 * Builds a paged document list task. The constructor fixes the page number and page count in the
 * info object, and setFilterContent and setSortDescription write more fields into that same info.
 * generateTask converts each document item into a row and registers the four navigation actions
 * with the shadow. The page setters take plain runnables, so callers never build dialog actions
 * themselves.
 */
package ru.vallera.viki.gwt.entities.acceptance.edo;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.EdoDocumentsInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.EdoDocumentsTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class EdoDocumentListEntity extends Entity<EdoDocumentsTask, BaseShadow, EdoDocumentsInfo> {
	private final List<EdoDocumentItem> documentList;

	private DialogServerAction firstPageAction;
	private DialogServerAction priorPageAction;
	private DialogServerAction nextPageAction;
	private DialogServerAction lastPageAction;


	public EdoDocumentListEntity(int pageNumber, int pagesCount, List<EdoDocumentItem> documentList) {
		super(new EdoDocumentsInfo()
				.setPageNumber(pageNumber)
				.setPagesCount(pagesCount)
		);
		this.documentList = documentList;
	}

	@Override
	protected EdoDocumentsTask generateTask(BaseShadow shadow) {
		// Rows keep the order of documentList, and each row is registered against the same shadow
		// as the navigation actions.
		EdoDocumentsTask task = new EdoDocumentsTask().setDocuments(documentList.stream()
				.map(document -> document.createClientAction(shadow))
				.collect(Collectors.toList()));
		
		task.setFirstPageAction(shadow.registerAction(firstPageAction));
		task.setPriorPageAction(shadow.registerAction(priorPageAction));
		task.setNextPageAction(shadow.registerAction(nextPageAction));
		task.setLastPageAction(shadow.registerAction(lastPageAction));		
		
		return task; 
	}

	@Override
	protected BaseShadow generateShadow(int entityId) {
		return new BaseShadow(entityId);
	}

	/**
	 * Each page setter pairs the runnable with a skin that marks which navigation button it is;
	 * calling a setter again replaces the earlier action.
	 */
	public EdoDocumentListEntity setFirstPageAction(Runnable action) {
		this.firstPageAction = new DialogServerAction(new DialogActionInfo()
				.setSkin(UISkins.PAGE_FIRST), action);
		return this;
	}

	public EdoDocumentListEntity setPriorPageAction(Runnable action) {
		this.priorPageAction = new DialogServerAction(new DialogActionInfo()
				.setSkin(UISkins.PAGE_PRIOR), action);
		return this;
	}

	public EdoDocumentListEntity setNextPageAction(Runnable action) {
		this.nextPageAction = new DialogServerAction(new DialogActionInfo()
				.setSkin(UISkins.PAGE_NEXT), action);
		return this;
	}

	public EdoDocumentListEntity setLastPageAction(Runnable action) {
		this.lastPageAction = new DialogServerAction(new DialogActionInfo()
				.setSkin(UISkins.PAGE_LAST), action);
		return this;
	}

	/**
	 * Changes the info created in the constructor rather than storing a field in this class.
	 */
	public EdoDocumentListEntity setFilterContent(String filterDescription) {
		getInfo().setFilterContent(filterDescription);
		return this;
	}

	public EdoDocumentListEntity setSortDescription(String sortDescription) {
		getInfo().setSortDescription(sortDescription);
		return this;
	}

}
