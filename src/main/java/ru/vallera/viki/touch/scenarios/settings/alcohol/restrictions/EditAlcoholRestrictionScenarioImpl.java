/*
 * Shows a card dialog for editing a single-date alcohol restriction, with inputs for a date, a
 * time range and an alcohol percentage prefilled from the restriction passed to executeSynced.
 * Save validates the card, parses the inputs back into that same restriction object and returns it
 * as the scenario result. Closing the dialog ends the scenario with no result. For a stored
 * restriction, a delete action asks for confirmation, removes it through the catalog service and
 * also ends with no result.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.restrictions;

import java.time.LocalDate;
import java.time.LocalTime;

import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.EditAlcoholRestrictionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.validators.Validators;

public class EditAlcoholRestrictionScenarioImpl implements EditAlcoholRestrictionScenario {
    private VikiCatalogService catalog;
    @UI private DialogManager dialogManager;
    private VikiSaleRestriction restriction;
    /**
     * Kept so save can validate its inputs and a cancelled delete confirmation can reopen the same
     * dialog with the user's input intact.
     */
    private CardDialogEntity dialog;
    private CardInput date;
    private CardInput timeRange;
    private CardInput alcoholContent;


    @Override
    public void init() {
        // The catalog service arrives through a callback, so catalog stays null until the bean
        // becomes available.
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, it -> catalog = it);
    }

    @Override
    public void executeSynced(VikiSaleRestriction restriction) {
        this.restriction = restriction;
        date = new CardInput(
                V.L("Settings.SaleRestrictions.RestrictionDate"),
                KeyboardFactory.dateKeyboard()
        ).required();

        // The input is both required and checked for a valid date, so save sees a parseable value
        // once CardValidator accepts the dialog.
        date.getValidator()
                .and(Validators.isValidDate(), V.L("Shifts.FNCorrection.ReasonDate.Invalid"));

        // A new restriction without a start date opens with the date input empty.
        if (restriction.getDateFrom() != null) {
            date.init(restriction.getDateFrom().format(Pattern.DDMMYYYY_dots.formatter()));
        }

        timeRange = new CardInput(
                V.L("Settings.SaleRestrictions.RestrictionTime"),
                KeyboardFactory.timeRangeKeyboard()
        ).required().init(restriction.getDialogRestrictionValue());

        // The percentage starts from the restriction's stored value and is shown with a percent
        // suffix.
        alcoholContent = new CardInput(
                V.L("Settings.SaleRestrictions.AlcoholContent"),
                KeyboardFactory.doubleKeyboard(40d, 2)).init(BigDecimalConverter.toString(restriction.getAlcoholPercent())).setSuffix("%");

        dialog = new CardDialogEntity(
                new CardDialogInfo().setHeader(
                        restriction.getGuid() == null
                                ? V.L("Settings.SaleRestrictions.NewRestriction")
                                : V.L("Settings.SaleRestrictions.EditRestriction")
                )
        );
        // The delete action is added only when the restriction has a guid, that is, when it has
        // already been stored.
        dialogManager.showDialog(
                dialog.setCloseAction(
                        new DialogServerAction(((Runnable) this::completeScenarioVoidResult)))
                        .setLeftAction(restriction.getGuid() == null
                                ? null
                                : new DialogServerAction(this::delete,
                                V.L("Common.Buttons.Delete")))
                        .setRightAction(
                                new DialogServerAction(
                                        new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
                                        this::save,
                                        false)
                        )
                        .addItems(
                                date, timeRange, alcoholContent)
        );
    }

    /**
     * Confirming deletes through the catalog and ends the scenario. Cancelling shows the card
     * dialog again, since the confirmation replaced it.
     */
    private void delete() {
        if (restriction.getGuid() != null) {
            dialogManager.showDialog(
                    DialogsSettings.warnConfirmation(
                            DialogImage.ALCO_RESTRICTION,
                            V.L("Common.Buttons.Confirm"),
                            V.L("Settings.SaleRestrictions.DeleteRestriction"),
                            V.L("Settings.SaleRestrictions.DeleteRestriction.Description"),
                            () -> {
                                catalog.deleteAlcoholTimeRestriction(restriction);
                                completeScenarioVoidResult();
                            },
                            () -> dialogManager.showDialog(dialog))
            );
        }
    }

    public void save() {
        // Nothing is written to the restriction unless every card input is valid, so an invalid
        // dialog leaves the restriction unchanged and the dialog open.
        if (CardValidator.valid(dialog)) {
            LocalDate date = LocalDate.parse(this.date.getResult(), Pattern.DDMMYYYY_dots.formatter());
            String[] ranges = AbstractRestriction.DELIMITER_PATTERN.split(timeRange.getResult());
            LocalTime timeFrom = LocalTime.parse(ranges[1], AbstractRestriction.formatter);
            LocalTime timeTo = LocalTime.parse(ranges[0], AbstractRestriction.formatter);
            // The single entered date becomes both the start and the end date, which limits the
            // restriction to that one day.
            restriction.setDateFrom(date);
            restriction.setDateTo(date);
            restriction.setTimeFrom(timeFrom);
            restriction.setTimeTo(timeTo);
            restriction.setAlcoholPercent(BigDecimalConverter.fromString(alcoholContent.getResult()));
            // The result is the same object that was passed in, modified in place.
            completeScenario(restriction);
        }
    }
}
