/*
 * Immutable criteria for the EDO document list: receiver, sender name, date range, document types
 * and statuses. It only holds values, so applying them is up to the code that reads it.
 * EdoDocumentFilterScenario is parameterised by this type.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import java.util.Collections;
import java.util.Set;

import ru.vallera.pos.settings.edo.EdoReceiverFilter;
import ru.vallera.pos.settings.edo.EdoTypeFilter;
import ru.cynelin.edo.RawEdoDocStatus;
import ru.cynelin.reports.ReportRangeDate;

public class EdoDocumentFilter {

	private final EdoReceiverFilter receiverFilter;
	private final String senderNameFilter;
	private final ReportRangeDate datesFilter;
	private final Set<EdoTypeFilter> typeFilter;
	private final Set<RawEdoDocStatus> statusFilter;

	public EdoDocumentFilter() {
		// Matches every receiver and leaves sender and dates null with both sets empty, so the set
		// getters return an empty set rather than null.
		this(EdoReceiverFilter.ALL, null, null, Collections.emptySet(), Collections.emptySet());
	}

	public EdoDocumentFilter(EdoReceiverFilter receiverFilter, String senderNameFilter, ReportRangeDate datesFilter,
			Set<EdoTypeFilter> typeFilter, Set<RawEdoDocStatus> statusFilter) {
		this.receiverFilter = receiverFilter;
		this.senderNameFilter = senderNameFilter;
		this.datesFilter = datesFilter;
		this.typeFilter = typeFilter;
		this.statusFilter = statusFilter;
	}

	public <R> EdoDocumentFilter(EdoReceiverFilter receiverFilter, Set<EdoTypeFilter> typeFilter) {
		// Leaves sender, dates and the status set null, so getStatusFilter returns null here,
		// unlike with the no-argument constructor, where it returns an empty set.
		this(receiverFilter, null, null, typeFilter, null);
	}

	public Set<EdoTypeFilter> getTypeFilter() {
		return typeFilter;
	}

	public EdoReceiverFilter getReceiverFilter() {
		return receiverFilter;
	}

	public String getSenderNameFilter() {
		return senderNameFilter;
	}

	public ReportRangeDate getDatesFilter() {
		return datesFilter;
	}

	public Set<RawEdoDocStatus> getStatusFilter() {
		return statusFilter;
	}
}
