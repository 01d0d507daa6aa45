/*
 * Supplies the kebab menu and finish-event handling shared by the factory-test scenarios. Three
 * menu actions are built once as interface constants and handed to every implementor through
 * getKebabActions. The service-mode and shutdown items run ShutdownScenario at once. The skip-all
 * item goes through a confirmation dialog. Confirming it activates the license, tries
 * enableAutorun, saves the license through CashScriptService and then restarts. enableAutorun is
 * reused by the normal activation path. A finish event opens a skip-current-test confirmation that
 * ends in the overridable onSkipTest hook.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.VikiExitStatus;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownParams;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.script.CashScriptService;

public interface CommonFactory extends HeadableScenario, FinishEventListener {

    MenuServerAction SERVICE_MODE = makeAction("Сервисный режим", VikiExitStatus.SERVICE_MODE, UISkins.BUILD);
    MenuServerAction SHUTDOWN = makeAction("Выключить", VikiExitStatus.SHUTDOWN, UISkins.POWER);
    MenuServerAction SKIP_ALL = UIMapper.createKebabAction("Пропустить все тесты", CommonFactory::onSkipAll, UISkins.SKIP_ALL);
    /**
     * Fixed-size list built once and shared by every implementor, so adding or removing an entry
     * here changes the menu of every factory scenario.
     */
    List<MenuServerAction> kebabActions = Arrays.asList(SERVICE_MODE, SHUTDOWN, SKIP_ALL);

    @Override
    default List<MenuServerAction> getKebabActions() {
        return kebabActions;
    }

    /**
     * Both SERVICE_MODE and SHUTDOWN come from here and differ only in exit status and icon; the
     * shutdown always uses ShutdownParams.now with reason MAIN_MENU.
     */
    static MenuServerAction makeAction(String name, VikiExitStatus exit, IconSkin iconSkin) {
        return UIMapper.createKebabAction(name, () -> Scenario.execute(ShutdownScenario.class, ShutdownParams.now(exit, ExitReason.MAIN_MENU)), iconSkin);
    }

    static void onSkipAll() {
        UIManager.onUIReadyManager(GwtUIManager::getDialogManager, dialog -> dialog
                .showDialog(DialogsFactoryTest.confirmSkipAllTests(dialog::closeDialog, () -> {
                    // Runs only after the user confirms in the skip-all dialog; the cancel button
                    // just closes the dialog.
                    LicenseSettings settings = SettingsManager.getSettings(LicenseSettings.class);
                    settings.activate();
                    try {
                        // A failure to enable autorun is swallowed here so that license saving and
                        // the restart still happen.
                        enableAutorun();
                    } catch (Exception ignore) { }

                    CashScriptService scriptService = VikiBundleManager.getBean(CashScriptService.class);
                    scriptService.saveLicense();
                    // Unlike the menu actions, this restart uses waitForFinish with status RESTART
                    // rather than ShutdownParams.now.
                    Scenario.execute(ShutdownScenario.class, ShutdownParams.waitForFinish(VikiExitStatus.RESTART, ExitReason.MAIN_MENU));
                })));
    }

    // Re-enables the scheduled start task and removes the desktop shortcut
    static void enableAutorun() {
        // Does nothing on non-Windows devices or in develop mode.
        if (DeviceInfo.getInfo().isWindows() && !DebugUtils.isDevelopMode()) {
            try {
                CommandLine commandLine = VikiBundleManager.getBean(CommandLine.class);
                // Passes 60_000L as the timeout argument of execCommand.
                commandLine.execCommand("schtasks /change /tn \"VIKI\" /enable", 60_000L);
                Files.deleteIfExists(Paths.get(System.getProperty("user.home"), "Desktop", "VIKI.lnk"));
            } catch (Exception e) {
                // Any failure, including one from deleting the shortcut, is rethrown as a
                // ScenarioException.
                throw ScenarioException.wrap(e);
            }
        }
    }

    /**
     * No-op by default; it runs when the user confirms the skip-test dialog opened by
     * onFinishEvent.
     */
    default void onSkipTest() {}

    @Override
    default void onFinishEvent() {
        UIManager.onUIReadyManager(GwtUIManager::getDialogManager, dialog ->
                dialog.showDialog(DialogsFactoryTest.confirmSkipTest(dialog::closeDialog, this::onSkipTest)));
    }
}
