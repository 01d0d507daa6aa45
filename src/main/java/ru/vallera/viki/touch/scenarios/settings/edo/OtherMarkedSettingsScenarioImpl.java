/*
 * Builds the settings page for selling other marked products. It holds an excise-request toggle,
 * three toggles that are visible only while that toggle is on, and a default veterinary document
 * type entry that opens a selection dialog. init loads EdoSettings and registers a callback for
 * the fiscal printer, which executeSynced reads, so the printer bean must be available before the
 * page is shown. Every toggle writes straight to EdoSettings through its setter, and the document
 * type is saved only after the user confirms a choice in the selection scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.val;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.core.scenarios.settings.edo.OtherMarkedSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.VeterinaryDocumentType;

/**
 * Сценарий настройки продажи другой маркированной продукции
 */
@ForbiddenStates({ForbiddenState.MARKED_UNSUPPORTED})
public class OtherMarkedSettingsScenarioImpl implements OtherMarkedSettingsScenario
{
    private EdoSettings edoSettings;
    private FiscalPrinter fp;

    @UI
    private SettingsPlaceManager settingsManager;
    @Use
    private SelectValueScenario selectValueScenario;

    @Override
    public String getHeaderTitle()
    {
        return V.L("Settings.OtherMarked.Sale");
    }

    @Override
    public void init()
    {
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
    }

    @Override
    public void executeSynced()
    {
        val requestExcise = new ToggleSettingsItem(
                V.L("Settings.MarkedGoods.RequestExcise"),
                edoSettings::setUseOtherRegistration,
                edoSettings.isUseOtherRegistration()
        );

        // On a printer using FFD 1.2 that reports it does not use marking, the excise toggle is
        // disabled and its description explains the restriction. It still shows the stored value,
        // and the dependent toggles still follow it.
        FiscalPrinterInfo fpInfo = fp.getInfo();
        if (fpInfo.useFfd12() && fpInfo.notUseMarked()) {
            requestExcise.setEnabled(false)
                    .setDescription(V.L("Settings.MarkedGoods.NotUseMarkedRestriction"));
        }

        // параметр разрешения частичной продажи другой маркированой продукции
        val allowPartialSale = new ToggleSettingsItem(
                V.L("Settings.MarkedGoods.PartialSale"),
                edoSettings::setAllowPartialSaleOther,
                edoSettings.isAllowPartialSaleOther()
        );
        // Partial sale, skipping products found by excise mark, and skipping mark-code scans all
        // depend on excise requests. That is why all three share this binding to requestExcise.
        allowPartialSale.visibleProperty().bind(requestExcise.onChangeProperty());

        // пропуск другой маркированой продукции, найденной по акцизной марке
        val skipFoundProductByExcise = new ToggleSettingsItem(
                V.L("Settings.MarkedGoods.SkipFoundProductByExcise"),
                edoSettings::setSkipFoundOtherProductByExcise,
                edoSettings.isSkipFoundOtherProductByExcise()
        );
        skipFoundProductByExcise.visibleProperty().bind(requestExcise.onChangeProperty());

        // параметр разрешения пропуска сканирования марок кодов другой продукции
        val skipScanMarkCode = new ToggleSettingsItem(
                V.L("Settings.MarkedGoods.CanSkipScanMarkCode"),
                edoSettings::setCanSkipMarkCodeScanOther,
                edoSettings.isCanSkipMarkCodeScanOther()
        );
        skipScanMarkCode.visibleProperty().bind(requestExcise.onChangeProperty());

        // тип документа продукции о прохождении ветеринарного контроля по умолчанию
        val veterinaryDocumentType = new RunnableSettingsItem(
                V.L("Settings.MarkedGoods.Veterinary.DefaultDocumentType"),
                edoSettings.getDefaultVeterinaryDocumentType().getDescription());
        // The action is attached after construction because the lambda needs the item itself in
        // order to update its description.
        veterinaryDocumentType.setOnAction(() -> changeVeterinaryDocumentType(veterinaryDocumentType));

        settingsManager.showSettingPage(new SettingsPageEntity(
                new BaseSettingsItem<?>[]{
                        requestExcise,
                        allowPartialSale,
                        skipFoundProductByExcise,
                        skipScanMarkCode,
                        veterinaryDocumentType
                }
        ));
    }

    // Every VeterinaryDocumentType value is offered in a select box, labelled by getDescription,
    // with the stored default preselected. When the scenario returns a value, it is saved and
    // shown on the row; an empty result leaves both unchanged.
    private void changeVeterinaryDocumentType(RunnableSettingsItem item)
    {
        selectValueScenario.runWith(
                new SelectValueParams(
                        V.L("Settings.MarkedGoods.Veterinary.DefaultDocumentType"),
                        Arrays.stream(VeterinaryDocumentType.values())
                                .collect(Collectors.toList()),
                        k -> ((VeterinaryDocumentType) k).getDescription()
                )
                        .setSelected(edoSettings.getDefaultVeterinaryDocumentType())
                        .setDialogType(SelectValueParams.DialogType.SELECT_BOX)
                )
                .map(e -> (VeterinaryDocumentType) e)
                .ifPresent(type ->
                {
                    // The setting is saved before the row description is updated, so the row
                    // always shows the value that was stored.
                    edoSettings.setDefaultVeterinaryDocumentType(type);
                    item.setDescription(type.getDescription());
                });
    }
}
