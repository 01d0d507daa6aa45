/*
 * Lists the weekday exclusions from the catalog service as a settings page and opens the exclusion
 * editor on an existing exclusion or a new one. showPage rebuilds the whole page from a fresh
 * catalog read each time. After every editor run, onCreate stores any returned exclusion and
 * redraws the list. New exclusions are created from the base alcohol restriction found among the
 * catalog entries.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.restrictions;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;
import ru.vallera.pos.catalog.limits.RestrictionType;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.EditAlcoholExclusionScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.ExclusionsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.BaseAlcoholRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;

public class ExclusionsScenarioImpl implements ExclusionsScenario {
    private VikiCatalogService catalog;
    @UI private SettingsPlaceManager settingsManager;
    @Use
    private EditAlcoholExclusionScenario editRestriction;


    @Override
    public void init() {
        // The catalog service arrives through a callback, so catalog stays null until the bean
        // becomes available.
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, it -> catalog = it);
    }

    @Override
    public String getHeaderTitle() {
        return V.L("Settings.SaleRestrictions.WeekDaysExclusions");
    }

    @Override
    public void executeSynced() {
        showPage();
    }

    private void showPage() {
        List<AbstractRestriction> all = catalog.getAlcoholTimeRestrictions();
        // Falls back to a restriction built from an empty limit entity when the catalog holds no
        // base restriction, so a new exclusion always has a base to start from.
        BaseAlcoholRestriction base = (BaseAlcoholRestriction) all.stream().filter(BaseAlcoholRestriction.class::isInstance).findFirst().orElse(new BaseAlcoholRestriction(new AlcoholLimitEntity()));

        // Only sale restrictions of type EXCLUSION are listed, in their natural order; each item
        // opens the editor on that same object.
        List<BaseSettingsItem<?>> items = all
                .stream()
                .filter(r -> r instanceof VikiSaleRestriction && r.getType() == RestrictionType.EXCLUSION)
                .sorted()
                .map(restriction -> new RunnableSettingsItem(restriction.getTitle(), restriction.getDescription(), () -> onCreate((VikiSaleRestriction) restriction)))
                .collect(Collectors.toList());

        // With no exclusions, the page shows an add hint and an image in place of an empty list.
        SettingsPageEntity settingsPageEntity = new SettingsPageEntity(
                new SettingsPageInfo(items.isEmpty() ? V.L("Settings.SaleRestrictions.AddExclusion", ExtendedIconType.PLUS_CIRCLE.getChar()) : null)
                .setAdditionalStyle("-tare")
                .setHintImage(items.isEmpty() ? DialogImage.ALCO_RESTRICTION : null),
                new SettingsGroupItem(items)
        );

        // The add button appears only while fewer than seven exclusions exist, e.g. it shows with
        // six and is hidden with seven.
        if (items.size() < 7) {
            settingsPageEntity
                    .setFabAction(new DialogServerAction(
                            new DialogActionInfo().setSkin(ButtonSkin.getAddSkin()),
                            (Runnable) () -> this.onCreate(new VikiSaleRestriction(base)))
                    );
        }
        settingsManager.showSettingPage(settingsPageEntity);
    }

    private void onCreate(VikiSaleRestriction restriction) {
        // When the editor yields a restriction, it is created or updated in the catalog. The page
        // is redrawn afterwards either way, so saves and deletions made in the editor show up.
        editRestriction.runWith(restriction).ifPresent(catalog::createOrUpdateAlcoholTimeRestriction);
        showPage();
    }
}
