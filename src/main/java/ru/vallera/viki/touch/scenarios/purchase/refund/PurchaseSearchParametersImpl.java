/*
 * Gathers criteria for finding the purchase to refund through a card dialog, or takes a document
 * number straight from a scanned receipt barcode. The dialog offers three search types, FD only
 * when the fiscal printer info reports useFN, and each type shows just its own group of inputs.
 * Choosing a type updates lastSelected, which outlives the dialog and becomes the default on the
 * next run. The Search action validates the inputs and completes with a RefundSearchResult built
 * from the selected type's fields; a failure shows an error whose callback shows the same dialog
 * again.
 */
package ru.vallera.viki.touch.scenarios.purchase.refund;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.refund.PurchaseSearchParameters;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundSearchResult;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;

public class PurchaseSearchParametersImpl  implements PurchaseSearchParameters, ReceiptBarcodeEventListener {

    /**
     * needUseFN marks a type offered only when useFN is true; of the three constants, only FD sets
     * it.
     */
    private enum SearchType {
        FD(V.L("Purchase.RefundByCheck.SearchType.ByFD"), true),
        SHIFT_AND_NUMBER(V.L("Purchase.RefundByCheck.SearchType.ByShiftAndNumber"), false),
        TIME_AND_TOTAL(V.L("Purchase.RefundByCheck.SearchType.ByTimeAndTotal"), false);

        private final String description;
        private final boolean needUseFN;

        SearchType(String description, boolean needUseFN) {
            this.description = description;
            this.needUseFN = needUseFN;
        }

        /**
         * With useFN false, FD is filtered out and SHIFT_AND_NUMBER and TIME_AND_TOTAL remain in
         * declaration order.
         */
        public static List<CardDropdownOption<SearchType>> getDropdownValues(boolean useFN){
            return Stream.of(values())
                    .filter( v -> useFN || !v.needUseFN)
                    .map(v -> new CardDropdownOption<>(v.description, v))
                    .collect(Collectors.toList());
        }
    }

    /**
     * Null until the first dialog is built; later it keeps the last choice across runs, since
     * getDialog fills it only when null.
     */
    private SearchType lastSelected;
    /**
     * fnGroup holds fdNumber, envdGroup holds shiftNumber and purchaseNumber, contentGroup holds
     * the three ranges; changeSearchType keeps exactly one of them visible.
     */
    private CardGroup fnGroup;
    private CardGroup envdGroup;
    private CardGroup contentGroup;
    private CardInput purchaseNumber;
    private CardInput fdNumber;
    private CardInput shiftNumber;
    /**
     * Kept so complete can validate its items and the error callback can show it again.
     */
    private CardInputDialogEntity dialog;

    @UI
    private DialogManager dialogManager;

    private CardDropdown<SearchType> selector;
    private CardInput totals;
    private CardInput times;
    private CardInput dates;
    private FiscalPrinter fp;

    @Override
    public void init() {
        // fp arrives through a callback and getDialog dereferences it, so it must be set before
        // executeSynced runs.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
    }
    @Override
    public void executeSynced() {
        // The dialog and all its inputs are rebuilt on every run; only the selector starts with a
        // value, lastSelected.
        dialogManager.showDialog(dialog = getDialog());
        // Applies group visibility and focus for the selection the new dialog starts with.
        changeSearchType(selector.getResult());
    }

    /**
     * Looks only inside visible CardGroups, so the selector is never focused; the first visible,
     * writable CardInput gets focus, and if none exists nothing happens.
     */
    private void focusFirstItem() {
        dialog.getItems().stream()
                .filter(e -> e instanceof CardGroup && e.isVisible())
                .flatMap(g -> ((CardGroup) g).getItems().stream())
                .filter(e -> e instanceof CardInput && e.isVisible())
                .map(e -> (CardInput) e)
                .filter(e -> !e.isReadOnly())
                .findFirst()
                .ifPresent(dialog::focusItem);
    }

    @Override
    public void onDocumentNumberBarcode(ModeScenario modeScenario, DocumentNumber documentNumber) {
        // A scanned document number completes at once, skipping the dialog's inputs and
        // validation.
        completeScenario(new RefundSearchResult(documentNumber));
    }

    private CardInputDialogEntity getDialog() {
        fnGroup = new CardGroup();
        envdGroup = new CardGroup();
        contentGroup = new CardGroup();
        // useFN decides both the first default and whether FD is offered; for example, useFN false
        // on the first run gives SHIFT_AND_NUMBER.
        boolean useFN = fp.getInfo().useFN();
        if ( lastSelected == null )
            lastSelected = useFN ? SearchType.FD : SearchType.SHIFT_AND_NUMBER;
        selector = new CardDropdown<>(V.L("Purchase.RefundByCheck.SearchType"), SearchType.getDropdownValues(useFN))
                .required(V.L("Purchase.RefundByCheck.Forbidden.NoType"))
                .init(lastSelected)
                .setOnChangeValue(this::changeSearchType);

        fdNumber = new CardInput(V.L("Purchase.RefundByCheck.InputFD"), KeyboardFactory.integerKeyboard(8))
                .required(V.L("Purchase.RefundByCheck.Forbidden.NoFD"));
        shiftNumber = new CardInput(V.L("Purchase.RefundByCheck.InputShift"), KeyboardFactory.integerKeyboard(4))
                .required(V.L("Purchase.RefundByCheck.Forbidden.NoInputShift"));
        purchaseNumber = new CardInput(V.L("Purchase.RefundByCheck.InputNumber"), KeyboardFactory.integerKeyboard(4))
                .required(V.L("Purchase.RefundByCheck.Forbidden.NoInputNumber"));

        dates = new CardInput(V.L("Purchase.RefundByCheck.DatesRange"),
                KeyboardFactory.dateRangeKeyboard());
        // The range inputs are not marked required; each pairs its range check with
        // getForbiddenText, which supplies the text for a rejected value.
        dates.getValidator().and(this::validateDateRange, s -> getForbiddenText(s,dates));

        times = new CardInput(V.L("Purchase.RefundByCheck.TimesRange"),
                KeyboardFactory.timeRangeKeyboard());
        times.getValidator().and(this::validateTimeRange, s -> getForbiddenText(s,times));

        totals = new CardInput(V.L("Purchase.RefundByCheck.TotalsRange"),
                KeyboardFactory.longRangeKeyboard());
        totals.getValidator().and(this::validateLongRange, s -> getForbiddenText(s,totals));

        fnGroup.setItems(fdNumber);
        envdGroup.setItems(shiftNumber, purchaseNumber);
        contentGroup.addItems(dates, times, totals);

        return new CardInputDialogEntity(new CardInputDialogInfo()
                .setHeader(V.L("Purchase.RefundByCheck.SearchHeader")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Search")), this::complete, false))
                .addItems(selector, fnGroup, envdGroup, contentGroup);
    }

    /**
     * Picks the message for a failing range value: blank gives null, fewer than two parts gives
     * NoRange, two parsable parts give WrongRange, and a parse failure gives WrongValues. For
     * totals, "500 — 100" parses, so WrongRange; "abc — 100" gives WrongValues. Three parts also
     * reach WrongRange, since only the first two are parsed.
     */
    private String getForbiddenText(String value, CardInput input) {
        if (StringUtils.isBlank(value)) return null;

        try {
            // The separator is space, em dash, space; a value joined by a plain hyphen stays one
            // part.
            String[] values = value.split(" — ");
            if (values.length < 2)
                return V.L("Purchase.RefundByCheck.Forbidden.NoRange");

            if (input == dates) {
                LocalDate.parse(values[0], Pattern.DDMMYYYY_dots.formatter());
                LocalDate.parse(values[1], Pattern.DDMMYYYY_dots.formatter());
            } else if (input ==  times) {
                LocalTime.parse(values[0], Pattern.HHmm_colon.formatter());
                LocalTime.parse(values[1], Pattern.HHmm_colon.formatter());
            } else {
                Long.parseLong(values[0]);
                Long.parseLong(values[1]);
            }
            return V.L("Purchase.RefundByCheck.Forbidden.WrongRange");
        } catch (Exception e) {
            return V.L("Purchase.RefundByCheck.Forbidden.WrongValues");
         }
    }

    /**
     * Blank is valid; otherwise there must be exactly two parts with the first not above the
     * second, so "100 — 100" passes and "100 — 50" fails. Non-numeric parts land in the catch and
     * fail.
     */
    private boolean validateLongRange(String value) {
        if (StringUtils.isBlank(value)) return true;

        try {
            String[] values = value.split(" — ");
            return (values.length == 2 ) && Long.parseLong(values[0]) <= Long.parseLong(values[1]);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Same rule for dates: the bounds are inclusive, and a start after the end fails.
     */
    private boolean validateDateRange(String value) {
        if (StringUtils.isBlank(value)) return true;

        try {
            String[] values = value.split(" — ");
            return (values.length == 2) && !LocalDate.parse(values[0], Pattern.DDMMYYYY_dots.formatter())
                    .isAfter(LocalDate.parse(values[1], Pattern.DDMMYYYY_dots.formatter()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Times are compared within one day, so a range such as "23:00 — 01:00" fails.
     */
    private boolean validateTimeRange(String value) {
        if (StringUtils.isBlank(value)) return true;

        try {
            String[] values = value.split(" — ");
            return (values.length == 2) && !LocalTime.parse(values[0], Pattern.HHmm_colon.formatter())
                    .isAfter(LocalTime.parse(values[1], Pattern.HHmm_colon.formatter()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Also records the choice in lastSelected, which complete switches on.
     */
    private void changeSearchType(SearchType searchType) {
        lastSelected = searchType;
        fnGroup.setVisible(lastSelected == SearchType.FD);
        envdGroup.setVisible(lastSelected == SearchType.SHIFT_AND_NUMBER);
        contentGroup.setVisible(lastSelected == SearchType.TIME_AND_TOTAL);
        focusFirstItem();
    }


    private void complete() {
        // Invalid inputs make it return without completing or showing the error dialog.
        if (!CardValidator.valid(dialog.getItems()))
            return;

        try {
            if (lastSelected ==  null)
                throw new Exception(V.L("Purchase.RefundByCheck.Forbidden.NoType"));

            switch (lastSelected) {
                case FD:
                    // A value that Long.parseLong rejects throws NumberFormatException, which the
                    // catch below reports.
                    completeScenario(new RefundSearchResult(DocumentNumber.fd(
                            Long.parseLong(fdNumber.getResult()))));
                    return;
                case SHIFT_AND_NUMBER:
                    // Shift and number go to DocumentNumber as the raw input strings.
                    completeScenario(new RefundSearchResult(new DocumentNumber(
                            shiftNumber.getResult(),
                            purchaseNumber.getResult())));
                    return;
                case TIME_AND_TOTAL:
                    // At least one range must be filled; for example, totals "100 — 500" alone is
                    // enough.
                    if (dates.getResult().isEmpty() && times.getResult().isEmpty() && totals.getResult().isEmpty())
                        throw new Exception(V.L("Purchase.RefundByCheck.Forbidden.NoParams"));
                    completeScenario(new RefundSearchResult(dates.getResult(), times.getResult(), totals.getResult()));
            }
        } catch ( Exception e) {
            // The error's callback shows the same dialog object again, with its inputs as they
            // were.
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Purchase.RefundByCheck.Forbidden.Error"),
                    e.getMessage(),
                    () -> dialogManager.showDialog(dialog)
            ));
        }
    }

}
