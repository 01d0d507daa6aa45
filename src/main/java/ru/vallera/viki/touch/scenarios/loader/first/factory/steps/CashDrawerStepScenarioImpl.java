/*
 * Runs the shared drawer test against a real drawer plugin. In develop mode it uses a mock drawer
 * instead. It supplies the save-log and shutdown actions and stores the test outcome in params.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.mockito.Mockito;

import ru.vallera.pos.CashException;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.cashdrawer.CashDrawer;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.SaveLogScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.CashDrawerStepScenario;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.cynelin.start.configuration.DebugUtils;

public class CashDrawerStepScenarioImpl extends CashDrawerTestCommon implements CashDrawerStepScenario {

    /**
     * Assigned in loadCashDrawerModule. testCashDrawer calls that before isOpenDrawer or
     * openDrawer use this field.
     */
    private CashDrawer viki;
    private StepResult params;

    @Use SaveLogScenario saveLog;

    @Use ShutdownScenario shutdown;

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.SKIP;
    }

    @Override
    public void executeSynced(StepResult params) {
        // params must be stored before the test starts, because finishScenario writes the outcome
        // into them.
        this.params = params;
        testCashDrawer();
    }

    @Override
    void loadCashDrawerModule() throws CashException {
        PluginsLoader<CashDrawer> pluginsLoader = new PluginsLoader<>("cashDrawer");
        if (DebugUtils.isDevelopMode()) {
            // в режиме разработки ящик считается открытым, если файл "test" не пуст
            viki = Mockito.mock(CashDrawer.class);
            Mockito.when(viki.isOpenDrawer()).thenAnswer((invocationOnMock) -> Files.readAllLines(Paths.get("test")).size() > 0);
        } else {
            // MINI_10 devices load the "mini10" plugin and all other devices load "viki". The
            // plugin is started before the test reads it.
            viki = pluginsLoader.loadPlugin(DeviceInfo.is(VikiDevice.MINI_10) ? "mini10" : "viki");
            viki.start();
        }
    }

    @Override
    boolean isOpenDrawer() {
        return viki.isOpenDrawer();
    }

    @Override
    void openDrawer() {
        viki.openDrawer();
    }

    @Override
    void saveLog() {
        saveLog.run();
    }

    @Override
    void shutDown() {
        shutdown.serviceModeNow(ExitReason.ERROR_DIALOG);
    }

    @Override
    void finishScenario(Boolean result) {
        // null means the test was skipped or abandoned after an error, so the scenario completes
        // with null instead of a drawer flag.
        if (result == null) {
            completeScenario(null);
        } else {
            completeScenario(params.setCashDrawer(result));
        }
    }
}
