/*
 * Builds the date and time settings page and applies the user's edits through TimeService. The
 * constructor forces a time sync, then reads the sync mode, the next time zone and the next
 * date-time to fill four items: sync type, time zone, date and time. Edits to date, time or zone
 * call the matching TimeService setter and then reread getNextDateTime and getNextTimeZone, so the
 * page shows the values that are pending rather than the current clock. dialogManager arrives
 * through a UI-ready callback and is needed only by the time-zone picker. timeChanged lets an
 * outside listener refresh the date and time text.
 */
package ru.vallera.viki.touch.scenarios.settings.date;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.stream.Collectors;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.DateSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.TimeSettingsItem;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.start.services.time.TimeService;
import ru.cynelin.utils.formatters.Pattern;

public class DateTimeSettingsModel {

    /**
     * The same formatters both display and parse values. A date shown as text must therefore parse
     * back with the same pattern when the user edits it.
     */
    private static final DateTimeFormatter dateFormatter = Pattern.DDMMYYYY_dots.formatter();
    private static final DateTimeFormatter timeFormatter = Pattern.HHmm_colon.formatter();

    /**
     * Comes from the DisplayedTimeZone static cache, so the XML file is read at most once per
     * process.
     */
    private final ArrayList<DisplayedTimeZone> availableTimeZones;
    private final BaseSettingsItem<?> timeZone;
    private final EditableSettingsItem date;
    private final EditableSettingsItem time;
    private final SettingsPageEntity page;

    private final TimeService timeService;
    private DialogManager dialogManager;

    public DateTimeSettingsModel() {
        // The dialog manager is assigned from a callback. Opening the zone picker before the UI is
        // ready would find it still null.
        UIManager.onUIReady(uiManager -> dialogManager = uiManager.getDialogManager());

        timeService = VikiBundleManager.getBean(TimeService.class);
        // Syncing happens before the NTP flag and next date-time are read, so the initial values
        // reflect the result of the sync.
        timeService.forceTimeSync();
        availableTimeZones = DisplayedTimeZone.getAvailableTimeZones();
        boolean ntpSyncEnabled = timeService.isNTPSyncEnabled();

        BaseSettingsItem<?> useNTP = new BaseSettingsItem<>(
                VikiLang.getString("Settings.DateAndTime.SyncingType"),
                getNTPSynString(ntpSyncEnabled)
        );
        timeZone = new RunnableSettingsItem(
                VikiLang.getString("Settings.DateAndTime.TimeZone"),
                makeTZDescription(),
                this::onTimeZoneEdit
        );

        // A single snapshot feeds both date and time, so the two cannot straddle a minute or day
        // boundary.
        LocalDateTime nextDateTime = timeService.getNextDateTime();
        date = new DateSettingsItem(
                VikiLang.getString("Settings.DateAndTime.Date"),
                nextDateTime.format(dateFormatter),
                this::onDateEdit
        );
        time = new TimeSettingsItem(
                VikiLang.getString("Settings.DateAndTime.Time"),
                nextDateTime.format(timeFormatter),
                this::onTimeEdit
        );
        // With NTP sync on, the date and time items are disabled. The flag is read only in this
        // constructor and is not refreshed afterwards.
        date.getEnabled().set(!ntpSyncEnabled);
        time.getEnabled().set(!ntpSyncEnabled);
        page = new SettingsPageEntity(
                new SettingsPageInfo(),
                new SettingsGroupItem(
                        useNTP,
                        timeZone,
                        date,
                        time
                )
        );
    }

    /**
     * A zone change can shift the local date and time, so the zone description and the date and
     * time are refreshed together.
     */
    private void updateProperties() {
        timeZone.setDescription(makeTZDescription());
        updateTime();
    }

    private void updateTime() {
        // Reading the time once keeps date and time consistent. For example, 23:59 rolling over to
        // 00:00 cannot show the old date with the new time.
        LocalDateTime nextDateTime = timeService.getNextDateTime();
        date.setDescription(nextDateTime.format(dateFormatter));
        time.setDescription(nextDateTime.format(timeFormatter));
    }

    private String makeTZDescription() {
        return DisplayedTimeZone.format(timeService.getNextTimeZone());
    }

    private String getNTPSynString(boolean isNTPSynced) {
        return isNTPSynced ? VikiLang.getString("Settings.DateAndTime.SyncingType.Auto") : VikiLang.getString("Settings.DateAndTime.SyncingType.Manually");
    }

    public SettingsPageEntity getSettingsPage() {
        return page;
    }

    private void onDateEdit(String newDate) {
        // LocalDate.parse throws if the text does not match the dd.MM.yyyy-style pattern, in which
        // case neither the service nor the page is updated.
        timeService.setDate(LocalDate.parse(newDate, dateFormatter));
        updateProperties();
    }

    private void onTimeEdit(String newTime) {
        timeService.setTime(LocalTime.parse(newTime, timeFormatter));
        updateProperties();
    }

    private void onTimeZoneEdit() {
        ZoneId nextTimeZone = timeService.getNextTimeZone();
        // Each available zone becomes one radio item. The one matching the pending zone is marked
        // selected, and Cancel closes the box without calling onSaveTZEdit.
        SelectBoxEntity<RadioSettingsItem<String>> content = new SelectBoxEntity<>(
                availableTimeZones.stream().map(tz -> makeSelectElement(tz, nextTimeZone)).collect(Collectors.toList()),
                V.L("Settings.DateAndTime.TimeZone"),
                V.L("Common.Buttons.Save"))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel"))))
                .setConfirmConsumer(this::onSaveTZEdit);
        dialogManager.showSelectBox(content);
    }

    private RadioSettingsItem<String> makeSelectElement(DisplayedTimeZone timeZone, ZoneId nextTimeZone) {
        // The item's id is the zone id string, which onSaveTZEdit turns back into a ZoneId. The
        // description and GMT offset are only for display.
        return new RadioSettingsItem<>(timeZone.getDescription(), timeZone.getTimeZoneAsGMTOffset(), timeZone.getZoneId().getId(), timeZone.getZoneId().equals(nextTimeZone));
    }

    private void onSaveTZEdit(RadioSettingsItem<String> item) {
        // A null selection changes nothing, so the previous zone stays in effect.
        if(item != null) {
            ZoneId selected = ZoneId.of(item.getId());
            timeService.setTimeZone(selected);
            updateProperties();
        }
    }

    /**
     * Called from the scenario's time-event listener to keep the date and time text current while
     * the page is open.
     */
    public void timeChanged() {
        updateTime();
    }
}
