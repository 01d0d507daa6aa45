/*
 * Shows a settings page with one item per initialization step and runs the connector's
 * initialization on a background task, updating each step's item as progress reports arrive.
 * executeSynced builds the step-to-item map, shows the page, raises the in-progress flag and hands
 * doInit to the executor. doInit calls the connector with showState as its callback and clears the
 * flag when the call returns or throws. While the flag is up, onFinishEvent shows a warning
 * instead of completing the scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.scenarios.settings.edo.EsmInitializationScenario;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.cynelin.start.server.esm.ESMConnector;
import ru.cynelin.start.server.esm.domain.EsmInitState;
import ru.cynelin.start.server.esm.domain.InitState;
import ru.cynelin.start.server.esm.domain.Step;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class EsmInitializationScenarioImpl implements EsmInitializationScenario {

    @SuppressWarnings("unused")
    private final Logger log = LoggerFactory.getLogger(getClass());

    @UI
    private SettingsPlaceManager settingsManager;
    @UI
    private DialogManager dialogManager;

    private ESMConnector esmConnector;

    /**
     * Insertion order follows Step.values(), so the page lists steps in enum declaration order;
     * showState finds an item by the step each report carries.
     */
    private final Map<Step, BaseSettingsItem<?>> items = new LinkedHashMap<>();
    /**
     * Written on the executor thread and read by onFinishEvent on the UI side, so an atomic is
     * used for visibility between threads.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean();

    @Override
    public void init() {
        // The field stays null until the bean is delivered, and doInit dereferences it.
        getBeanWhenAvailable(ESMConnector.class, esmConnector -> this.esmConnector = esmConnector);
    }

    @Override
    public void executeSynced() {
        // put replaces any item left from an earlier run, so the map always holds exactly one item
        // per step.
        for (Step step : Step.values()) {
            items.put(step, new BaseSettingsItem<>(step.getTitle()));
        }
        settingsManager.showSettingPage(new SettingsPageEntity(items.values()));

        // Raised before the task is submitted, so a finish request arriving before doInit starts
        // still sees the run as in progress.
        inProgress.set(true);
        CoreExecutor.runAsync(this::doInit, getClass());
    }

    @Override
    public String getHeaderTitle() {
        return L("Settings.MarkedGoods.CheckMarkCodeESM.Init.Title");
    }

    private void doInit() {
        inProgress.set(true);
        try {
            ThreadUtils.sleep(200L); // Короткая пауза перед запуском инициализации

            esmConnector.init(this::showState);
        } finally {
            // Cleared in finally so a throwing init does not keep onFinishEvent blocked for good.
            inProgress.set(false);
        }
    }

    /**
     * Passed to the connector as its progress callback. Every Step has an entry from
     * executeSynced, so the lookup finds an item for any step reported.
     */
    private void showState(InitState initState) {
        items.get(initState.getStep())
                .setDescription(initState.getMessage())
                .setSkin(getSkin(initState.getState()))
                .setVisible(true);
    }

    private IconSkin getSkin(EsmInitState state) {
        switch (state) {
            case FAIL:
                return UISkins.ESM_FAIL;
            case EXECUTING:
                return UISkins.ESM_EXECUTING;
            case COMPLETE:
                return UISkins.ESM_COMPLETE;
            default:
              // Any state other than the three listed gets a fresh default skin.
              return new IconSkin();
        }
    }

    @Override
    public void onFinishEvent() {
        if (inProgress.get()) {
            // The confirm action does nothing, so the dialog only informs and the scenario stays
            // open.
            dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.MARKED_CODES,
                    L("Common.Buttons.GotIt"),
                    getHeaderTitle(),
                    L("Settings.MarkedGoods.CheckMarkCodeESM.Init.InProgress"),
                    () -> {}, null
            ));
            return;
        }
        completeScenario();
    }

}
