/*
 * Runs the date and time settings screen and decides, when it is left, whether the change needs a
 * restart or a confirmation. executeSynced builds a DateTimeSettingsModel behind a spinner and
 * shows its page. onFinishEvent checks TimeService: a changed time leads to the printer step or a
 * restart prompt, a time still needing setting asks the user to confirm it, and otherwise the
 * scenario simply completes. As a TimeEventListener it forwards clock ticks to the model and
 * updates the open confirmation dialog's caption. timeService is filled asynchronously by init and
 * is needed by every later method.
 */
package ru.vallera.viki.touch.scenarios.settings.date;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.TimeEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SetTimeToPrinterScenario;
import ru.vallera.viki.core.scenarios.settings.date.DateTimeSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.HeaderManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.services.time.TimeService;
import ru.cynelin.utils.formatters.Pattern;

public class DateTimeSettingsScenarioImpl implements DateTimeSettingsScenario, CommonSettingsScenario, TimeEventListener {

    private DateTimeSettingsModel dateTimeSettings;
    private TimeService timeService;

    @UI private SettingsPlaceManager settingsManager;
    @UI private DialogManager dialogManager;
    @UI private StatusManager statusManager;
    @UI private HeaderManager headerManager;

    @Use
    ShutdownScenario shutdown;
    @Use
    private SetTimeToPrinterScenario setTimeToPrinter;

    private SimpleDialogEntity dialog;

    @Override
    public void init() {
        // The service is delivered through a callback, so onFinishEvent, beforeIdle and
        // timeChanged depend on it having arrived before they run.
        VikiBundleManager.getBeanWhenAvailable(TimeService.class, ts -> timeService = ts);
    }

    @Override
    public String getHeaderTitle() {
        return VikiLang.getString("Settings.DateAndTime");
    }

    @Override
    public void completeScenario() {
        DateTimeSettingsScenario.super.completeScenario();
    }

    @Override
    public void executeSynced() {
        headerManager.setTitle(getHeaderTitle());
        // An empty page is shown first so the screen switches immediately. The model constructor
        // that follows forces a time sync and may take a while under the spinner.
        settingsManager.showSettingPage(new SettingsPageEntity(new SettingsPageInfo(), new BaseSettingsItem[0]));
        dialogManager.showSpinner(VikiLang.getString("Settings.DateAndTime.SyncingType.SpinnerText"));
        dateTimeSettings = new DateTimeSettingsModel();
        settingsManager.showSettingPage(dateTimeSettings.getSettingsPage());
        dialogManager.hideSpinner();
    }

    @Override
    public void onFinishEvent() {
        // The order matters: a changed time wins, a still-unset time asks for confirmation, and
        // only when neither applies does the scenario finish quietly.
        if (timeService.isTimeChanged()) {
            showSuccessDialog();
        } else {
            if (timeService.isNeedSetTime()) {
                // The dialog is kept in a field so timeChanged can keep its caption showing the
                // current pending time.
                dialogManager.showDialog(dialog = DialogsCommons.warnConfirmDateTimeIsCorrect(
                        timeService.getNextDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()),
                        () -> {
                            // Confirming records the current time as correct and then follows the
                            // same path as an actual change.
                            timeService.markCurrentTimeAsCorrect();
                            showSuccessDialog();
                        },
                        this::completeScenario
                ));
            } else {
                completeScenario();
            }
        }
    }

    private void showSuccessDialog() {
        // When the printer scenario returns a present result, the method returns without showing
        // the restart dialog or completing the scenario.
        if (setTimeToPrinter.run().isPresent()) {
            return;
        }

        // The user can restart now, or postpone. Postponing leaves a NEED_RESTART status in the
        // header and completes the scenario.
        dialogManager.showDialog(DialogsCommons.successRestartNeeded(
                VikiLang.getString("Settings.DateAndTime.DateAndTimeIsChanged"),
                V.L("Common.Buttons.SoftRestart"),
                () -> shutdown.softRestart(ExitReason.SETTINGS_CHANGED),
                () -> {
                    statusManager.addStatus(InfoStatusItem.NEED_RESTART);
                    completeScenario();
                }
        ));
    }

    @Override
    public void beforeIdle() {
        CommonSettingsScenario.super.beforeIdle();
        // Going idle after a change still leaves the restart status, even if the success dialog
        // was never answered.
        if (timeService.isTimeChanged()) {
            statusManager.addStatus(InfoStatusItem.NEED_RESTART);
        }
    }

    @Override
    public void timeChanged() {
        // Ticks that arrive before the first executeSynced are ignored because the model does not
        // exist yet. The caption is updated only once the confirmation dialog has been shown.
        if (dateTimeSettings != null) {
            dateTimeSettings.timeChanged();
            if (dialog != null) {
                dialog.setCaption(timeService.getNextDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()));
            }
        }
    }

}
