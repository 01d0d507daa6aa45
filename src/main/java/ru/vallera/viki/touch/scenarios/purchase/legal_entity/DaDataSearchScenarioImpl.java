/*
 * Lets the operator choose a legal entity from stored records and DaData suggestions.
 * executeSynced stores the query, the check service and the FFD 1.2 flag, then calls showSearch.
 * showSearch builds the table, runs one search at once and starts a background loop. The loop
 * compares searchString, written by the search box, with lastSearch and calls find again whenever
 * they differ, until completeScenario sets terminated. Selecting a row passes its "id_" or "inn_"
 * item id to complete, which loads or builds the LegalEntity, saves it when a check service exists
 * and finishes the scenario.
 */
package ru.vallera.viki.touch.scenarios.purchase.legal_entity;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.LegalEntity;
import ru.vallera.pos.check.LegalEntityCitizenship;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchParam;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableFieldString;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.entities.RunnableAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.utils.MarkedFieldsMapper;
import ru.cynelin.start.server.dadata.DaDataBridge;
import ru.cynelin.start.server.dadata.domain.Suggestion;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.StopTimer;

public class DaDataSearchScenarioImpl implements DaDataSearchScenario, HeadableScenario, FinishEventListener {

    private static final Logger log = LoggerFactory.getLogger(DaDataSearchScenarioImpl.class);
    /**
     * Caps both the database query and the combined result size of find.
     */
    private static final int ROW_COUNT = 50;

    /**
     * The background loop only searches after drainPermits returns a positive count, and find
     * releases one permit in its finally block.
     */
    private final Semaphore searchLock = new Semaphore(1);

    private DaDataBridge dadataService;
    private FiscalPrinter fp;
    private CheckService checkService;

    private @UI SearchPlaceManager placeManager;
    private @UI KeyboardManager keyboardManager;

    /**
     * Written by the search box callback and by Escape, and read by the background loop, hence
     * atomic.
     */
    private final AtomicReference<String> searchString = new AtomicReference<>();
    /**
     * Holds the last string the loop searched; executeSynced resets it to null, so the loop
     * repeats the initial query once, because a non-null string never equals null.
     */
    private final AtomicReference<String> lastSearch = new AtomicReference<>();
    /**
     * Set false by showSearch and true by completeScenario; the loop exits at its next check.
     */
    private final AtomicBoolean terminated = new AtomicBoolean();
    /**
     * Rebuilt by changeLayout and passed to every keyboard show, so the chosen layout persists
     * while the screen is open.
     */
    private ShowKeyboardTask keyboardTask;
    private CashSettings cashSettings;
    private boolean ffd12;

    @Override
    public void init() {
        // fp is dereferenced in executeSynced, so the FiscalPrinter callback must have run before
        // the scenario executes.
        VikiBundleManager.getBeanWhenAvailable(DaDataBridge.class, (b) -> dadataService = b);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, (fp) -> this.fp = fp);
        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    @Override
    public void executeSynced(DaDataSearchParam searchParam) {
        searchString.set(searchParam.getSearchString());
        this.checkService = searchParam.getCheckService();
        // The flag decides whether the header and every row carry the four extra columns.
        ffd12 = fp.getInfo().useFfd12();
        lastSearch.set(null);
        showSearch();
    }

    private void showSearch() {
        // Reopens with the layout last saved for this class, falling back to the NUMPAD name.
        changeLayout(KeyboardLayout.of(cashSettings.getSearchLayout(getClass(), KeyboardLayout.NUMPAD.name())));
        terminated.set(false);

        TableItem header = new TableItem().put("legal-inn", new TableFieldString(V.L("Common.Inn")))
                .put("legal-kpp", new TableFieldString(V.L("Common.Kpp")))
                .put("org-name", new TableFieldString(V.L("Common.Title")));
        // The extra column keys match those filled in find, so header and rows stay aligned.
        if (ffd12) {
            header.put("legal-birth-date", new TableFieldString("Дата рождения"))
                    .put("legal-citizenship", new TableFieldString("Гражданство"))
                    .put("legal-document-type", new TableFieldString("Код вида документа"))
                    .put("legal-document-data", new TableFieldString("Данные документа"));
        }

        // Typed text only goes into searchString, and the loop picks it up; the fourth callback
        // completes with a new empty LegalEntity. The initial items come from a synchronous find
        // on the calling thread.
        SearchEntity searchEntity = new SearchEntity(new SearchInfo().setPlaceHolder(V.L("Search.SearchLegalEntity")),
                searchString::set, text -> keyboardManager.hide(), () -> completeScenario(new LegalEntity()))
                .setSearchHeader(header).setItems(find(searchString.get()).toArray(new TableItem[0]));
        searchEntity.setOnChangeLayout(this::changeLayout)
                .setOnClickSearchBox(new RunnableAction(() -> keyboardManager.show(searchEntity.getShadow(), keyboardTask)));
        placeManager.setSearchEntity(searchEntity);
        // Item ids come from find: "id_" plus the database id, or "inn_" plus the INN.
        placeManager.setOnSelectedId(this::complete);
        placeManager.show();
        placeManager.setSearchSubstring(searchString.get());
        keyboardManager.show(searchEntity.getShadow(), keyboardTask);
        CoreExecutor.runAsync(() -> {
            log.debug("Start search thread");
            while (!terminated.get()) {
                // lastSearch is set before find runs, so text typed during a slow search triggers
                // another pass.
                while (searchString.get() != null && !StringUtils.equals(searchString.get(), lastSearch.get())) {
                    if (searchLock.drainPermits() > 0) {
                        lastSearch.set(searchString.get());
                        try {
                            // On failure the error is only logged, and lastSearch already holds
                            // the string, so it is not retried until the text changes.
                            placeManager.updateSearchResult(new UpdateSearchResultTask(find(searchString.get()).toArray(new TableItem[0]))
                                    .setSubstring(searchString.get()));
                        } catch (Exception e) {
                            log.error("Error while searching legal entities", e);
                        }
                    }
                }
                // Polls for new input every 100 ms while the screen is active.
                ThreadUtils.sleep(100);
            }
            log.debug("Stop search thread");
        }, DaDataSearchScenario.class);
    }

    private void changeLayout(KeyboardLayout layout) {
        // Always uses the QWERTY type with the given layout, and saves the layout name to cash
        // settings for the next showSearch.
        keyboardTask = new ShowKeyboardTask(new KeyboardInfo(KeyboardType.QWERTY,
                layout,
                null).setLocker(false).setVisibleAddButton(true));
        cashSettings.setSearchLayout(getClass(), layout.name());
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.BACKWARD;
    }

    @Override
    public void onRawKey(Key key) {
        if (!rawKeyHandle(key, this::completeScenarioVoidResult)) keyboardManager.onRawKey(key);
    }

    /**
     * Escape first clears a non-blank query, which makes the loop search for ""; a second Escape
     * on the blank query runs onComplete. Returns false for other keys, which are passed to the
     * keyboard.
     */
    private boolean rawKeyHandle(Key key, Runnable onComplete) {
        if (!key.isEscape()) return false;
        if (StringUtils.isNotBlank(searchString.get())) {
            searchString.set("");
        } else {
            onComplete.run();
        }
        return true;
    }

    /**
     * Database rows come first and DaData fills the rest up to ROW_COUNT; the LinkedHashSet keeps
     * that order.
     */
    private Set<TableItem> find(String toSearch) {
        Set<TableItem> result = new LinkedHashSet<>();
        StopTimer timer = new StopTimer();
        try {
            // Without a check service only DaData is searched.
            if (checkService != null) {
                result.addAll(checkService.searchLegalEntity(toSearch, ROW_COUNT)
                        .stream()
                        .map(org -> {
                            TableItem item = new TableItem("id_" + org.getId())
                                    .put("legal-inn", MarkedFieldsMapper.createFieldMarked(org.getInn(), toSearch))
                                    .put("legal-kpp", MarkedFieldsMapper.createFieldMarked(null, toSearch))//пока неясно откуда брать кпп из бд
                                    .put("org-name", MarkedFieldsMapper.createFieldMarked(org.getName(), toSearch).setDescription(org.getDescription()));
                            if (ffd12) {
                                item.put("legal-birth-date", MarkedFieldsMapper.createFieldMarked(Optional.ofNullable(org.getBirthDate())
                                        .map((d) -> d.format(Pattern.DDMMYYYY_dots.formatter())).orElse(null), toSearch))
                                        .put("legal-citizenship", MarkedFieldsMapper.createFieldMarked(org.getCitizenship(), toSearch)
                                                .setDescription(LegalEntityCitizenship.getDescriptionByCode(org.getCitizenship())))
                                        .put("legal-document-type", MarkedFieldsMapper.createFieldMarked(org.getDocumentType(), toSearch))
                                        .put("legal-document-data", MarkedFieldsMapper.createFieldMarked(org.getDocumentData(), toSearch));
                            }
                            return item;
                        })
                        .collect(Collectors.toList()));
            }
            // Logs the elapsed database search time at error level.
            log.error("DataBase search in {}", timer.getElapsedTimeAsString());
            //ищем по части названия в дадате
            try {
                // DaData is asked only for non-blank text and only while there is room, e.g. 30
                // database rows leave at most 20 suggestions.
                if (StringUtils.isNotBlank(toSearch) && result.size() < ROW_COUNT) {
                    result.addAll(dadataService.searchSuggestion(toSearch)
                            .stream().limit(ROW_COUNT - result.size())
                            .map(org -> {
                                TableItem item = new TableItem("inn_" + org.getInn())
                                        .put("legal-inn", MarkedFieldsMapper.createFieldMarked(org.getInn(), toSearch))
                                        .put("legal-kpp", MarkedFieldsMapper.createFieldMarked(org.getKpp(), toSearch))
                                        .put("org-name", MarkedFieldsMapper.createFieldMarked(org.getShortName(), toSearch)
                                                .setDescription(org.getAddress() != null ? "Адрес: " + org.getAddress() : ""));
                                if (ffd12) {
                                    // Null cells give suggestion rows the same columns as database
                                    // rows.
                                    item.put("legal-birth-date", MarkedFieldsMapper.createFieldMarked(null, toSearch))
                                            .put("legal-citizenship", MarkedFieldsMapper.createFieldMarked(null, toSearch))
                                            .put("legal-document-type", MarkedFieldsMapper.createFieldMarked(null, toSearch))
                                            .put("legal-document-data", MarkedFieldsMapper.createFieldMarked(null, toSearch));
                                }
                                return item;
                            })
                            .collect(Collectors.toList()));
                    log.error("DaData search in {}", timer.getElapsedTimeAsString());
                }
            } catch (HubServerException e) {
                // With a check service the DaData failure is swallowed and the database rows are
                // returned; without one the exception propagates to the caller.
                log.error("Error while search in DaData in {}. Error: \"{}\"", timer.getElapsedTimeAsStringAndRestart(), e.getMessage());
                if (checkService == null) {
                    throw e;
                }
            }

        } finally {
            // Releases the permit even when a search throws, so the loop can search again.
            searchLock.release();
        }
        return result;
    }


    @Override
    public void completeScenario(LegalEntity result) {
        // Hides the keyboard and stops the search loop before handing the result to the default
        // completion.
        keyboardManager.hide();
        terminated.set(true);
        DaDataSearchScenario.super.completeScenario(result);
    }

    private void complete(String identity) {
        try {
            LegalEntity legalEntity = null;
            if (StringUtils.startsWith(identity, "inn_")) {
                String inn = StringUtils.substringAfter(identity, "inn_");
                // An INN row is re-requested from DaData; a stored entity with the same INN is
                // preferred, else a new one is built from the suggestion.
                Suggestion suggestion = dadataService.requestSuggestionByInn(inn);
                if (checkService != null) {
                    legalEntity = checkService.getLegalEntityByInn(suggestion.getInn());
                }
                if (legalEntity == null) {
                    legalEntity = new LegalEntity(suggestion.getInn(), suggestion.getShortName(), suggestion.getAddress());
                }
                // Phone and email from the suggestion overwrite the entity's values, stored ones
                // included. Phone is the first number valid after removing spaces, email the first
                // one lower-cased, and null when none is found.
                legalEntity.setPhone(suggestion.getSuggestionData().getPhones().stream()
                        .map((phone) -> StringUtils.remove(phone.getValue(), ' '))
                        .filter(PhoneUtils::validate)
                        .findFirst()
                        .orElse(null));
                legalEntity.setEmail(suggestion.getSuggestionData().getEmails().stream()
                        .findFirst()
                        .map((email) -> StringUtils.lowerCase(email.getValue()))
                        .orElse(null));
            } else {
                // Any id without the "inn_" prefix is parsed after "id_"; a bad number throws and
                // ends in the catch below.
                long id = Long.parseLong(StringUtils.substringAfter(identity, "id_"));
                if (checkService != null) {
                    legalEntity = checkService.getLegalEntityById(id);
                }
                if (legalEntity == null) {
                    // An id not found, or no check service, yields an empty LegalEntity.
                    legalEntity = new LegalEntity();
                }
            }
            if (checkService != null) {
                // The chosen entity is saved before completion, so DaData picks become stored
                // records.
                checkService.saveLegalEntity(legalEntity);
            }
            completeScenario(legalEntity);
        } catch (Exception e) {
            // Any failure while loading or saving completes the scenario with a null entity.
            completeScenario((LegalEntity) null);
        }
    }

    @Override
    public void onFinishEvent() {
        completeScenarioVoidResult();
    }

}
