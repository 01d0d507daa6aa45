/*
 * Shows a settings page with two document entries, terms of use and privacy policy, and supplies
 * its header title. Tapping an entry shows that document's text in a message dialog. Each text is
 * read from system info on the first tap and kept in a field, so later taps on the same page
 * instance reuse it.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.about.LegalInformationScenario;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Информация о нормативных документах
 */
public class LegalInformationScenarioImpl implements LegalInformationScenario, CommonSettingsScenario {
    /**
     * Cached document texts; null means not loaded yet, so a loader that returns null is simply
     * called again on the next tap.
     */
    private String termsOfUse;
    private String privatePolicy;

    @UI
    private SettingsPlaceManager settingsManager;
    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced() {
        // Each entry is bound to a method of this instance, so a tap fills this instance's cache.
        settingsManager.showSettingPage(new SettingsPageEntity(new SettingsPageInfo(), new BaseSettingsItem[] {
                new RunnableSettingsItem(V.L("Settings.AboutDevice.TermsOfUse"), this::onTermsOfUse).setSkin(UISkins.SETTINGS_DOCUMENT),
                new RunnableSettingsItem(V.L("Settings.AboutDevice.PrivatePolicy"), this::onPrivatePolicy).setSkin(UISkins.SETTINGS_DOCUMENT)
        }));
    }

    @Override
    public String getHeaderTitle() {
        return V.L("Settings.AboutDevice.LegalInformation");
    }

    private void onTermsOfUse() {
        // Lazy load: system info is queried only while the cached value is still null.
        if (termsOfUse == null)
            termsOfUse = StartSystemInfo.getTermsOfUseAsString();

        dialogManager.showMessage(V.L("Settings.AboutDevice.TermsOfUse"), null, termsOfUse);
    }

    private void onPrivatePolicy() {
        // Same lazy load as for the terms of use, with its own cache field.
        if (privatePolicy == null)
            privatePolicy = StartSystemInfo.getPrivatePolicyAsString();

        dialogManager.showMessage(V.L("Settings.AboutDevice.PrivatePolicy"), null, privatePolicy);
    }
}
