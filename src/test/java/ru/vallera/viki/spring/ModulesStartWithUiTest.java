package ru.vallera.viki.spring;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.ScenarioLoader;
import ru.vallera.viki.executors.VikiLocker;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.start.server.esm.ESMConnector;
import ru.cynelin.start.server.esm.ESMSettings;
import ru.cynelin.start.services.commandline.CommandLine;

/**
 * The start with the ESM on: the modules' context (modules.xml) is built beside the UI's start, the ESM's start waits
 * for the UI, and the UI-ready listener takes modules (the lottery of the settings menu) before it says the UI is
 * ready. Both must finish, and the ESM must report to the status line.
 */
public class ModulesStartWithUiTest {

    @Test
    public void uiGetsReadyWhileModulesStartWithEsmOn() throws Exception {
        ESMSettings esmSettings = SettingsManager.getSettings(ESMSettings.class);
        boolean checkMarkCodes = esmSettings.isCheckMarkCodes();
        boolean lmSettingsChanged = esmSettings.isCheckChangeLmSettingsSuccess();
        Field lockField = UIManager.class.getDeclaredField("lock");
        lockField.setAccessible(true);
        Object keptLock = lockField.get(UIManager.getInstance());
        CountDownLatch esmWaitsForUi = new CountDownLatch(1);
        VikiLocker uiLock = new VikiLocker() {
            @Override
            public void await() {
                esmWaitsForUi.countDown();
                super.await();
            }
        };
        LotteryService lottery = mock(LotteryService.class);
        CommandLine commandLine = mock(CommandLine.class);
        try (ScenarioTestSupport support = new ScenarioTestSupport()) {
            try {
                esmSettings.setCheckMarkCodes(true);
                lockField.set(UIManager.getInstance(), uiLock); // the UI is not ready yet
                GenericApplicationContext base = new GenericApplicationContext();
                base.registerBean("commandLine", CommandLine.class, () -> commandLine);
                base.refresh();
                // modules.xml as SystemLoaderScenarioImpl.initSpring builds it, with the ESM, the lottery after it and
                // Spring's own helpers; the lottery is a mock
                VikiApplicationContext modules = new VikiApplicationContext(base);
                modules.load("spring/modules.xml");
                Set<String> kept = Set.of("applicationContextProvider", "esmConnector", "lotteryService");
                for (String name : modules.getBeanDefinitionNames()) {
                    BeanDefinition bean = modules.getBeanDefinition(name);
                    String cls = bean.getBeanClassName();
                    if (!kept.contains(name) && (cls == null || !cls.startsWith("org.springframework."))) {
                        modules.removeBeanDefinition(name);
                    }
                }
                modules.registerBean("lotteryService", LotteryService.class, () -> lottery);

                CompletableFuture<Void> build = CompletableFuture.runAsync(modules::refresh);
                assertTrue("the ESM does not start", esmWaitsForUi.await(20, TimeUnit.SECONDS));
                // the UI-ready listener of ScenarioLoader: every scenario's onInitUI, then the UI is ready
                GwtUIManager ui = support.ui(GwtUIManager.class);
                CompletableFuture<Void> uiReady = CompletableFuture.runAsync(() -> {
                    ScenarioLoader.getScenarios().values().forEach(scenario -> scenario.onInitUI(ui));
                    UIManager.getInstance().eventCashLoad(ui);
                });
                uiReady.get(20, TimeUnit.SECONDS);
                build.get(20, TimeUnit.SECONDS);

                verify(commandLine, timeout(10_000)).execCommand("cash esm start");
                verify(lottery, atLeast(2)).getIcon(); // the sale screen (waiting since its init) and the settings menu got the lottery
                modules.getBean(ESMConnector.class).setChangeLmSettingsSuccess(false);
                verify(support.ui(StatusManager.class)).addStatus(AlertStatusItem.ESM_SETTING_CHANGE_FAILED, new String[0]);
                modules.close();
            } finally {
                uiLock.countDown(); // a start left waiting goes on
                lockField.set(UIManager.getInstance(), keptLock);
                esmSettings.setCheckMarkCodes(checkMarkCodes);
                esmSettings.setCheckChangeLmSettingsSuccess(lmSettingsChanged);
            }
        }
    }
}
