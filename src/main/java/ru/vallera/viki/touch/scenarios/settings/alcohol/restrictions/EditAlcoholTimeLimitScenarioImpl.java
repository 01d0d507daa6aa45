/*
 * Shows a card dialog for a BaseAlcoholRestriction with a required time range input and an alcohol
 * percent input. executeSynced builds the dialog once and wires its actions: close finishes with
 * no result, delete asks for confirmation first, and save validates, copies the parsed inputs onto
 * the restriction and hands it to the catalog. The catalog field is filled by init through a
 * callback, and executeSynced reads it when the restriction has a guid, to count base
 * restrictions. Cancelling the delete confirmation shows the same dialog object again, so the
 * inputs keep what was typed.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.restrictions;

import java.time.LocalTime;

import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.EditAlcoholTimeLimitScenario;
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
import ru.vallera.viki.settings.BaseAlcoholRestriction;

/**
 * Edits a base allowed-time restriction and stores it through the catalog itself. It completes
 * without a value, both after saving and after deleting.
 */
public class EditAlcoholTimeLimitScenarioImpl implements EditAlcoholTimeLimitScenario {
    @UI private DialogManager dialogManager;
    private VikiCatalogService catalog;
    /**
     * The object being edited, which save mutates in place before passing it to updateRestriction.
     */
    private BaseAlcoholRestriction restriction;
    /**
     * Kept as a field so the cancel branch of delete can show this same dialog again.
     */
    private CardDialogEntity dialog;
    private CardInput timeRange;
    private CardInput alcoholContent;


    @Override
    public void init() {
        // Assigned through the callback; executeSynced reads it for the delete count, and delete
        // and save call it.
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, it -> catalog = it);
    }

    @Override
    public void executeSynced(BaseAlcoholRestriction restriction) {
        this.restriction = restriction;
        // A restriction with a null guid gets the create title; a stored one gets the edit title
        // with its own description inserted.
        dialog = new CardDialogEntity(
                new CardDialogInfo().setHeader(
                        restriction.getGuid() == null
                                ? V.L("Settings.SaleRestrictions.AllowedTime.Create")
                                : V.L("Settings.SaleRestrictions.AllowedTime.Edit", restriction.getDescription(false))
                )
        );

        // Its text comes from getDialogValue, and save later splits the result with
        // DELIMITER_PATTERN into start and end.
        this.timeRange = new CardInput(V.L("Settings.SaleRestrictions.AllowedTime"), KeyboardFactory.timeRangeKeyboard())
                .init(restriction.getDialogValue())
                .required();

        // Unlike the time range, this input is not marked required.
        this.alcoholContent = new CardInput(
                V.L("Settings.SaleRestrictions.AlcoholContent"),
                KeyboardFactory.doubleKeyboard(100d, 2))
                    .init(BigDecimalConverter.toString(restriction.getAlcoholPercent()))
                    .setSuffix("%");

        // Typed values reach restriction only in save, so closing leaves the restriction and the
        // catalog untouched.
        dialog.setCloseAction(
                        new DialogServerAction((Runnable) this::completeScenarioVoidResult)
        );

        // Delete is shown only for a stored restriction. It is enabled only while more than one
        // base restriction exists, so the last one cannot be removed here. The count is taken when
        // the dialog opens.
        if (restriction.getGuid() != null) {
            // For example, with two base restrictions in the catalog the count is 2 and delete is
            // enabled; with one it is disabled.
            dialog.setLeftAction(
                    new DialogServerAction(
                            new DialogActionInfo(V.L("Common.Buttons.Delete")).setSkin(UISkins.BUTTON_WHITE),
                            (Runnable) this::delete
                    )
                    .setEnabled(
                            catalog.getAlcoholTimeRestrictions()
                                    .stream()
                                    .filter(BaseAlcoholRestriction.class::isInstance)
                                    .count() > 1)
            );
        }

        // Save runs save(), which returns early and leaves this dialog open when validation fails.
        dialog.setRightAction(
                new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
                        this::save,
                        false)
        );

        dialog.addItems(timeRange, alcoholContent);

        dialogManager.showDialog(dialog);
    }

    /**
     * Reachable only through the left action, which executeSynced adds just for a restriction with
     * a guid, so no guid check is repeated here.
     */
    private void delete() {
        dialogManager.showDialog(
                DialogsSettings.warnConfirmation(
                        DialogImage.ALCO_RESTRICTION,
                        V.L("Common.Buttons.Confirm"),
                        V.L("Settings.SaleRestrictions.DeleteRestriction"),
                        V.L("Settings.SaleRestrictions.DeleteRestriction.Description"),
                        () -> {
                            // Removed through deleteRestriction, then completed right away.
                            catalog.deleteRestriction(restriction);
                            completeScenario();
                        },
                        () -> dialogManager.showDialog(dialog))
        );
    }

    private void save() {
        // Invalid items keep the dialog open with nothing stored.
        if (!CardValidator.valid(dialog.getItems())) {
            return;
        }
        // The first part is the start time and the second the end. Fewer than two parts throws.
        String[] ranges = AbstractRestriction.DELIMITER_PATTERN.split(timeRange.getResult());
        LocalTime timeFrom = LocalTime.parse(ranges[0], AbstractRestriction.formatter);
        LocalTime timeTo = LocalTime.parse(ranges[1], AbstractRestriction.formatter);
        // The restriction is changed before updateRestriction runs, so if that call throws, the
        // object already holds the new values.
        restriction.setTimeFrom(timeFrom);
        restriction.setTimeTo(timeTo);
        restriction.setAlcoholPercent(BigDecimalConverter.fromString(alcoholContent.getResult()));
        // Stored before completing, so the caller gets no value to save.
        catalog.updateRestriction(restriction);
        completeScenario();
    }
}
