/*
 * Builds the ERP import and export settings page from ERPSettings, passing each toggle's change
 * straight to the matching setter and starting it from the matching getter. init loads the
 * settings and registers a callback that fills konturMarket once that bean exists, and
 * executeSynced reads both, so it relies on init having run and on that callback having fired. The
 * Frontol sub-items and groups take their visibility from the useFrontol toggle, and the
 * default-tax row takes the inverse of the empty-tax toggle, so they show and hide without
 * rebuilding the page. Dialog callbacks for encoding, default tax and switching Frontol off write
 * the setting and then patch items kept in fields from the last build. onResume rebuilds the whole
 * page.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.CynelinExchangeConnectorSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.ExchangeSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.KonturMarketExchangeSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;

/**
 * Settings page for ERP import and export: entries for the Cynelin exchange and Kontur Market
 * sub-scenarios, plus the Frontol group whose sub-items show only while Frontol is switched on.
 */
public class ExchangeSettingsScenarioImpl implements ExchangeSettingsScenario, CommonSettingsScenario {

    /**
     * Shared settings object that every item on the page reads from and writes to; assigned in
     * init.
     */
    private ERPSettings erpSettings;
    /**
     * Filled only when the bundle manager delivers the bean, and dereferenced in executeSynced
     * when the Frontol toggle is built.
     */
    private KonturMarketConnector konturMarket;

    @UI
    private SettingsPlaceManager settingsManager;

    @UI
    private DialogManager dialogManager;

    @Use
    private SelectTaxScenario selectTax;

    @Use
    private CynelinExchangeConnectorSettingsScenario cynelinExchangeSettings;

    @Use
    private KonturMarketExchangeSettingsScenario konturMarketExchangeSettings;

    /**
     * These four items are kept as fields because callbacks outside executeSynced change them
     * after the page is shown, and each rebuild replaces them.
     */
    private RunnableSettingsItem defaultTax;
    private RunnableSettingsItem frontolEncoding;
    private ToggleSettingsItem insertBOM;
    private ToggleSettingsItem useFrontol;

    @Override
    public String getHeaderTitle() {
        return VikiLang.getString("Settings.ErpImportExport");
    }

    @Override
    public void init() {
        ExchangeSettingsScenario.super.init();
        // The callback may run later than init returns, so konturMarket can still be null right
        // after this line.
        VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, it -> konturMarket = it);
        erpSettings = SettingsManager.getSettings(ERPSettings.class);
    }

    @Override
    public void executeSynced() {
        // Six sales-report toggles; each lambda writes the new value directly to its ERPSettings
        // property.
        List<BaseSettingsItem<?>> saleReportItems = Arrays.asList(
            new ToggleSettingsItem(V.L("Settings.ErpImportExport.ExportFromCurrentFn"), v -> erpSettings.setExportFromCurrentFn(v), erpSettings.isExportFromCurrentFn()),
            new ToggleSettingsItem(V.L("Settings.ErpImportExport.UniqueDocNumbers"), v -> erpSettings.setUniqueDocNumbers(v), erpSettings.isUniqueDocNumbers()),
            new ToggleSettingsItem(V.L("Settings.ErpImportExport.AlcTypeCodeInSaleReport"), v -> erpSettings.setAlcTypeCodeInSaleReport(v), erpSettings.isAlcTypeCodeInSaleReport()),
            new ToggleSettingsItem(V.L("Settings.ErpImportExport.TareOpeningInSaleReport"), v -> erpSettings.setTareOpeningInSaleReport(v), erpSettings.isTareOpeningInSaleReport()),
            new ToggleSettingsItem(V.L("Settings.ErpImportExport.ExportArticleAlways"), v -> erpSettings.setArticleAlwaysReport(v), erpSettings.isArticleAlwaysReport()),
            new ToggleSettingsItem(V.L("Settings.ErpImportExport.ExportWaybills"), v -> erpSettings.setExportWaybills(v), erpSettings.isExportWaybills())
        );

        // Changes go through setUseFrontol, so switching off asks for confirmation first; the
        // toggle is greyed out while the Kontur Market connector is active, with the connector's
        // forbidden text as the explanation.
        useFrontol = new ToggleSettingsItem(V.L("Settings.ErpImportExport.Frontol.Caption"), V.L("Settings.ErpImportExport.Frontol.Description"),
            this::setUseFrontol, erpSettings.isUseFrontol()).setEnabled(!konturMarket.isActive()).setDescription(konturMarket.getForbiddenText());

        final ToggleSettingsItem makeReportOnCloseShift = new ToggleSettingsItem(V.L("Settings.ErpImportExport.Frontol.Export"),
            V.L("Settings.ErpImportExport.Frontol.Export.Description"), erpSettings::setMakeReportOnCloseShift, erpSettings.isMakeReportOnCloseShift());
        // Binding to the Frontol toggle's change property makes this item appear and disappear as
        // the toggle flips, with no page rebuild.
        makeReportOnCloseShift.visibleProperty().bind(useFrontol.onChangeProperty());

        // A null stored default tax is displayed as Tax.DEFAULT's description; the stored value
        // itself stays null until the user picks one.
        defaultTax = new RunnableSettingsItem(V.L("Settings.ErpImportExport.Goods.DefaultTax"),
            Optional.ofNullable(erpSettings.getDefaultTax()).orElse(Tax.DEFAULT).getDescription(), this::onDefaultTaxEdit);

        final ToggleSettingsItem isNotUploadEmptyTax = new ToggleSettingsItem(V.L("Settings.ErpImportExport.Goods.EmptyTax"),
            erpSettings::setNotUploadEmptyTax, erpSettings.isNotUploadEmptyTax());

        // Encoding row and BOM toggle share one borderless column; the BOM toggle starts visible
        // only when the stored encoding is UTF-8, and changeFrontolEncoding keeps that in step
        // afterwards.
        final SettingsGroupItem encodingGroup = new SettingsGroupItem(
            frontolEncoding = new RunnableSettingsItem(V.L("Settings.ErpImportExport.Encoding"),
                erpSettings.getFrontolEncoding().name().toUpperCase(), this::changeFrontolEncoding).setAdditionalStyle("-flex-grow-true"),
            insertBOM = new ToggleSettingsItem(V.L("Settings.ErpImportExport.InsertBOM"),
                erpSettings::setInsertBOM, erpSettings.isInsertBOM()).setVisible(erpSettings.getFrontolEncoding() == StandardCharsets.UTF_8)
        ).setAdditionalStyle("-column -hide-border");

        final SettingsGroupItem reportGroup = new SettingsGroupItem(V.L("Settings.ErpImportExport.SalesReport"), saleReportItems);

        final SettingsGroupItem taxItem = new SettingsGroupItem(V.L("Settings.ErpImportExport.Goods"),
            isNotUploadEmptyTax,
            defaultTax
        );

        encodingGroup.visibleProperty().bind(useFrontol.onChangeProperty());
        reportGroup.visibleProperty().bind(useFrontol.onChangeProperty());
        taxItem.visibleProperty().bind(useFrontol.onChangeProperty());
        // not() inverts the binding: while the empty-tax toggle is on, the default-tax row is
        // hidden.
        defaultTax.visibleProperty().bind(isNotUploadEmptyTax.onChangeProperty().not());

        // Availability of both sub-scenarios is checked once per build; an unavailable entry is
        // disabled and shows the reason from its ForbiddenStateResult.
        ForbiddenStateResult cynelinExchangeForbidden = cynelinExchangeSettings.isAvailableNow();
        ForbiddenStateResult konturMarketExchangeForbidden = konturMarketExchangeSettings.isAvailableNow();
        settingsManager.showSettingPage(new SettingsPageEntity(
            new RunnableSettingsItem(cynelinExchangeSettings.getHeaderTitle(), cynelinExchangeSettings::run)
                .setSkin(new IconSkin(ExtendedIconType.BRIEFCASE_ARROW_UP_DOWN))
                .setEnabled(cynelinExchangeForbidden.isAvailable()).setDescription(cynelinExchangeForbidden.getDescription()),
            new RunnableSettingsItem(konturMarketExchangeSettings.getHeaderTitle(), konturMarketExchangeSettings::run)
                .setSkin(new IconSkin(ExtendedIconType.BRIEFCASE_ARROW_UP_DOWN))
                .setEnabled(konturMarketExchangeForbidden.isAvailable()).setDescription(konturMarketExchangeForbidden.getDescription()),
            new SettingsGroupItem(V.L("Settings.ErpImportExport.Frontol"),
                useFrontol,
                makeReportOnCloseShift,
                encodingGroup,
                taxItem,
                reportGroup
            )
        ));
    }

    /**
     * Returns early when the value matches the stored one, which also covers the cancel path
     * re-setting the toggle to true. Turning on writes at once; turning off waits for the dialog:
     * confirm stores false, cancel puts the toggle back to on while the setting stays true.
     */
    private void setUseFrontol(boolean use) {
        if (use == erpSettings.isUseFrontol()) {
            return;
        }

        if (use) {
            erpSettings.setUseFrontol(true);
        } else {
            dialogManager.showDialog(
                DialogsCommons.warnConfirmation(DialogImage.BAD, V.L("Common.Buttons.TurnOff"), V.L("Settings.ErpImportExport"),
                    V.L("Settings.ErpImportExport.Frontol.TurnOff.Hint"),
                    () -> erpSettings.setUseFrontol(false), () -> useFrontol.set(true)));
        }
    }

    /**
     * Offers exactly two choices, the default Frontol encoding and UTF-8, with the currently
     * stored one preselected by reference comparison.
     */
    private void changeFrontolEncoding() {
        dialogManager.showSelectBox(
            new SelectBoxEntity<>(Stream.of(ERPSettings.DEFAULT_FRONTOL_ENCODING, StandardCharsets.UTF_8)
                .map(encoding -> new RadioSettingsItem<>(encoding.name().toUpperCase(), encoding, erpSettings.getFrontolEncoding() == encoding))
                .collect(Collectors.toList()), V.L("Settings.ErpImportExport.Encoding"), V.L("Common.Buttons.Save"))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), dialogManager::closeDialog))
                .setConfirmConsumer(encoding -> {
                    // getId() holds the Charset the radio item was built with; after saving, the
                    // row label and the BOM toggle's visibility are updated to match, e.g. picking
                    // UTF-8 reveals the BOM toggle.
                    erpSettings.setFrontolEncoding(encoding.getId());
                    frontolEncoding.setDescription(encoding.getId().name().toUpperCase());
                    insertBOM.setVisible(encoding.getId() == StandardCharsets.UTF_8);
                })
        );
    }

    /**
     * The tax scenario receives the current default and erpSettings::setDefaultTax as its store
     * callback; only when it returns a tax is the row's text refreshed, otherwise the old
     * description remains.
     */
    private void onDefaultTaxEdit() {
        selectTax.runWith(new SelectTaxScenarioParameter(erpSettings.getDefaultTax(),
            V.L("Settings.Kabinet.Search.DefaultTax"), erpSettings::setDefaultTax))
            .ifPresent(selectedTax -> defaultTax.setDescription(selectedTax.getDescription()));
    }

    @Override
    public void onResume() {
        ExchangeSettingsScenario.super.onResume();

        // Rebuilding on resume picks up changes made while away, such as the Kontur Market
        // scenario switching Frontol off and enabling the connector.
        executeSynced();
    }
}
