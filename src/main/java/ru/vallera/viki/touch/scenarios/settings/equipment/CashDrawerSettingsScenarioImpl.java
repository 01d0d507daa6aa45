/*
 * Shows a settings page with two cash drawer toggles, each reading its initial state from the
 * CashDrawerSettings object and writing changes straight back into it through a setter. init has
 * to run before executeSynced, because the toggles read and write the settings field that init
 * fills.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment;

import java.util.Arrays;
import java.util.List;

import ru.vallera.pos.settings.CashDrawerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.CashDrawerSettingsScenario;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.VikiLang;

public class CashDrawerSettingsScenarioImpl implements CashDrawerSettingsScenario, CommonSettingsScenario {

    private CashDrawerSettings settings;

    @UI
    private SettingsPlaceManager settingsManager;

    @Override
    public String getHeaderTitle() {
        return VikiLang.getString("Settings.CashDrawer");
    }

    @Override
    public void init() {
        CashDrawerSettingsScenario.super.init();
        // The settings field is set only here, so calling executeSynced before init would
        // dereference a null field.
        settings = SettingsManager.getSettings(CashDrawerSettings.class);
    }

    @Override
    public void executeSynced() {
        // Each toggle takes a localized label, a lambda that writes the toggled value into the
        // settings object, and the current value as its initial state.
        List<BaseSettingsItem> items = Arrays.asList(
                new ToggleSettingsItem(VikiLang.getString("Settings.CashDrawer.UseCloseEvent"),
                        v -> settings.setUseCloseEvent(v),
                        settings.useCloseEvent()),
                new ToggleSettingsItem(VikiLang.getString("Settings.CashDrawer.OpenOnAutoWithdrawal"),
                        v -> settings.setOpenOnAutoWithdrawal(v),
                        settings.isOpenOnAutoWithdrawal())
        );
        settingsManager.showSettingPage(new SettingsPageEntity(items));
    }


}
