/*
 * Lets the cashier find a deferred order and reopen it. Matches are listed in a searchable table,
 * and the chosen order is passed to the make-defer scenario. Orders come from the remote hub or
 * from the local check service, depending on cash settings. Typed queries go through onSearch to a
 * background executeSearch, and a one-permit semaphore lets only one search run at a time. Scanned
 * barcodes skip the table when they identify a single order. find fills searchResults, which maps
 * each table row id back to its purchase so that complete can look it up.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import static java.util.Comparator.comparing;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.apache.commons.lang3.StringUtils.replace;
import static ru.vallera.pos.check.DocumentNumberType.QR_CODE;
import static ru.vallera.pos.check.PurchaseExtDataKey.DEFER_COMMENT;
import static ru.vallera.pos.check.PurchaseExtDataKey.DEFER_ORIGINAL_CASHIER;
import static ru.vallera.pos.check.PurchaseExtDataKey.DEFER_ORIGINAL_ID;
import static ru.vallera.pos.check.PurchaseExtDataKey.DEFER_ORIGINAL_SHOP_NAME;
import static ru.vallera.viki.executors.CoreExecutor.getExecutor;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getErrorGotItBad;
import static ru.vallera.viki.gwt.entities.header.HeaderMenuTools.BACKWARD;
import static ru.vallera.viki.touch.scenarios.utils.MarkedFieldsMapper.createFieldMarked;
import static ru.vallera.viki.touch.scenarios.utils.MarkedFieldsMapper.createFieldMarkedPrice;
import static ru.cynelin.utils.time.DateConverters.toDate;
import static ru.cynelin.utils.time.DateConverters.toLocalDateTime;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.DeferSearchScenario;
import ru.vallera.viki.core.scenarios.purchase.defer.DeferParams;
import ru.vallera.viki.core.scenarios.purchase.defer.MakeDeferScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.dto.PurchaseSearchItem;
import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableFieldString;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.RunnableAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;

public class DeferSearchScenarioImpl implements DeferSearchScenario, HeadableScenario,
	FinishEventListener, ValidBarcodeEventListener, UnhandledBarcodeEventListener {

	private static final Logger log = LoggerFactory.getLogger(DeferSearchScenarioImpl.class);
	/**
	 * Upper bound on rows per search; the local criteria share this budget, and each asks only for
	 * what is left.
	 */
	private static final int LIMIT = 50;

	/**
	 * Held while a background search runs: drainPermits takes the single permit, and finishing a
	 * search, opening an order or finishing the scenario releases it.
	 */
	private final Semaphore searchLock = new Semaphore(1);

	@UI
	private SearchPlaceManager placeManager;
	@UI
	private KeyboardManager keyboardManager;
	@UI
	private DialogManager dialogManager;
	@Use
	private MakeDeferScenario makeDeferScenario;

	/**
	 * Latest query text. It is written from UI callbacks and read on the executor thread, so
	 * executeSearch can tell whether it changed during a search.
	 */
	private final AtomicReference<String> substring = new AtomicReference<>("");
	/**
	 * Row id to purchase, cleared and rebuilt by each find call; its keys are the ids produced by
	 * map.
	 */
	private final Map<String, PurchaseEntity> searchResults = new HashMap<>();

	private CheckService checkService;
	private HubServerBridge hubBridge;
	private CashSettings cashSettings;
	private ShowKeyboardTask keyboardTask;
	/**
	 * Lower-cased query from the current find call, passed to every createFieldMarked call in map.
	 */
	private String searchByLower;
	private ModeScenario returnMode;
	/**
	 * Set by find when a search throws, possibly on the executor thread. It is volatile so the
	 * delayed show callback sees it and leaves the error dialog in front instead of showing the
	 * keyboard.
	 */
	private volatile boolean errorExists;

	@Override
	public void init() {
		// Both services arrive through callbacks; only cashSettings is fetched directly here.
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hubBridge = it);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced(ModeScenario returnMode) {
		// Reset on each run so an error flagged in an earlier session does not keep the keyboard
		// hidden.
		errorExists = false;
		this.returnMode = returnMode;
		// Only remote storage shows a spinner; the show callback hides it unless the initial find
		// failed.
		if (cashSettings.isRemoteOrdersStorage()) {
			dialogManager.showSpinner(V.L("Common.WaitPlease"));
		}
		// Initial list for an empty query: up to LIMIT open purchases locally, or the hub's answer
		// to an empty string remotely.
		TableItem[] initItems = find("");
		SearchEntity searchEntity = new SearchEntity(
			new SearchInfo().setPlaceHolder(V.L("Search.Defer.Title")),
			this::onSearch,
			s -> keyboardManager.hide()
		)
			.setSearchHeader(new TableItem()
				.put("defer-shift", new TableFieldString(V.L("Search.Defer.Shift")))
				.put("defer-number", new TableFieldString(V.L("Search.Defer.Number")))
				.put("defer-comment", new TableFieldString(V.L("Search.Defer.Comment")))
				.put("defer-barcode", new TableFieldString(V.L("Search.Defer.Barcode")))
				.put("defer-date", new TableFieldString(V.L("Search.Defer.Date")))
				.put("defer-time", new TableFieldString(V.L("Search.Defer.Time")))
				.put("defer-price", new TableFieldString(V.L("Search.Defer.Sum"))))
			.setItems(initItems);
		// Restores the layout saved for this class, defaulting to numpad. This also creates
		// keyboardTask, which must exist before the keyboard is shown below.
		changeLayout(KeyboardLayout.of(cashSettings.getSearchLayout(getClass(), KeyboardLayout.NUMPAD.name())));
		searchEntity.setOnChangeLayout(this::changeLayout)
			.setOnClickSearchBox(new RunnableAction(() ->
				keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask)));

		placeManager.setSearchEntity(searchEntity);
		placeManager.setOnSelectedId(this::complete);
		// After a 300 ms pause, the remote spinner is hidden and the keyboard shown only if no
		// search error was flagged; otherwise the error dialog stays in front.
		placeManager.show(() -> {
			ThreadUtils.sleep(300);
			if (!errorExists) {
				if (cashSettings.isRemoteOrdersStorage()) {
					dialogManager.hideSpinner();
				}
				keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask);
			}
		});
	}

	private void changeLayout(KeyboardLayout layout) {
		// The keyboard type stays QWERTY with '.' passed to KeyboardInfo, and only the layout
		// varies. The choice is saved per class, so the next run starts with it.
		keyboardTask = new ShowKeyboardTask(new KeyboardInfo(KeyboardType.QWERTY, layout, '.'));
		cashSettings.setSearchLayout(getClass(), layout.name());
	}

	@Override
	public void onRawKey(Key key) {
		// Escape is consumed by rawKeyHandle; any other key goes to the on-screen keyboard.
		if (!rawKeyHandle(key, this::completeScenarioVoidResult)) {
			keyboardManager.onRawKey(key);
		}
	}

	/**
	 * Returns true only for Escape. With a non-blank query, Escape clears the search; only an
	 * Escape on an empty query runs onComplete.
	 */
	private boolean rawKeyHandle(Key key, Runnable onComplete) {
		if (!key.isEscape()) {
			return false;
		}
		if (isNotBlank(substring.get())) {
			onSearch("");
		} else {
			onComplete.run();
		}
		return true;
	}

	/**
	 * Receives the id of the selected row, which is looked up in searchResults from the last find.
	 */
	private void complete(String defer) {
		PurchaseEntity order = searchResults.get(defer);
		String uniqueId;

		// For local storage, an order carrying DEFER_ORIGINAL_ID is reloaded by that id, and the
		// listed purchase is kept if the service returns null. Short-circuit && means the
		// assignment happens only when local storage is on.
		if (cashSettings.isLocalOrdersStorage() && (uniqueId = order.getExtData(DEFER_ORIGINAL_ID)) != null) {
			order = Optional.ofNullable(checkService.searchPurchase(uniqueId)).orElse(order);
		}
		showOrder(order);
	}

	private void showOrder(PurchaseEntity order) {
		// A null order does nothing and leaves the search screen open.
		if (order != null) {
			keyboardManager.hide();
			// Returns the search permit before leaving, so a later run of this scenario can start
			// a search.
			searchLock.release();
			makeDeferScenario.runWith(new DeferParams(returnMode, order));
			completeScenario();
		}
	}

	private void onSearch(String toSearch) {
		substring.set(toSearch);
		placeManager.setSearchSubstring(toSearch);
		// drainPermits returns a positive count only when no search holds the permit. Otherwise
		// the running search sees the new substring and repeats.
		if (searchLock.drainPermits() > 0) {
			getExecutor().execute(this::executeSearch);
		}
	}

	/**
	 * Runs on the executor thread while holding the search permit.
	 */
	private void executeSearch() {
		UpdateSearchResultTask result = new UpdateSearchResultTask(find(substring.get()))
			.setSubstring(substring.get());
		// If the query changed while find ran, the search repeats with the newer text instead of
		// publishing stale rows, and the permit is kept until the rows match. Example: typing
		// "123" while the search for "12" runs makes it search again for "123".
		if (Objects.equals(result.getSubstring(), substring.get())) {
			searchLock.release();
			placeManager.updateSearchResult(result);
		} else {
			executeSearch();
		}
	}

	/**
	 * Clears and rebuilds searchResults and returns the rows for the table; it runs on the
	 * scenario thread for the initial list and on the executor for typed queries.
	 */
	private TableItem[] find(String searchBy) {
		log.debug("find ({})", searchBy);
		searchResults.clear();
		// Rows are sorted newest first by date, then by number. Two purchases with equal date and
		// number count as one row, so a purchase found by several criteria appears once.
		Set<PurchaseSearchItem> result = new TreeSet<>(
			comparing(PurchaseSearchItem::getDate)
				.thenComparing(PurchaseSearchItem::getNumber).reversed());
		searchByLower = searchBy.toLowerCase();

		try {
			if (cashSettings.isRemoteOrdersStorage()) {
				// Commas become dots before the hub query, so "150,50" is sent as "150.50".
				addToResult(hubBridge.searchOrderByString(replace(searchBy, ",", "."), LIMIT), result);
			} else {
				if (isBlank(searchBy)) {
					// An empty query lists open purchases instead of running the criteria.
					findAll(result);
				} else {
					// Criteria run in this order, and each asks only for what LIMIT leaves. If the
					// number search returns 20 rows, the shift search asks for 30; once 50 rows
					// are collected, the rest are skipped.
					findByNumber(searchBy, result);
					findByShiftNumber(searchBy, result);
					findByBarcodeLike(searchBy, result);
					findByCommentLike(searchBy, result);
					findByDateLike(searchBy, result);
					findByTimeLike(searchBy, result);
					findBySum(searchBy, result);
				}
			}
		} catch (Exception e) {
			// Any failure, including a non-numeric order number in map, shows an error dialog that
			// closes the scenario. Rows gathered before the failure are still returned.
			log.error("Exception on defer search", e);
			errorExists = true;
			dialogManager.showDialog(getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
		return result.toArray(new TableItem[0]);
	}

	private void findAll(Set<PurchaseSearchItem> result) {
		addToResult(checkService.getOpenPurchases(LIMIT), result);
	}

	private void findByNumber(String searchBy, Set<PurchaseSearchItem> result) {
		if (result.size() < LIMIT) {
			addToResult(checkService.getPurchasesByNumber(searchBy, LIMIT - result.size()), result);
		}
	}

	private void findByShiftNumber(String searchBy, Set<PurchaseSearchItem> result) {
		if (result.size() < LIMIT) {
			addToResult(checkService.getPurchasesByShiftNumber(searchBy, LIMIT - result.size()), result);
		}
	}

	private void findByBarcodeLike(String searchBy, Set<PurchaseSearchItem> result) {
		if (result.size() < LIMIT) {
			addToResult(checkService.getPurchasesByBarcodeLike(searchBy, LIMIT - result.size()), result);
		}
	}

	private void findByCommentLike(String searchBy, Set<PurchaseSearchItem> result) {
		if (result.size() < LIMIT) {
			addToResult(checkService.getPurchasesByCommentLike(searchBy, LIMIT - result.size()), result);
		}
	}

	private void findByDateLike(String searchBy, Set<PurchaseSearchItem> result) {
		if (result.size() < LIMIT) {
			addToResult(checkService.getPurchasesByDateLike(searchBy, LIMIT - result.size()), result);
		}
	}

	private void findByTimeLike(String searchBy, Set<PurchaseSearchItem> result) {
		if (result.size() < LIMIT) {
			addToResult(checkService.getPurchasesByTimeLike(searchBy, LIMIT - result.size()), result);
		}
	}

	private void findBySum(String searchBy, Set<PurchaseSearchItem> result) {
		if (result.size() < LIMIT) {
			addToResult(checkService.getPurchasesBySum(searchBy, LIMIT - result.size()), result);
		}
	}

	/**
	 * Each purchase becomes a row and is stored under the row's id for complete. An id seen again
	 * overwrites the earlier purchase, even when the sorted set keeps the older row.
	 */
	private void addToResult(List<PurchaseEntity> deferList, Set<PurchaseSearchItem> result) {
		deferList.forEach(p -> {
			PurchaseSearchItem item = map(p);
			result.add(item);
			searchResults.put(item.getId(), p);
		});
	}

	private PurchaseSearchItem map(PurchaseEntity purchase) {
		List<String> description = new ArrayList<>();
		LocalDateTime deferDate = toLocalDateTime(purchase.getDateCreate());
		String id;
		String number;
		String shift;

		// Remote orders use their readable barcode as id and read number and shift from the
		// original-order extra data; cashier and shop name are added only when present. Local
		// orders use the database id and their own number and shift, and always name the cashier.
		if (cashSettings.isRemoteOrdersStorage()) {
			id = purchase.getReadableBarcode();
			number = purchase.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_NUMBER);
			shift = purchase.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_SHIFT);
			if (purchase.hasExtData(DEFER_ORIGINAL_CASHIER)) {
				description.add(V.L("Purchase.Defer.Cashier", purchase.getExtData(DEFER_ORIGINAL_CASHIER)));
			}
			if (purchase.hasExtData(DEFER_ORIGINAL_SHOP_NAME)) {
				description.add(V.L("Purchase.Defer.ShopName", purchase.getExtData(DEFER_ORIGINAL_SHOP_NAME)));
			}
		} else {
			id = purchase.getId().toString();
			number = purchase.getNumber().toString();
			shift = purchase.getShift().getNumShift().toString();
			description.add(V.L("Purchase.Defer.Cashier", purchase.getSession().getUser().getNameForStatus()));
		}
		// The number must parse as a long because it feeds the sort order; a non-numeric value
		// throws, and find reports it.
		PurchaseSearchItem deferSearchItem = new PurchaseSearchItem(id)
			.setDate(toDate(deferDate))
			.setNumber(Long.parseLong(number));
		deferSearchItem.put("defer-shift", createFieldMarked(shift, searchByLower));
		deferSearchItem.put("defer-number", createFieldMarked(number, searchByLower));
		deferSearchItem.put("defer-comment", createFieldMarked(purchase.getExtData(DEFER_COMMENT), searchByLower)
			.setDescription(String.join("\n", description)));
		deferSearchItem.put("defer-barcode", createFieldMarked(purchase.getReadableBarcode(), searchByLower));
		// Date and time are separate columns with fixed formats, so a query can match either text
		// as formatted here.
		deferSearchItem.put("defer-date", createFieldMarked(deferDate.format(Pattern.DDMMYYYY_dots.formatter()), searchByLower));
		deferSearchItem.put("defer-time", createFieldMarked(deferDate.format(Pattern.HHmmss_colon.formatter()), searchByLower));
		deferSearchItem.put("defer-price", createFieldMarkedPrice(purchase.getTotalSum(), searchByLower));
		return deferSearchItem;
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return BACKWARD;
	}

	@Override
	public void onFinishEvent() {
		// Releases the search permit before closing, as showOrder does.
		keyboardManager.hide();
		searchLock.release();
		completeScenarioVoidResult();
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		searchByScannedString(barcode);
	}

	@Override
	public void eventValidBarcode(String barcode) {
		searchByScannedString(barcode);
	}

	/**
	 * An unparseable scan is only logged, and any exception below is caught and logged, so a bad
	 * scan leaves the screen as it was.
	 */
	private void searchByScannedString(String barcode) {
		try {
			DocumentNumber documentNumber = DocumentNumber.parseDocumentNumber(barcode);

			if (documentNumber == null) {
				log.debug("invalid barcode({}) in defer search", barcode);
				return;
			}
			String readableBarcode = documentNumber.getReadableBarcodeLabel();
			List<PurchaseEntity> orders = cashSettings.isRemoteOrdersStorage()
				? hubBridge.searchOrderByBarcode(readableBarcode)
				: checkService.getPurchasesByBarcodeLike(readableBarcode, LIMIT);

			// No match shows a not-found dialog, and one match opens at once. For several matches,
			// a QR code is narrowed by the check service to one deferred purchase by document
			// number; any other code goes into the search box and is searched like typed text.
			switch (orders.size()) {
				case 0:
					showError(documentNumber.getDocumentNumberDescription());
					break;
				case 1:
					showOrder(orders.iterator().next());
					break;
				default:

					if (documentNumber.getDocumentNumberType() == QR_CODE) {
						Iterator<PurchaseEntity> result = checkService.getDeferredPurchasesByDocumentNumber(documentNumber, 1).iterator();

						if (result.hasNext()) {
							showOrder(result.next());
						} else {
							showError(documentNumber.getDocumentNumberDescription());
						}
					} else {
						placeManager.setSearchSubstring(readableBarcode);
						onSearch(readableBarcode);
					}
					break;
			}
		} catch (Exception e) {
			log.warn("searchByScannedString({})", barcode, e);
		}
	}

	private void showError(String description) {
		// When the dialog is acknowledged, it closes and the keyboard reopens on the current
		// search entity with the last keyboardTask.
		dialogManager.showDialog(getErrorGotItBad(V.L("Documents.PurchaseNotFoundAlert.OrderNotFound"), description, () -> {
			dialogManager.closeDialog();
			keyboardManager.show(
				(KeyboardListener) placeManager.getSearchEntity().getShadow(),
				keyboardTask);
		}));
	}
}
