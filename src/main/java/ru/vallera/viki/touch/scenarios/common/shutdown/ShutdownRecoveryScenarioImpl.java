/*
 * Shows the recovery-mode power menu: three actions, all tagged RECOVERY_MODE, whose set depends
 * on whether the product runs standalone. Standalone offers soft restart, exit and switch off;
 * otherwise the menu offers service mode, restart and switch off.
 */
package ru.vallera.viki.touch.scenarios.common.shutdown;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownRecoveryScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;

public class ShutdownRecoveryScenarioImpl implements ShutdownRecoveryScenario {

    @Use
    private ShutdownScenario commands;
    @UI
    private DialogManager dialogManager;

    /**
     * Nothing is prepared beforehand; the menu is built fresh on every run.
     */
    @Override
    public void executeSynced() {
        showListBox();
    }

    private void showListBox() {
        List<RunnableSettingsItem> items = new ArrayList<>();
        // Checked on each display rather than stored. In the standalone branch, soft restart and
        // exit use the immediate variants while switch off calls shutdown. The other branch uses
        // the immediate variant for all three.
        if (StartProductInfo.getInstance().isStandalone()) {
            Collections.addAll(items,
                    new RunnableSettingsItem(V.L("Menu.SoftRestart"),
                            () -> commands.softRestartNow(ExitReason.RECOVERY_MODE))
                            .setSkin(UISkins.RESTART),
                    new RunnableSettingsItem(V.L("Menu.Exit"),
                            () -> commands.exitNow(ExitReason.RECOVERY_MODE))
                            .setSkin(UISkins.EXIT),
                    new RunnableSettingsItem(V.L("Menu.SwitchOff.Recovery"),
                            () -> commands.shutdown(ExitReason.RECOVERY_MODE))
                            .setSkin(UISkins.POWER));
        } else {
            Collections.addAll(items,
                    new RunnableSettingsItem(V.L("Settings.AboutDevice.ServiceMode"),
                            () -> commands.serviceModeNow(ExitReason.RECOVERY_MODE))
                            .setSkin(UISkins.BUILD),
                    new RunnableSettingsItem(V.L("Menu.Restart"),
                            () -> commands.restartNow(ExitReason.RECOVERY_MODE))
                            .setSkin(UISkins.RESTART),
                    new RunnableSettingsItem(V.L("Menu.SwitchOff"),
                            () -> commands.shutdownNow(ExitReason.RECOVERY_MODE))
                            .setSkin(UISkins.POWER));
        }
        // The select box's callback is completeScenario, whereas the main power menu completes
        // with no result.
        dialogManager.showSelectBox(new SelectBoxEntity(items, this::completeScenario));
    }
}
