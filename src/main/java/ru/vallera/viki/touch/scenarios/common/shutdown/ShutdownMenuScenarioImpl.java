/*
 * Builds the main-menu power menu: an optional lock item, a restart or update item, exit or
 * service mode, and switch off, each delegating to ShutdownScenario with MAIN_MENU. executeSynced
 * records whether the product runs standalone, asks UpdateDaemon for a pending update and calls
 * the matching event method. That method picks the restart item and hands it to showListBox, which
 * adds the rest. Switch off first asks for confirmation, and cancelling reopens the same menu. The
 * event methods rely on standalone having been set by executeSynced.
 */
package ru.vallera.viki.touch.scenarios.common.shutdown;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.SystemUtils;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.LoginMode;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownMenuScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.UpdateDaemon;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.StartProductInfo;

public class ShutdownMenuScenarioImpl implements ShutdownMenuScenario {

    private StartSettings settings;
    /**
     * Assigned in the callback registered at init; read only for the service-mode check.
     */
    private VikiUserService userService;
    private boolean standalone;

    @Use
    private ShutdownScenario commands;
    @Use
    private LoginMode loginMode;
    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        settings = SettingsManager.getSettings(StartSettings.class);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
    }

    @Override
    public void executeSynced() {
        standalone = StartProductInfo.getInstance().isStandalone();

        Optional<UpdateDaemon> updateDaemon = DaemonManager.getDaemon(UpdateDaemon.class);
        // A missing daemon and a daemon with no update both lead to the plain restart item.
        if (updateDaemon.filter(UpdateDaemon::isUpdateExists).isPresent()) {
            eventUpdateExists();
        } else {
            eventUpdateNotExists();
        }
    }

    private void showListBox(RunnableSettingsItem restart) {
        List<RunnableSettingsItem> items = new ArrayList<>();
        // Created before the items so the switch-off action can capture it and reopen it after a
        // cancelled confirmation; its own callback completes the scenario with no result.
        SelectBoxEntity dialog = new SelectBoxEntity(items, this::completeScenarioVoidResult);

        if (settings.isUseLockScreen()) {
            items.add(new RunnableSettingsItem(V.L("Menu.Lock"), this::inBlock)
                    .setSkin(UISkins.LOCK_OUTLINE));
        }

        items.add(restart.setSkin(UISkins.RESTART));

        // Standalone gets exit; otherwise service mode is offered on Windows or to a service
        // engineer. On Windows the short-circuit skips the user role lookup.
        if (standalone) {
            items.add(new RunnableSettingsItem(V.L("Menu.Exit"),
                    () -> commands.exit(ExitReason.MAIN_MENU))
                    .setSkin(UISkins.EXIT));
        } else if (SystemUtils.IS_OS_WINDOWS
                || userService.getCurrentUserInfo().getRole() == VikiUserRole.SERVICE_ENGINEER) {
            items.add(new RunnableSettingsItem(V.L("Settings.AboutDevice.ServiceMode"),
                    () -> commands.serviceMode(ExitReason.MAIN_MENU))
                    .setSkin(UISkins.BUILD));
        }

        // On Windows the switch-off item uses the recovery label.
        items.add(new RunnableSettingsItem(SystemUtils.IS_OS_WINDOWS ? V.L("Menu.SwitchOff.Recovery") : V.L("Menu.SwitchOff"),
                () -> shutDown(dialog))
                .setSkin(UISkins.POWER));
        dialogManager.showSelectBox(dialog);
    }

    private void shutDown(SelectBoxEntity<?> dialog) {
        dialogManager.showDialog((Entity) DialogsCommons.warnConfirmation(
                DialogImage.BAD,
                V.L("Common.Buttons.SwitchOff"),
                V.L("Dialogs.Confirmation"),
                SystemUtils.IS_OS_WINDOWS ? V.L("Menu.SwitchOff.Recovery.Confirmation") : V.L("Menu.SwitchOff.Confirmation"),
                () -> commands.shutdown(ExitReason.MAIN_MENU),
                () -> dialogManager.showSelectBox(dialog)));
    }

    /**
     * Closes the menu dialog before switching to login mode.
     */
    private void inBlock() {
        dialogManager.closeDialog();
        loginMode.activate();
    }

    @Override
    public void eventUpdateNotExists() {
        if (standalone) {
            showListBox(new RunnableSettingsItem(
                    V.L("Menu.SoftRestart"),
                    () -> commands.softRestart(ExitReason.MAIN_MENU)));
        } else {
            showListBox(new RunnableSettingsItem(
                    V.L("Menu.Restart"),
                    () -> commands.restart(ExitReason.MAIN_MENU)));
        }
    }

    @Override
    public void eventUpdateExists() {
        // Only the label depends on standalone; the action is softRestart in both cases.
        showListBox(new RunnableSettingsItem(
                standalone ? V.L("Menu.UpdateAndSoftRestart") : V.L("Menu.UpdateAndRestart"),
                () -> commands.softRestart(ExitReason.MAIN_MENU)));
    }
}
