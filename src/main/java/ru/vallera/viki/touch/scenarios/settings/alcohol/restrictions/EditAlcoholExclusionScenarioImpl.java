/*
 * Drives the settings page for editing one weekday alcohol exclusion: a time range, an alcohol
 * percentage and a single weekday chosen from radio items. executeSynced keeps a clone of the
 * incoming restriction and builds the page. The edit callbacks then write straight into the live
 * restriction. When the page is finished, onFinishEvent copies the selected weekday back and
 * compares the restriction with the clone. Only when something changed and validation passes does
 * it ask for confirmation and return the restriction as the scenario result. Deleting goes through
 * the catalog service directly and ends the scenario without a result.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.restrictions;

import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.EditAlcoholExclusionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.TimeRangeSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;

public class EditAlcoholExclusionScenarioImpl implements EditAlcoholExclusionScenario {
    /**
     * Filled by executeSynced in weekday order with Sunday last; onFinishEvent uses it to map the
     * selected radio item back to its day by identity.
     */
    private Map<DayOfWeek, BaseSettingsItem<?>> radioMap;
    private VikiSaleRestriction exclusion;
    private VikiCatalogService catalog;
    private SettingsGroupItem radioGroup;
    private TimeRangeSettingsItem timeRange;
    @UI private SettingsPlaceManager settingsManager;
    @UI private DialogManager dialogManager;
    /**
     * Snapshot taken before any edits; onFinishEvent compares it with exclusion so it can end the
     * scenario quietly when nothing changed.
     */
    private VikiSaleRestriction startExclusion;


    @Override
    public void init() {
        // The catalog service arrives through a callback, so catalog stays null until the bean
        // becomes available.
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, it -> catalog = it);
    }

    @Override
    public List<HeaderTools> getHeaderTools() {
        // A restriction without a guid has not been stored yet, so there is nothing to delete and
        // no header tool is shown.
        return exclusion != null && exclusion.getGuid() != null
                ? Collections.singletonList(HeaderTools.DELETE)
                : Collections.emptyList();
    }

    @Override
    public String getHeaderTitle() {
        return exclusion != null && exclusion.getGuid() != null
                ? V.L("Settings.SaleRestrictions.EditExclusion")
                : V.L("Settings.SaleRestrictions.NewExclusion");
    }

    @Override
    public void executeSynced(VikiSaleRestriction restriction) {
        // Cloned before exclusion is assigned and before any edit callback can run, so the
        // snapshot holds exactly the values the page opened with.
        startExclusion = ObjectUtils.clone(restriction);
        exclusion = restriction;

        timeRange = new TimeRangeSettingsItem(
                V.L("Settings.SaleRestrictions.ExclusionTime"),
                restriction.getDescription(false),
                restriction.getDialogValue(),
                this::onEditRange
        );

        EditableSettingsItem alcoholContent = new EditableSettingsItem(
                V.L("Settings.SaleRestrictions.AlcoholContent"),
                BigDecimalConverter.toString(restriction.getAlcoholPercent()),
                this::onEditAlcoholContent,
                (Predicate<String>) this::validateAlcoholContent);

        alcoholContent.setSuffix("%");
        alcoholContent.setKeyboardTask(ShowKeyboardTask.doubleTask());

        // Every DayOfWeek value is its own key, so the merge function never meets a duplicate. The
        // TreeMap orders the radios with Sunday last and breaks ties by ordinal, giving Monday
        // through Saturday and then Sunday.
        radioMap = Arrays.stream(DayOfWeek.values()).collect(
                Collectors.toMap(
                        Function.identity(),
                        day -> new RadioSettingsItem(day.getDayName(), day, restriction.getDay() == day),
                        (radio, radio2) -> radio,
                        () -> new TreeMap<>(DayOfWeek.sundayIsLast().thenComparing(Enum::ordinal))
                )
        );

        // Marks the radio for the restriction's current day as selected through its property; when
        // the day is null no entry matches and no radio is selected, which validate reports later.
        radioMap.entrySet().stream()
                .filter(e -> restriction.getDay() == e.getKey())
                .findFirst()
                .map(Map.Entry::getValue)
                .ifPresent(r -> ((RadioSettingsItem) r).onChangeProperty().set(true));

        timeRange.setDescription(restriction.getDescription(false));
        // The group is built from radioMap's values, so its items are the same instances
        // onFinishEvent looks up in radioMap by reference.
        radioGroup = new SettingsGroupItem(V.L("Settings.SaleRestrictions.DayOfWeekGroup"), radioMap.values());
        settingsManager.showSettingPage(new SettingsPageEntity(
                Arrays.asList(timeRange, alcoholContent, radioGroup)));

        updateHead();
    }

    /**
     * Writes straight into the live exclusion, which is why onFinishEvent can detect edits by
     * comparing it with startExclusion.
     */
    private void onEditAlcoholContent(String newValue) {
        exclusion.setAlcoholPercent(BigDecimalConverter.fromString(newValue));
    }

    /**
     * Accepts only percentages from 0 to 100 inclusive, e.g. 0 and 100 pass while 100.5 fails.
     */
    private boolean validateAlcoholContent(String value) {
        BigDecimal content = BigDecimalConverter.fromString(value);
        return content.compareTo(BigDecimal.ZERO) >= 0 && content.compareTo(BigDecimal.valueOf(100)) <= 0;
    }

    /**
     * Splits the keyboard value on the shared delimiter into a start and an end time and stores
     * both on the exclusion. It then refreshes the item so its text matches the stored range.
     */
    private void onEditRange(String newValue) {
        String[] ranges = AbstractRestriction.DELIMITER_PATTERN.split(newValue);
        LocalTime timeFrom = LocalTime.parse(ranges[0], AbstractRestriction.formatter);
        LocalTime timeTo = LocalTime.parse(ranges[1], AbstractRestriction.formatter);
        exclusion.setTimeFrom(timeFrom);
        exclusion.setTimeTo(timeTo);
        timeRange.refreshInitText(exclusion.getDialogValue(), exclusion.getDescription(false));
    }

    @Override
    public void eventDeletePressed() {
        // Only stored exclusions can be deleted. Confirming removes the exclusion through the
        // catalog and ends the scenario with no result; cancelling leaves the page as it is.
        if (exclusion.getGuid() != null) {
            dialogManager.showDialog(
                    DialogsSettings.warnConfirmation(
                            DialogImage.ALCO_RESTRICTION,
                            V.L("Common.Buttons.Confirm"),
                            getHeaderTitle(),
                            V.L("Settings.SaleRestrictions.DeleteExclusion"),
                            () -> {
                                catalog.deleteAlcoholTimeRestriction(exclusion);
                                completeScenarioVoidResult();
                            },
                            () -> {})
            );
        }
    }

    @Override
    public void onFinishEvent() {
        // The weekday is read from the radios only here, so a day change reaches the exclusion
        // only when the page is finished. If no radio is selected, the day stays as it was.
        radioGroup.getItems()
                .stream()
                .filter(item -> item instanceof RadioSettingsItem && ((RadioSettingsItem) item).get())
                .findFirst()
                .flatMap(selectedItem -> radioMap.entrySet().stream()
                        .filter(dayEntry -> dayEntry.getValue() == selectedItem)
                        .findAny()
                )
                .ifPresent(dayEntry -> exclusion.setDay(dayEntry.getKey()));

        // Nothing changed since the page opened, so the scenario ends without a result and without
        // any dialog.
        if (startExclusion.equals(exclusion)) {
            completeScenarioVoidResult();
            return;
        }

        // validate shows its own error dialog, so returning here either keeps the page open or
        // lets that dialog end the scenario.
        if (!validate()) return;

        // Confirming returns the edited exclusion as the result; declining ends the scenario with
        // no result and discards the edits.
        dialogManager.showDialog(
                DialogsSettings.warnConfirmation(
                        DialogImage.ALCO_RESTRICTION,
                        V.L("Common.Buttons.Save"),
                        getHeaderTitle(),
                        V.L("Settings.SaleRestrictions.SaveExclusion"),
                        () -> completeScenario(exclusion),
                        this::completeScenarioVoidResult)
        );
    }

    /**
     * Checks the time range first and then the weekday, so only one error shows at a time. Not
     * save ends the scenario with no result, while Fix just closes the dialog so the user can keep
     * editing.
     */
    private boolean validate() {
        if (!ObjectUtils.allNotNull(exclusion.getTimeFrom(), exclusion.getTimeTo())) {
            dialogManager.showDialog(
                    DialogsCommons.getErrorGotItOrOther(
                            getHeaderTitle(),
                            V.L("Settings.SaleRestrictions.NewExclusion.Unassigned.Time"),
                            V.L("Common.Buttons.NotSave"),
                            V.L("Common.Buttons.Fix"),
                            this::completeScenarioVoidResult,
                            () -> {})
            );
            return false;
        }
        if (exclusion.getDay() == null) {
            dialogManager.showDialog(
                    DialogsCommons.getErrorGotItOrOther(
                            getHeaderTitle(),
                            V.L("Settings.SaleRestrictions.NewExclusion.Unassigned.WeekDay"),
                            V.L("Common.Buttons.NotSave"),
                            V.L("Common.Buttons.Fix"),
                            this::completeScenarioVoidResult,
                            () -> {})
            );
            return false;
        }
        return true;
    }
}
