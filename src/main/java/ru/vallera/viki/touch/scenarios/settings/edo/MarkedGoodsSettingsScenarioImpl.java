/*
 * Builds and shows the marked-goods settings page: entries that open the tobacco, shoes,
 * other-marked, local CRPT module and ESM module sub-scenarios, a group of common marking-check
 * toggles and numeric limits, and a CRPT export entry. init must run first, since it loads the
 * settings objects that every item reads and writes and registers callbacks that fill in the
 * fiscal printer, user service and ESM connector. onResume and executeSynced both go through
 * showPage, which rebuilds every item from the current stored values each time. The dependent
 * toggles take their visibility from the checkMarkCode toggle through property bindings, so they
 * appear and disappear as the user flips it.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import lombok.val;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.settings.edo.MarkedWarningType;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.settings.edo.CRPTScenario;
import ru.vallera.viki.core.scenarios.settings.edo.EsmModuleSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.LocalCRPTDatabaseSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.MarkedGoodsSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.OtherMarkedSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.ShoesSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.TobaccoSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.MinMaxNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.CRPTLogsDaemon;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.esm.ESMConnector;

/**
 * Сценарий настройки маркировки
 */
@ForbiddenStates({ForbiddenState.MARKED_UNSUPPORTED, ForbiddenState.MARKED_SALE_UNSUPPORTED})
public class MarkedGoodsSettingsScenarioImpl implements MarkedGoodsSettingsScenario
{
    @UI
    private SettingsPlaceManager settingsManager;
    @UI
    private DialogManager dialogManager;
    @Use
    private TobaccoSettingsScenario tobaccoSettings;
    @Use
    private ShoesSettingsScenario shoesSettings;
    @Use
    private OtherMarkedSettingsScenario otherMarkedSettings;
    @Use
    private LocalCRPTDatabaseSettingsScenario localCRPTDatabaseSettings;
    @Use
    private EsmModuleSettingsScenario esmModuleSettings;
    @Use
    private CRPTScenario crptScenario;

    // The first three are assigned by the bean callbacks in init, and showPage dereferences them
    // directly. The page therefore expects the fiscal printer, user service and ESM connector to
    // be available before it is shown.
    private ESMConnector esmConnector;
    private FiscalPrinter fp;
    private VikiUserService userService;
    private EdoSettings edoSettings;
    private CRPTSettings crptSettings;
    private CashSettings cashSettings;

    // These items are kept in fields rather than locals because the lambdas passed to their own
    // constructors, and setCanSkipCheckMarkCodeOnSale, must reach the item after it is built.
    private MinMaxNumberSettingsItem markCodesSaleInterval;
    private ToggleSettingsItem canSkipCheckMarkCode;
    private MinMaxNumberSettingsItem markCodeSaleCount;

    @Override
    public String getHeaderTitle()
    {
        return V.L("Settings.MarkedGoods.Sale");
    }

    @Override
    public void onResume()
    {
        updateHead();
        showPage();
    }

    @Override
    public void init()
    {
        // getBeanWhenAvailable takes a callback, so each field is set whenever that bean becomes
        // available, not necessarily before init returns.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
        VikiBundleManager.getBeanWhenAvailable(ESMConnector.class, it -> esmConnector = it);
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
        crptSettings = SettingsManager.getSettings(CRPTSettings.class);
        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    @Override
    public boolean isAvailableToDisplay()
    {
        return isAvailableNow().isAvailable();
    }

    @Override
    public void executeSynced()
    {
        showPage();
    }

    private void showPage()
    {
        // The spinner stays up while the page is built, and the finally block hides it even if
        // building throws, for example when fp.getInfo() fails.
        try {
            dialogManager.showSpinner(V.L("Common.WaitPlease"));

            // создаем пункт настройки табака
            val tobacco = new RunnableSettingsItem(V.L("Settings.Tobacco.Sale"), tobaccoSettings::run)
                    .setSkin(UISkins.SETTINGS_TOBACCO);

            // создаем пункт настройки обуви
            val shoes = new RunnableSettingsItem(V.L("Settings.Shoes.Sale"), shoesSettings::run)
                    .setSkin(UISkins.SETTINGS_SHOES);

            // создаем пункт настройки другой маркировки
            val other = new RunnableSettingsItem(V.L("Settings.OtherMarked.Sale"), otherMarkedSettings::run)
                    .setSkin(UISkins.SETTINGS_OTHER_MARKED);

            // создаем пункт экспорта в ЦРПТ
            val exportCRPT = new RunnableSettingsItem(V.L("Settings.MarkedGoods.CRPTExport"), crptScenario::run)
                    .setVisible(DebugUtils.hasDebugFlag() || fp.getInfo().isAutonomic());

            // serviceEngineer is read from the current user's role once per page build. Together
            // with developMode it gates the engineer-only items below.
            val serviceEngineer = VikiBooleanProperty.of(userService.getCurrentUserInfo().getRole() == VikiUserRole.SERVICE_ENGINEER);
            val developMode = VikiBooleanProperty.of(DebugUtils.isDevelopMode());

            // The toggle maps on to HIGHLIGHT and off to NONE. Its initial state is on only when
            // the stored type is HIGHLIGHT, so any other stored type shows as off.
            val markedWarningType = new ToggleSettingsItem(
                    V.L("Settings.MarkedGoods.AlertMarkedCodeValidation"),
                    value -> edoSettings.setMarkedWarningType(value ? MarkedWarningType.HIGHLIGHT : MarkedWarningType.NONE),
                    edoSettings.getMarkedWarningType() == MarkedWarningType.HIGHLIGHT
            );

            // The item is shown only when the printer reports FFD 1.2.
            markedWarningType.setVisible(fp.getInfo().useFfd12());

            // флаг проверки маркировки при продаже
            val checkMarkCode = new ToggleSettingsItem(
                    V.L("Settings.MarkedGoods.CheckMarkCode"),
                    edoSettings::setCheckMarkCodeOnSale,
                    edoSettings.isCheckMarkCodeOnSale()
            );

            // флаг проверки владельца кода маркировки
            val checkMarkCodeOwner = new ToggleSettingsItem(
                    V.L("Settings.MarkedGoods.CheckMarkCodeOwner"),
                    edoSettings::setCheckMarkCodeOwner,
                    edoSettings.isCheckMarkCodeOwner()
            );
            // The owner check makes sense only while mark-code checking is on, so its visibility
            // follows that toggle live.
            checkMarkCodeOwner.visibleProperty().bind(checkMarkCode.onChangeProperty());

            // флаг пропуска проверки марки кода при продаже
            canSkipCheckMarkCode = new ToggleSettingsItem(
                    V.L("Settings.MarkedGoods.CanSkipCheckMarkCode"),
                    this::setCanSkipCheckMarkCodeOnSale,
                    edoSettings.isCanSkipCheckMarkCodeOnSale()
            );

            // This item is visible only while checking is on and the user is a service engineer or
            // develop mode is active. For example, an ordinary user with checking on does not see
            // it.
            canSkipCheckMarkCode.visibleProperty().bind(
                    checkMarkCode.onChangeProperty()
                            .and(serviceEngineer.or(developMode))
            );

            // The row description is built from the stored interval: a positive value is formatted
            // by CSStringUtils.declension with the three forms of "day", and 0 shows the
            // "disabled" text. Input is limited to the range 0 to 90.
            markCodesSaleInterval = new MinMaxNumberSettingsItem(
                    V.L("Settings.MarkedGoods.MarkCodesSaleInterval"),
                    cashSettings.getMarkCodesSaleInterval() > 0 ?
                            CSStringUtils.declension(
                                    "%s", cashSettings.getMarkCodesSaleInterval(),
                                    "день", "дня", "дней"
                            ) : V.L("Settings.MarkedGoods.MarkCodesSaleInterval.Disabled"),
                    0, 90, s ->
            {
                // The new value is saved first, and then the description is recomputed with the
                // same rule as in the constructor. For example, entering 0 switches the row to the
                // "disabled" text.
                int value = Integer.parseInt(s);
                cashSettings.setMarkCodesSaleInterval(value);
                markCodesSaleInterval.setDescription(
                        value > 0 ?
                                CSStringUtils.declension(
                                        "%s", value,
                                        "день", "дня", "дней"
                                ) : V.L("Settings.MarkedGoods.MarkCodesSaleInterval.Disabled")
                );
            });
            // A hint is added to the input dialog, and the extra style is applied to its value
            // field.
            markCodesSaleInterval.setDialogHint(V.L("Settings.MarkedGoods.MarkCodesSaleInterval.Hint"))
                    .setDialogAdditionalStyle("-long-value");

            // This follows the same pattern as the interval item, with the range 0 to 128. A
            // positive count is shown as a plain number and 0 reuses the interval's "disabled"
            // text.
            markCodeSaleCount = new MinMaxNumberSettingsItem(
                    V.L("Settings.MarkedGoods.MarkCodesSaleCount"),
                    cashSettings.getMarkedGoodsCount() > 0 ?
                            String.valueOf(cashSettings.getMarkedGoodsCount()) :
                            V.L("Settings.MarkedGoods.MarkCodesSaleInterval.Disabled"),
                    0, 128, s ->
            {
                // The description reuses the entered string s, while the parsed value decides
                // between the number and the "disabled" text.
                int value = Integer.parseInt(s);
                cashSettings.setMarkedGoodsCount(value);
                markCodeSaleCount.setDescription(
                        value > 0 ? s : V.L("Settings.MarkedGoods.MarkCodesSaleInterval.Disabled")
                );
            });
            markCodeSaleCount.setDialogHint(V.L("Settings.MarkedGoods.MarkCodesSaleCount.Hint"));

            //Пункт настройки Локальный модуль ЦРПТ
            val localCRPTModule = new RunnableSettingsItem(V.L("Settings.CRPTLocalModule"), localCRPTDatabaseSettings::run)
                    .setSkin(UISkins.SETTINGS_LOCAL_CRPT_DB);

            //Пункт настройки ЭСМ-модуль
            val esmModule = new RunnableSettingsItem(V.L("Settings.MarkedGoods.CheckMarkCodeESM.Title"), esmModuleSettings::run)
                    .setSkin(UISkins.ESM_MODULE);
            // The ESM entry is enabled only when the printer is ESM-compatible and the connector
            // reports ready. Both are checked once, at build time.
            esmModule.setEnabled(fp.isESMCompatible() && esmConnector.isReady());
            // An enabled entry gets an empty description, and a disabled one explains why it
            // cannot be opened.
            esmModule.setDescription(esmModule.isEnabled() ? "" : V.L("Settings.MarkedGoods.CheckMarkCodeESM.Fail"));

            // Changes go through onSendLogsCRPT rather than straight to CRPTSettings, so that
            // turning the option on also triggers an immediate send.
            val useSendLogsCRPT = new ToggleSettingsItem(
                    V.L("Settings.MarkedGoods.CRPTLogsSend"),
                    V.L("Settings.MarkedGoods.CRPTLogsSend.Hint"),
                    this::onSendLogsCRPT,
                    crptSettings.getUseSendLogsToCRPT()
            );
            // This uses the same visibility rule as canSkipCheckMarkCode: checking is on and the
            // user is a service engineer or in develop mode.
            useSendLogsCRPT.visibleProperty().bind(
                    checkMarkCode.onChangeProperty()
                            .and(serviceEngineer.or(developMode))
            );

            SettingsGroupItem commonSettings = new SettingsGroupItem(
                    V.L("Settings.MarkedGoods.Common"),
                    checkMarkCode,
                    checkMarkCodeOwner,
                    canSkipCheckMarkCode,
                    markedWarningType,
                    markCodesSaleInterval,
                    markCodeSaleCount,
                    useSendLogsCRPT
            );
            // The group is shown if at least one of its items is visible. This is evaluated once,
            // from the visibility values at build time, and is not bound.
            commonSettings.setVisible(commonSettings.getItems().stream()
                    .map(BaseSettingsItem::visibleProperty)
                    .anyMatch(VikiProperty::get)
            );

            // The page consists of one untitled group holding the sub-scenario entries, with the
            // common settings nested as a group and the export entry last.
            settingsManager.showSettingPage(new SettingsPageEntity(
                            new SettingsGroupItem(
                                    tobacco,
                                    shoes,
                                    other,
                                    localCRPTModule,
                                    esmModule,
                                    commonSettings,
                                    exportCRPT
                            )
                    )
            );
        } finally {
            dialogManager.hideSpinner();
        }
    }

    private void setCanSkipCheckMarkCodeOnSale(boolean value)
    {
        // Returning early when the value matches the stored one stops the cancel path below from
        // writing again. Calling canSkipCheckMarkCode.set(false) re-enters this method with false
        // while the stored value is still false.
        if (value == edoSettings.isCanSkipCheckMarkCodeOnSale()) {
            return;
        }

        // Turning the option off is saved at once. Turning it on only shows a warning
        // confirmation: Allow saves true, and the other action flips the toggle back without
        // saving.
        if (!value) {
            edoSettings.setCanSkipCheckMarkCodeOnSale(false);
        } else {
            dialogManager.showDialog(DialogsCommons.warnConfirmation(
                    DialogImage.OFFICERS,
                    V.L("Common.Buttons.Allow"),
                    V.L("Settings.MarkedGoods.CanSkipCheckMarkCode"),
                    V.L("Settings.MarkedGoods.CanSkipCheckMarkCode.Hint"),
                    () -> edoSettings.setCanSkipCheckMarkCodeOnSale(true),
                    () -> canSkipCheckMarkCode.set(false)
            ));
        }
    }

    private void onSendLogsCRPT(boolean value)
    {
        // The flag is saved before anything else. Only enabling it asks the CRPTLogsDaemon, if one
        // is registered, to send logs right away; disabling it just stores false.
        crptSettings.setUseSendLogsToCRPT(value);

        if (value) {
            DaemonManager.getDaemon(CRPTLogsDaemon.class)
                    .ifPresent(CRPTLogsDaemon::forceSendLogsToFtp);
        }
    }
}
