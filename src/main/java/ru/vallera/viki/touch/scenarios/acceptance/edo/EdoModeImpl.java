/*
 * Drives the acceptance screen for electronic documents: it loads a page of waybills through the
 * EDO module behind a cancellable spinner, wraps them into a list entity with paging, filter and
 * sort callbacks, and hands that entity to the place manager. Header actions and the per-document
 * scenario all lead either to getAcceptanceListPage, which reloads and replaces the cached
 * documents collection, or to createEntity, which redraws from that cache without loading.
 * pageNumber and pageCount are shared by the paging methods, and init must have received the
 * module beans before any other method runs.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.toList;
import static org.slf4j.LoggerFactory.getLogger;
import static ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult.RETURN;
import static ru.vallera.viki.gwt.core.client.dto.DialogImage.BAD;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.warnConfirmation;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEdo.alertWithError;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.FILTER;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.REFRESH;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.SORT;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.TRUCK;
import static ru.vallera.viki.lang.V.L;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.settings.edo.EdoTypeFilter;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDocumentFilter;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDocumentFilterScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDocumentScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoMode;
import ru.vallera.viki.core.scenarios.acceptance.edo.contact.EdoContactMode;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.core.scenarios.settings.edo.TaxcomRegistrationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoDocumentItem;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoDocumentListEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.edo.EdoPlaceManager;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.RawEdoDocStatus;
import ru.cynelin.edo.exceptions.EdoCancellationException;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.start.server.hub.domain.edo.EdoNeedRegisterException;

@ForbiddenStates(value = { ForbiddenState.EDO_UNSUPPORTED, ForbiddenState.EDO_INACTIVE, ForbiddenState.EDO_EXPIRED })
public class EdoModeImpl implements EdoMode {

	private final Logger log = getLogger(getClass());

	private final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
	// Starts at 1 and is overwritten by the module through the pageCount::set callback during each
	// load; the AtomicInteger lets a method reference serve as that setter.
	private final AtomicInteger pageCount = new AtomicInteger(1);

	private EdoModule edoModule;
	private TechProcessEvents tpe;

	// Current page, 1-based; the paging methods pull it back into 1..pageCount before loading.
	private int pageNumber = 1;

	@UI
	private EdoPlaceManager placeManager;

	@UI
	private DialogManager dialogs;

	@Use
	private EdoContactMode edoContactMode;

	@Use
	private EdoDocumentScenario edoDocumentScenario;

	@Use
	private EdoDocumentFilterScenario chooseFilterScenario;

	@Use
	private TaxcomRegistrationScenario taxcomRegistrationScenario;

	@Use
	private SelectValueScenario selectValueScenario;

	/*
	 * Кеш последнего результата выполнения getAcceptanceListPage
	 */
	private Collection<EdoWayBill> documents = null;

	@Override
	public void init() {
		// Both beans arrive asynchronously through callbacks, so edoModule and tpe stay null until
		// the bundle manager provides them.
		VikiBundleManager.getBeanWhenAvailable(EdoModule.class, obj -> edoModule = obj);
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> tpe = it);
	}

	@Override
	public String getHeaderTitle() {
		return L("Settings.MarkedGoods.Acceptance");
	}

	// Builds the filter caption from five parts of the last used settings (types, receiver, sender
	// name, date range and displayable statuses), joined with ", ". Empty parts are dropped first,
	// so no stray commas appear; a sender value X becomes Отправитель: followed by a non-breaking
	// space and X.
	private String getFilterDescription() {
		String moneyToString = Stream.of(
				edoSettings.getLastUsedTypeFilter().stream().map(EdoTypeFilter::toFilterDescription).collect(Collectors.joining(", ")),
				edoSettings.getLastUsedReceiverFilter().toString(),
				ofNullable(edoSettings.getLastUsedSenderNameFilter()).map(f -> "Отправитель:\u00a0" + f).orElse(""),
				ofNullable(edoSettings.getLastUsedDatesFilter()).map(ReportRangeDate::toFilterDescription).orElse(""),
				edoSettings.getLastUsedStatusFilter().stream().filter(RawEdoDocStatus::displayable).map(RawEdoDocStatus::toString).collect(Collectors.joining(", ")))
				.filter(StringUtils::isNotEmpty)
				.collect(Collectors.joining(", "));

		return moneyToString;
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.MENU;
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// The contacts button appears only when the active plugin supports contacts; onTruck
		// handles its press.
		return edoModule.getPlugin().supportContacts() ?
				asList(REFRESH, SORT, FILTER, TRUCK)
				: asList(REFRESH, SORT, FILTER);
	}

	@Override
	public void onIdle() {
		// The interface's default idle handling runs only while the module reports itself idle.
		if (edoModule.isIdle()) {
			EdoMode.super.onIdle();
		}
	}

	@Override
	public boolean isAvailableToDisplay() {
		return edoSettings.isUseEdoAcceptance();
	}

	@Override
	public void onActivateMode() {
		tpe.eventServiceMode();
		placeManager.setPlaceName("edo");
		placeManager.show();
		// Reuses the cached page when the mode is re-entered; otherwise it loads with both reload
		// and refresh false.
		placeManager.showDocuments(documents != null ? createEntity(documents) : getAcceptanceListPage(false, false));
	}

	@Override
	public void onSort() {
		selectValueScenario.runWith(
				new SelectValueParams("Выберите поле для сортировки",
						asList("docNumber", "senderName", "docDate", "acceptDate"),
						s -> edoSettings.getSortDescription(s.toString())))
				.ifPresent(sortField -> {
					// The chosen field is stored in the settings before loading, so createEntity
					// shows its sort description.
					edoSettings.setSortField(sortField.toString());
					placeManager.showDocuments(getAcceptanceListPage(false, true));
				});
	}

	@Override
	public void onRefresh() {
		placeManager.showDocuments(getAcceptanceListPage(true, true));
	}

	// Loads the current page and returns its entity, or null after showing a dialog when
	// registration is required or loading fails. The module receives pageNumber, a setter for
	// pageCount, text and percent setters for the spinner, and a check reporting whether interrupt
	// was pressed.
	private EdoDocumentListEntity getAcceptanceListPage(boolean reload, boolean refresh) {
		AtomicBoolean interrupt = new AtomicBoolean(false);

		// модальный спиннер с кнопкой отмены операции и колбэком по отмене
		SpinnerEntity spinner = new SpinnerEntity(new TextInfo(L("Edo.Acceptance.DocumentLoading")));
		spinner.setBreakAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Interrupt")),
				() -> {
					// The break button disables itself and changes its text so it cannot be
					// pressed again while the module waits to see the flag.
					spinner.getBreakAction().setEnabled(false);
					spinner.setText(L("Edo.Acceptance.DocumentLoading.Interrupting"));
					interrupt.set(true);
				},
				false));
		dialogs.showSpinner(spinner);

		try {
			log.debug("getAcceptanceListPage synchronize");
			// documents is replaced only when the call returns normally; on cancellation it still
			// holds the previous result, which the cancel branch redraws.
			documents = edoModule.refreshDocuments(
				reload,
				refresh,
				pageNumber,
				pageCount::set,
				spinner::setText,
				spinner::setPercent,
				r -> interrupt.get())
					.values();
			dialogs.hideSpinner();
			return createEntity(documents);
		}
		catch (EdoCancellationException e) {
			log.warn("Operation cancelled by user");
			dialogs.hideSpinner();
			return createEntity(documents);
		}
		catch (EdoNeedRegisterException e) {
			// Accepting the warning runs registration, which refreshes the list only when the
			// registration scenario reports true.
			dialogs.showDialog(
					warnConfirmation(
							BAD,
							L("Edo.Acceptance.Registration"),
							L("Edo.Acceptance.Registration.Edo"),
							L("Edo.Acceptance.Registration.Certificate", edoModule.getPlugin().getReadableName()),
							this::registration,
							dialogs::closeDialog));
			return null;
		}
		catch (Exception e) {
			log.error("", e);
			dialogs.showDialog(alertWithError(L("Acceptance.Error.GetListDescription"), e.getMessage(), dialogs::closeDialog));
			return null;
		}
	}

	private EdoDocumentListEntity createEntity(Collection<EdoWayBill> data) {
		// Each waybill becomes an item that opens it via showDocument, and a null collection gives
		// an empty list. The paging actions, filter caption and current sort description are
		// attached to every entity built here.
		return new EdoDocumentListEntity(
				pageNumber,
				pageCount.get(),
				ofNullable(data).orElse(emptyList())
						.stream()
						.map(doc -> new EdoDocumentItem(doc)
								.setOnAction(() -> showDocument(doc)))
						.collect(toList()))
						.setFirstPageAction(this::goToFirstPage)
						.setPriorPageAction(this::goToPriorPage)
						.setNextPageAction(this::goToNextPage)
						.setLastPageAction(this::goToLastPage)
						.setFilterContent(getFilterDescription())
						.setSortDescription(edoSettings.getSortDescription(edoSettings.getSortField()));
	}

	private void showDocument(EdoWayBill doc) {
		log.debug("showDocument({})", doc.toString());

		// An empty scenario result counts as RETURN. RETURN redraws the cached list without
		// loading; REFRESH loads with reload true; any other result loads with reload false and
		// refresh true.
		EgaisScenarioResult result = edoDocumentScenario
				.runWith(doc)
				.orElse(RETURN);

		placeManager.showDocuments(
				result == RETURN
						? createEntity(documents)
						: getAcceptanceListPage(result == EgaisScenarioResult.REFRESH, true)
		);
	}

	private void goToFirstPage() {
		pageNumber = 1;
		placeManager.showDocuments(getAcceptanceListPage(false, false));
	}

	private void goToPriorPage() {
		// Decrements first; from page 1 it drops to 0, so goToFirstPage resets it to 1 and loads.
		if (--pageNumber < 1) {
			goToFirstPage();
		} else {
			placeManager.showDocuments(getAcceptanceListPage(false, false));
		}
	}

	private void goToNextPage() {
		// Increments first; from page 3 of 3 it reaches 4, so goToLastPage sets it back to 3.
		if (++pageNumber > pageCount.get()) {
			goToLastPage();
		} else {
			placeManager.showDocuments(getAcceptanceListPage(false, false));
		}
	}

	private void goToLastPage() {
		pageNumber = pageCount.get();
		placeManager.showDocuments(getAcceptanceListPage(false, false));
	}

	private void registration() {
		if (taxcomRegistrationScenario.run().orElse(false)) {
			onRefresh();
		}
	}

	@Override
	public void onFilter() {
		chooseFilterScenario.run().ifPresent(this::applyFilter);
	}

	private void applyFilter(EdoDocumentFilter filter) {
		dialogs.showSpinner(L("Edo.Acceptance.DocumentLoading"));

		// Each filter change restarts from page 1. All five parts are written into the settings
		// before loading, because both the load and the caption read them from there.
		pageNumber = 1;
		edoSettings.setLastUsedTypeFilter(filter.getTypeFilter());
		edoSettings.setLastUsedReceiverFilter(filter.getReceiverFilter());
		edoSettings.setLastUsedSenderNameFilter(filter.getSenderNameFilter());
		edoSettings.setLastUsedDatesFilter(filter.getDatesFilter());
		edoSettings.setLastUsedStatusFilter(filter.getStatusFilter());
		updateHead();
		placeManager.showDocuments(getAcceptanceListPage(false, true));
	}

	@Override
	public void onTruck() {
		edoContactMode.activate();
	}
}
