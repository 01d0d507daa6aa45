/*
 * Lists the catalog's base alcohol restrictions as a settings page. Each item opens the edit
 * scenario for its own restriction, and the floating add button opens the same scenario with a new
 * BaseAlcoholRestriction. The catalog field is set by a callback registered in init, and the page
 * is rebuilt from the catalog on execute and on resume, so edits made in the edit scenario appear
 * on return.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.restrictions;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.AlcoholTimeRestrictionScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.EditAlcoholTimeLimitScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.settings.BaseAlcoholRestriction;

/**
 * Настройка базовых ограничений на продажу алкоголя
 */
public class AlcoholTimeRestrictionScenarioImpl implements AlcoholTimeRestrictionScenario {

    private VikiCatalogService catalog;
    @UI
    private SettingsPlaceManager settingsManager;
    @Use
    private EditAlcoholTimeLimitScenario upsertScenario;

    @Override
    public String getHeaderTitle() {
        return V.L("Settings.SaleRestrictions.AllowedTime");
    }

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, it -> catalog = it);
    }

    @Override
    public void executeSynced() {
        showPage();
    }

    private void showPage() {
        // Each caption fills the localized format with the restriction's range. The subtitle gets
        // a leading space plus the localized percent text only when the alcohol percent is above
        // zero. For example, a percent of 0 gives an empty subtitle, while 15 gives the text built
        // from BigDecimalConverter's rendering of 15.
        List<BaseSettingsItem<?>> baseItems = catalog.getAlcoholTimeRestrictions().stream()
                .filter(r -> r instanceof BaseAlcoholRestriction)
                .map(r -> (BaseAlcoholRestriction) r)
                .map(restriction -> new RunnableSettingsItem(String.format(V.L("Settings.SaleRestrictions.Allowed"), restriction.getDiapason()),
                        restriction.getAlcoholPercent().compareTo(BigDecimal.ZERO) > 0 ?
                                " " + V.L("Settings.SaleRestrictions.AlcoholContent.WithPercent", BigDecimalConverter.toString(restriction.getAlcoholPercent()))
                                : "",
                        () -> upsertScenario.runWith(restriction))
                ).collect(Collectors.toList());
        SettingsPageEntity page = new SettingsPageEntity(new SettingsGroupItem(baseItems));

        // The floating action button passes a fresh, unsaved BaseAlcoholRestriction to the edit
        // scenario, which is how new entries are added.
        page.setFabAction(new DialogServerAction(
                new DialogActionInfo().setSkin(ButtonSkin.getAddSkin()),
                (Runnable) () -> upsertScenario.runWith(new BaseAlcoholRestriction())
        ));

        settingsManager.showSettingPage(page);
    }

    @Override
    public void onResume() {
        // The header is refreshed before the page is rebuilt from the current catalog contents.
        updateHead();
        showPage();
    }
}
