/*
 * Runs an interactive cash drawer test on a settings page that has a state item and an "open
 * drawer" button. If the drawer starts open, the user closes it and then opens it with the button.
 * If it starts closed, the user opens it and then closes it. The drawer is polled every 100 ms.
 * The waitForClose flag lets completeAll or a skip stop a pending wait for closing. Subclasses
 * supply hardware access, logging, shutdown and finishScenario.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.loader.first.factory.CommonFactory;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public abstract class CashDrawerTestCommon implements CommonFactory {

    private final static Logger log = LoggerFactory.getLogger(CashDrawerTestCommon.class);
    /**
     * Shared between the polling loop in waitForCloseDrawer and completeAll, which may run on
     * another thread; clearing it ends the loop.
     */
    private final AtomicBoolean waitForClose = new AtomicBoolean(false);

    private RunnableSettingsItem openCashDrawer;
    private BaseSettingsItem<?> cashDrawerState;
    private DialogManager dialogManager;
    private SettingsPlaceManager settingsManager;

    /**
     * The dialog and settings managers stay null until the UI reports ready, and the test methods
     * depend on them.
     */
    public CashDrawerTestCommon() {
        UIManager.onUIReady(ui -> {
            dialogManager = ui.getDialogManager();
            settingsManager = ui.getSettingsPlaceManager();
        });
    }

    /**
     * Both items are created fresh and hidden on each run. If loading the module or the first
     * state read throws, a device alert offers three choices: continue, which finishes with null,
     * save the log, or shut down.
     */
    void testCashDrawer() {
        cashDrawerState = new BaseSettingsItem<>("Ящик открыт", "Закройте ящик");
        openCashDrawer = new RunnableSettingsItem("Открыть ящик", (Runnable) null);
        cashDrawerState.visibleProperty().set(false);
        openCashDrawer.visibleProperty().set(false);
        updateHead();
        try {
            loadCashDrawerModule();
            if (isOpenDrawer()) {
                showCloseAndOpenDrawerTest();
            } else {
                showOpenAndCloseDrawerTest();
            }
        } catch (Exception e) {
            log.error("Error on cash drawer test", e);
            UIManager.getUISync().getDialogManager().showDialog(DialogsFactoryTest.alertDevice(
                VikiLang.getString("Factory.CashDrawerDevice"), e.getMessage(), () -> completeAll(null),
                    this::saveLog, this::shutDown
            ));
        }
    }

    abstract void saveLog();

    abstract void shutDown();

    abstract void finishScenario(Boolean result);

    /**
     * Pressing the button opens the drawer, then shows the close prompt and blocks until the
     * drawer closes, then completes with true. The page is shown only after the button action is
     * wired.
     */
    private void showOpenAndCloseDrawerTest() {
        showOpenDrawer(() -> {
            showCloseDrawer();
            waitForCloseDrawer(() -> completeAll(true));
        });
        settingsManager.showSettingPage(new SettingsPageEntity(cashDrawerState, openCashDrawer));
    }

    /**
     * Waiting stops first and any dialog is closed before the result is reported.
     */
    private void completeAll(Boolean result) {
        waitForClose.set(false);
        UIManager.getUISync().getDialogManager().closeDialog();
        finishScenario(result);
    }

    /**
     * waitForCloseDrawer blocks the caller until the drawer closes or the wait is cancelled; only
     * then does the open button appear.
     */
    private void showCloseAndOpenDrawerTest() {
        showCloseDrawer();
        settingsManager.showSettingPage(new SettingsPageEntity(cashDrawerState, openCashDrawer));
        waitForCloseDrawer(() -> showOpenDrawer(() -> completeAll(true)));
    }

    /**
     * A spinner is shown while the drawer is polled for up to 500 ms. If the drawer does not
     * report open in that time, nextStep is skipped and the button stays, so the user can press it
     * again.
     */
    private void openDrawer(Runnable nextStep) {
        try {
            openDrawer();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        dialogManager.showSpinner(VikiLang.getString("Factory.OpeningDrawerSpinner"));
        try {
            if (waitForOpenDrawer()) {
                nextStep.run();
            }
        } finally {
            dialogManager.hideSpinner();
        }
    }

    @Override
    public String getHeaderTitle() {
        return "Денежный ящик";
    }

    /**
     * Each call replaces the button's action, so only the most recent nextStep runs.
     */
    private void showOpenDrawer(Runnable nextStep) {
        cashDrawerState.setTitle("Ящик закрыт");
        cashDrawerState.setDescription("Откройте ящик");
        cashDrawerState.visibleProperty().set(true);
        openCashDrawer.visibleProperty().set(true);
        openCashDrawer.setOnAction(() -> openDrawer(nextStep));
    }

    /**
     * Hides the spinner that openDrawer showed, because this runs inside nextStep before a
     * possibly long wait for the drawer to close.
     */
    private void showCloseDrawer() {
        openCashDrawer.visibleProperty().set(false);
        cashDrawerState.setTitle("Ящик открыт");
        cashDrawerState.setDescription("Закройте ящик");
        cashDrawerState.visibleProperty().set(true);
        dialogManager.hideSpinner();
    }

    abstract void loadCashDrawerModule() throws Exception;

    abstract boolean isOpenDrawer() throws Exception;

    abstract void openDrawer() throws Exception;

    /**
     * Polls every 100 ms until the 500 ms timer expires, which gives about five or six reads.
     */
    private boolean waitForOpenDrawer() {
        Timer timer = Timer.of(Duration.ofMillis(500));
        while (timer.isNotExpired()) {
            try {
                if (isOpenDrawer()) return true;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            ThreadUtils.sleep(100);
        }
        return false;
    }

    /**
     * The loop ends when the drawer closes or the flag is cleared. nextStep runs only if the
     * drawer really is closed, so cancelling while it is still open does not continue the test.
     */
    private void waitForCloseDrawer(Runnable nextStep) {
        waitForClose.set(true);
        try {
            while (waitForClose.get() && isOpenDrawer()) {
                ThreadUtils.sleep(100);
            }
            if (!isOpenDrawer()) {
                nextStep.run();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            waitForClose.set(false);
        }
    }

    /**
     * Completes with null and, by clearing waitForClose, also ends any wait for the drawer to
     * close.
     */
    @Override
    public void onSkipTest() {
        completeAll(null);
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.SKIP;
    }

}
