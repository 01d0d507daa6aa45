/*
 * Builds a card dialog for filtering incoming documents, prefilled from the last used values kept
 * in the document settings. The dialog has a receiver toggle, sender name, date range, document
 * types and statuses. The date, type and status cards each open a sub-scenario, store its outcome
 * in fields, and show the filter dialog again. Apply turns the current card results and selected
 * sets into a filter, Clear completes with a default filter, and Close completes with no result.
 * Because the cards and sets live in fields shared by the callbacks and complete, executeSynced
 * must run before any of them.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoReceiverFilter;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.settings.edo.EdoTypeFilter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDocumentFilter;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDocumentFilterScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.MultiSelectOptions;
import ru.vallera.viki.core.scenarios.acceptance.edo.MultiSelectScenario;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeParam;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.DateRangeAccumulator;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.RawEdoDocStatus;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.utils.validators.InnValidator;

public class EdoDocumentFilterScenarioImpl implements EdoDocumentFilterScenario {

    private EdoModule edoModule;
    @UI
    private DialogManager dialogManager;

    @Use
    private SelectDateRangeScenario dateRangeScenario;
    @Use
    private MultiSelectScenario multiSelectScenario;

    /**
     * Both settings objects are fetched once when the scenario is constructed, so later setting
     * changes are not seen by this instance.
     */
    private final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
    private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

    /**
     * Built anew on each executeSynced call and read later by the action callbacks and by
     * complete.
     */
    private CardInputDialogEntity dialog;
    private CardToggle receiverItem;
    private CardInput senderItem;
    private CardRunnable dates;
    private Set<RawEdoDocStatus> statuses;
    private Set<EdoTypeFilter> typeFilters;

    @Override public void init() {
        VikiBundleManager.getBeanWhenAvailable(EdoModule.class, it -> edoModule = it);
    }

    @Override public void executeSynced() {
        dialog = new CardInputDialogEntity(new CardInputDialogInfo()
            .setHeader(V.L("Edo.Acceptance.Filters"))
            .setAdditionalStyle("-filters")
        );

        // Clearing completes with a default-constructed filter and ignores whatever the cards
        // currently show.
        dialog.setLeftAction(new DialogServerAction(() -> completeScenario(new EdoDocumentFilter()), V.L("Common.Buttons.ClearFilter")));
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Apply")), this::complete));
        dialog.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult));

        String shopKPP = cashSettings.getShopKPP();

        // The toggle starts on only if the last receiver filter was MINE. With no shop KPP, for
        // example, it becomes read-only, shows a warning instead of the KPP, and gets the alert
        // style. It is visible when the shop INN is blank or passes the company check.
        receiverItem = new CardToggle(V.L("Edo.Acceptance.Filter.MineDocuments.KPP.Mine"))
            .init(edoSettings.getLastUsedReceiverFilter() == EdoReceiverFilter.MINE)
            .setReadOnly(shopKPP == null)
            .setDescription(shopKPP != null ? shopKPP : V.L("Edo.Acceptance.Filter.MineDocuments.KPP.Warn"))
            .setAdditionalStyle(shopKPP == null ? "-alert" : "")
            .setVisible(StringUtils.isBlank(cashSettings.getShopINN()) || InnValidator.validateCompany(cashSettings.getShopINN()));

        statuses = edoSettings.getLastUsedStatusFilter();

        senderItem = new CardInput(V.L("Edo.Acceptance.Filter.SenderName"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU))
            .init(edoSettings.getLastUsedSenderNameFilter());

        // The card text is the last used range formatted as a string, or empty when no range was
        // stored.
        dates = new CardRunnable("Получено")
            .init(formatDatesRange(edoSettings.getLastUsedDatesFilter()))
            .setOnAction(this::inputDateRange);

        CardRunnable statusItem = new CardRunnable(V.L("Edo.Acceptance.Filter.SelectStatuses"));
        statuses = edoSettings.getLastUsedStatusFilter();
        // The card summary joins each status's toString with ", ", so two selected statuses read
        // "X, Y".
        statusItem.init(statuses.stream()
            .map(RawEdoDocStatus::toString)
            .collect(Collectors.joining(", "))
        );
        statusItem.setOnAction(() -> {
            // The choices are every status value collected into an EnumSet, together with ALL and
            // the current selection.
            MultiSelectOptions<RawEdoDocStatus> options =
                new MultiSelectOptions<>(V.L("Edo.Acceptance.Filter.SelectStatuses"),  Arrays.stream(RawEdoDocStatus.values())
                    .collect(Collectors.toCollection(() -> EnumSet.noneOf(RawEdoDocStatus.class))), RawEdoDocStatus.ALL, statuses);
            // An empty result from the selector leaves statuses and the card text unchanged. In
            // either case the filter dialog is shown again afterwards.
            multiSelectScenario.runWith(options).ifPresent(filters -> {
                statuses = filters.stream()
                    .map(RawEdoDocStatus.class::cast)
                    .collect(Collectors.toSet());
                statusItem.init(statuses.stream()
                    .map(RawEdoDocStatus::toString)
                    .collect(Collectors.joining(", "))
                );
            });
            dialogManager.showDialog(dialog);
        });

        CardRunnable typesItem = new CardRunnable(V.L("Edo.Acceptance.Filter.SelectDocType"));
        typeFilters = edoSettings.getLastUsedTypeFilter();
        typesItem.init(typeFilters.stream()
            .map(EdoTypeFilter::toString)
            .collect(Collectors.joining(", "))
        );
        typesItem.setOnAction(() -> {
            // Only type filters that the module reports as compatible are offered, so this action
            // relies on the module already being set.
            MultiSelectOptions<EdoTypeFilter> options =
                new MultiSelectOptions<>(V.L("Edo.Acceptance.Filter.SelectDocType"),  Arrays.stream(EdoTypeFilter.values())
                    .filter(edoModule::isCompatibleFilter)
                    .collect(Collectors.toCollection(() -> EnumSet.noneOf(EdoTypeFilter.class))), EdoTypeFilter.ALL, typeFilters);
            multiSelectScenario.runWith(options).ifPresent(filters -> {
                typeFilters = filters.stream()
                    .map(EdoTypeFilter.class::cast)
                    .collect(Collectors.toSet());
                typesItem.init(typeFilters.stream()
                    .map(EdoTypeFilter::toString)
                    .collect(Collectors.joining(", "))
                );
            });
            dialogManager.showDialog(dialog);
        });

        dialog.addItems(
            receiverItem,
            new CardGroup(CardGroup.Type.FLOW)
                .addItems(
                    senderItem,
                    dates
                ),
            typesItem,
            statusItem
        );
        dialogManager.showDialog(dialog);
    }

    private void inputDateRange() {
        // The current card text is passed as the initial range. If the picker returns nothing,
        // formatDatesRange(null) yields "", so cancelling clears the date card.
        SelectDateRangeParam param = new SelectDateRangeParam(dates.getResult(), true);
        ReportRangeDate dateRange = dateRangeScenario.runWith(param).orElse(null);
        dates.init(formatDatesRange(dateRange));
        dialogManager.showDialog(dialog);
    }

    private String formatDatesRange(ReportRangeDate dateRange) {
        // A null range maps to an empty string, which parseDatesRange turns back into null.
        return Optional.ofNullable(dateRange)
            .map(range -> DateRangeAccumulator.toValue(range.getBeginDate(), range.getEndDate()))
            .orElse("");
    }

    private ReportRangeDate parseDatesRange(String dateRange) {
        // A null or empty string means no date restriction. Any other text is split into its from
        // and to dates.
        return StringUtils.isEmpty(dateRange)
            ? null
            : ReportRangeDate.of(DateRangeAccumulator.getFrom(dateRange), DateRangeAccumulator.getTo(dateRange));
    }

    private void complete() {
        // A toggle that is on gives MINE and one that is off gives ALL. The type and status sets
        // are those last chosen in the selectors or loaded from settings.
        completeScenario(new EdoDocumentFilter(
            receiverItem.getResult() ? EdoReceiverFilter.MINE : EdoReceiverFilter.ALL,
            senderItem.getResult(),
            parseDatesRange(dates.getResult()),
            typeFilters,
            statuses
        ));
    }
}
