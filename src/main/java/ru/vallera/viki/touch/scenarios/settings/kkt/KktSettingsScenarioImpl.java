/*
 * Builds and keeps current a settings page of fiscal printer operations: registration and
 * re-registration, closing the FN, tech reset and archive clearing, tax correction, settings
 * reset, OISM and OKP host and port editing, WiFi and connection type, print type, receipt options
 * and logo. init collects services and the CashSettings object. executeSynced builds the page once
 * through initPage, then refreshFields re-reads printer and user state to set titles, skins,
 * descriptions and enabled or visible flags before the page is shown; onResume repeats the refresh
 * and show. Each item holds a callback into a private method that hands the work to another
 * scenario or writes to fp. Any exception while building, refreshing or showing ends the scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.pirit.PiritInfo;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.SelectPrintTypeScenario;
import ru.vallera.viki.core.scenarios.loader.CynelinUpdaterScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.ChangeKKTConnectionTypeScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.CloseFNScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.FNTechResetScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.KktConnectWiFiScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.KktSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.KktWiFiSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.LogoOperationScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.SearchWiFiPrinterScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.SettingsResetScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.TaxCorrectionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscalization;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.start.services.driver.VikiDriverService;

/**
 * Сценарий настроек кассы.
 */
@ForbiddenStates({ ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE })
public class KktSettingsScenarioImpl implements KktSettingsScenario, CommonSettingsScenario {

    // Stays null until initPage finishes. All item fields below are created in initPage and then
    // changed in place by refreshFields, so refreshFields needs a built page. If it runs without
    // one, dereferencing the null items throws, and the caller's catch ends the scenario.
    private SettingsPageEntity page;
    private FiscalPrinter fp;
    private VikiUserService users;
    private VikiDriverService vikiDriver;
    private ComProxyService comProxy;
    // Created with an empty title; refreshFields sets its title, skin, description and enabled
    // state on every refresh.
    private RunnableSettingsItem printerRegistration;

    private RunnableSettingsItem changeRegistrationInfo;
    private RunnableSettingsItem unregister;
    private RunnableSettingsItem fixTaxCorrection;
    private RunnableSettingsItem settingsReset;

    private SettingsGroupItem techResetGroup;
    private SettingsGroupItem registrationGroup;

    // Assigned inside the oismGroup expression in initPage. Their descriptions are rewritten by
    // refreshFields and by the finally blocks of the host and port setters.
    private RunnableSettingsItem oismHost;
    private RunnableSettingsItem oismPort;

    private BaseSettingsItem<?> okpHost;
    private BaseSettingsItem<?> okpPort;

    private BaseSettingsItem<?> oismGroup;

    // Read once in init. The positions-numbering toggle writes straight into this object, and the
    // print-type description is read from it on every refresh.
    private CashSettings cashSettings;

    private RunnableSettingsItem printType;

    private RunnableSettingsItem wifi;

    private RunnableSettingsItem changeConnectType;
    // These @Use and @UI fields are never assigned in this class; the page items and private
    // methods only call them.
    @Use
    private RegistrationSettingsScenario fnRegistrationScenario;
    @Use
    private CynelinUpdaterScenario cynelinUpdaterScenario;
    @Use
    private CloseFNScenario closeFNScenario;
    @Use
    private FNTechResetScenario techReset;
    @UI
    private DialogManager dialogManager;
    @UI
    private SettingsPlaceManager settingsManager;
    @Use
    private SelectPrintTypeScenario printTypeSelectorScenario;
    @Use
    private KktConnectWiFiScenario wiFiScenario;
    @Use
    private KktWiFiSettingsScenario wiFiSettingsScenario;
    @Use
    private SearchWiFiPrinterScenario searchWiFiPrinterScenario;
    @Use
    private LogoOperationScenario logoOperationScenario;
    @Use
    private SettingsResetScenario settingsResetScenario;
    @Use
    private ChangeKKTConnectionTypeScenario changeKKTConnectionTypeScenario;
    @Use
    private TaxCorrectionScenario taxCorrectionScenario;

    /**
     * Инициализация сценария.
     */
    @Override
    public void init() {

        // The four service fields are set by callbacks passed to getBeanWhenAvailable rather than
        // assigned directly. refreshFields reads vikiDriver and comProxy through
        // Optional.ofNullable, so a null one counts as a service that does not exist.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, printer -> fp = printer);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, service -> users = service);
        VikiBundleManager.getBeanWhenAvailable(VikiDriverService.class, service -> vikiDriver = service);
        VikiBundleManager.getBeanWhenAvailable(ComProxyService.class, service -> comProxy = service);

        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    /**
     * Получение заголовка для страницы.
     *
     * @return Заголовок страницы. Выводится в хэдере.
     */
    @Override
    public String getHeaderTitle() {

        return V.L("Settings.KKT");
    }

    /**
     * Запуск сценария.
     */
    @Override
    public void executeSynced() {

        // The page is built only once. Later runs only refresh the existing items before showing
        // them.
        // Any failure while building, refreshing or showing the page ends the scenario instead of
        // leaving a half-filled page on screen.
        try {
            if (page == null) {
                initPage();
            }
            refreshFields();
            settingsManager.showSettingPage(page);
        }
        catch (Exception e) {
            completeScenario();
        }

    }

    private void initPage() {

        changeRegistrationInfo = new RunnableSettingsItem(V.L("Settings.Printer.ReRegistrationNoFN"), V.L("Settings.Printer.ReRegistration.Hint"), this::changeRegistrationInfo)
                .setSkin(UISkins.SETTINGS_REGISTER_WO_FN);
        printerRegistration = new RunnableSettingsItem("", this::checkArchiveAndRegister);
        unregister = new RunnableSettingsItem(V.L("Settings.Printer.TechReset"), V.L("Settings.Printer.CloseAndClearFN"), this::unregister)
                .setSkin(UISkins.SETTINGS_TECH_RESET);
        // Runs settingsResetScenario directly. refreshFields shows this item only outside fiscal
        // mode or once the FN is closed.
        settingsReset = new RunnableSettingsItem(V.L("Settings.Printer.SettingsReset"), settingsResetScenario::run);

        RunnableSettingsItem techReset = new RunnableSettingsItem(V.L("Settings.Printer.DoClear"),
                V.L("Settings.Printer.DoClear.Description"), this.techReset::run).setSkin(UISkins.SETTINGS_TECH_RESET);

        // Opens a warning dialog first. Dismissing it only closes the dialog, while confirming it
        // calls clearFNArchive.
        RunnableSettingsItem clearArchive = new RunnableSettingsItem(V.L("Settings.Printer.ResetFN"), V.L("Settings.Printer.ResetFN.Hint"),
                () -> dialogManager.showDialog(DialogsFiscalization.warnClearFNArchive(dialogManager::closeDialog, this::clearFNArchive))).setSkin(UISkins.SETTINGS_CLEAR_FN);

        // The local techReset item shadows the field of the same name, which is why the line above
        // uses this.techReset::run to reach the field's scenario.
        techResetGroup = new SettingsGroupItem(V.L("Settings.Printer.Clear.Group"), techReset, clearArchive);

        fixTaxCorrection = new RunnableSettingsItem(V.L("Settings.TaxCorrection"), V.L("Settings.TaxCorrection.Hint"), taxCorrectionScenario::run).setSkin(UISkins.SETTINGS_FIX_TAX)
                .setAdditionalStyle("-single");

        registrationGroup = new SettingsGroupItem(V.L("Settings.Printer.Registration.Group"), changeRegistrationInfo, printerRegistration, unregister);

        // fpInfo is a single snapshot used only for build-time visibility; refreshFields fetches
        // fresh info each time it runs.
        FiscalPrinterInfo fpInfo = fp.getInfo();
        // A null or blank host is shown as an empty string by trimToEmpty. A null port becomes ""
        // through defaultIfNull, and 5000 becomes "5000". At build the group is visible only when
        // useFfd12 is true; refreshFields later also hides it for Mercury models.
        oismGroup = new SettingsGroupItem(V.L("Settings.Printer.Marked.Group"),
                new SettingsGroupItem(V.L("Settings.Printer.OISM.Group"),
                        oismHost = new EditableSettingsItem(V.L("Settings.KKT.Host"), StringUtils.trimToEmpty(fp.getOismHost()), this::setOISMAddress)
                                .setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG, '.'))
                                .setConfirmEntityKiller(false),
                        oismPort = new NetworkPortSettingsItem(V.L("Settings.KKT.Port"), String.valueOf(ObjectUtils.defaultIfNull(fp.getOismPort(), "")), this::setOISMPort)
                                .setConfirmEntityKiller(false))
                        .setAdditionalStyle("-column -borderless"),
                new SettingsGroupItem(V.L("Settings.Printer.OKP.Group"),
                        okpHost = new EditableSettingsItem(V.L("Settings.KKT.Host"), StringUtils.trimToEmpty(fp.getOkpHost()), this::setOkpAddress)
                                .setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG, '.'))
                                .setConfirmEntityKiller(false),
                        okpPort = new NetworkPortSettingsItem(V.L("Settings.KKT.Port"), String.valueOf(ObjectUtils.defaultIfNull(fp.getOkpPort(), "")), this::setOkpPort)
                                .setConfirmEntityKiller(false))
                        .setAdditionalStyle("-column -borderless")).setVisible(fpInfo.useFfd12());

        SettingsGroupItem settingsGroup = new SettingsGroupItem(V.L("Settings.AboutDevice.PrinterSettings"));

        // If any step in this block throws, the exception is passed on and the page is not built.
        // page stays null, executeSynced ends the scenario, and the next run builds the page again.
        try {
            // Title, description and action all come from the printer state at build time.
            // refreshFields later replaces the action, description and visibility, but not the
            // title.
            wifi = new RunnableSettingsItem(getWiFiScenarioTitle(), getWiFiScenarioDescription(), getWiFiScenario()::run)
                    .setSkin(UISkins.SETTINGS_WIFI_PRINTER)
                    .setVisible(fpInfo.getFiscalModel().isCynelinPrinter() || fpInfo.hasWiFiHardware());

            // Shown only in a standalone product and only when the fiscal model is not a real
            // printer.
            RunnableSettingsItem cynelinUpdater = new RunnableSettingsItem(V.L("Settings.ConnectVikiPrint"), this::connectVikiPrint).setSkin(UISkins.SETTINGS_SERIAL)
                    .setVisible(StartProductInfo.getInstance().isStandalone() && !fpInfo.getFiscalModel().isRealPrinter());

            // The toggle's setter writes into cashSettings. The narrow-paper toggle instead goes
            // through setUseNarrowPaper to fp, and its initial state is read from fp only here.
            ToggleSettingsItem checkPositionsNumbering = new ToggleSettingsItem(V.L("Settings.SaleRules.PositionsNumbering"),
                    cashSettings::setPositionsNumbering, cashSettings.isPositionsNumbering()).setSkin(UISkins.SETTINGS_CHECK_NUMBERING)
                    .setVisible(fpInfo.getFiscalModel().isVikiPrint() && fpInfo.useFN());

            ToggleSettingsItem useNarrowPaper = new ToggleSettingsItem(V.L("Settings.SaleRules.UseNarrowPaper"),
                    this::setUseNarrowPaper, fp.isUseNarrowPaper()).setSkin(UISkins.SETTINGS_NARROW_PAPER)
                    .setVisible(fpInfo.getFiscalModel().isVikiPrint80() && fpInfo.getFirmware().isNarrowPaperSupported());

            // The description is the current print type. refreshFields re-reads it so that a
            // choice made in the selector scenario shows up on return.
            printType = new RunnableSettingsItem(V.L("Settings.SaleRules.PrintType"), cashSettings.getPrintType().getDescription(),
                    printTypeSelectorScenario::run).setSkin(UISkins.SETTINGS_PRINT);

            // Read once here. When it is true, putLogo is enabled and its description formats fp's
            // logo width and height; when it is false, the item is disabled and shows the
            // unsupported text. removeLogo has no such check.
            boolean allowGraphics = fp.allowPrintGraphics();

            RunnableSettingsItem putLogo = new RunnableSettingsItem(V.L("Settings.SaleRules.PutLogo"),
                    () -> logoOperationScenario.runWith(LogoOperationScenario.OperationType.PUT_LOG))
                    .setSkin(UISkins.SETTINGS_PUT_LOGO)
                    .setEnabled(allowGraphics)
                    .setDescription(allowGraphics ?
                            V.L("Settings.SaleRules.PutLogo.Format", fp.getLogoWidth(), fp.getLogoHeight()) :
                            V.L("Settings.SaleRules.PutLogo.Unsupported")
                    );

            RunnableSettingsItem removeLogo = new RunnableSettingsItem(V.L("Settings.SaleRules.RemoveLogo"),
                    () -> logoOperationScenario.runWith(LogoOperationScenario.OperationType.REMOVE_LOGO))
                    .setSkin(UISkins.SETTINGS_REMOVE_LOGO);

            // Java evaluates addItems before the setVisible argument, so getItems already holds
            // the five children added here. The group is visible if any child is visible. This is
            // computed once at build, and refreshFields does not recompute it.
            changeConnectType = new RunnableSettingsItem(V.L("Settings.ConnectTypeDriverChange"), changeKKTConnectionTypeScenario::run).setSkin(UISkins.SETTINGS_TYPE_PRINTER);

            //чтобы не занимать полосу пустыми элементами
            settingsGroup.addItems(
                    new SettingsGroupItem(wifi, changeConnectType)
                            .setAdditionalStyle("-column -hide-border")
                            .setVisible(fpInfo.getFiscalModel().isCynelinPrinter() || fpInfo.hasWiFiHardware()),
                    printType,
                    new SettingsGroupItem(checkPositionsNumbering, useNarrowPaper)
                            .setAdditionalStyle("-column -hide-border"),
                    cynelinUpdater,
                    new SettingsGroupItem(V.L("Settings.SaleRules.Logo"), putLogo, removeLogo)
                            .setAdditionalStyle("-column")
                            .setVisible(fp.allowLogo())
            ).setVisible(settingsGroup.getItems().stream().anyMatch(BaseSettingsItem::isVisible));
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }

        page = new SettingsPageEntity(
                //Основной список
                new SettingsGroupItem(Arrays.asList(new BaseSettingsItem[]{registrationGroup, fixTaxCorrection, settingsReset, oismGroup, techResetGroup, settingsGroup}))
        );
    }

    // Forwards the toggle value to fp. The toggle's starting state comes from fp.isUseNarrowPaper
    // only when the page is built.
    private void setUseNarrowPaper(boolean value) {
        fp.setUseNarrowPaper(value);
    }

    // Asks for confirmation first. Dismissing only closes the dialog; confirming runs the updater
    // scenario with ExitReason.CONNECT_VIKIPRINT.
    private void connectVikiPrint() {
        dialogManager.showDialog(DialogsFiscalization
                .connectVikiPrint(dialogManager::closeDialog,
                        () -> cynelinUpdaterScenario.runWith(ExitReason.CONNECT_VIKIPRINT)));
    }

    // A Cynelin printer gets the connection-parameters title when connected by network and the
    // connect-to-WiFi title otherwise. Every other model gets the search title.
    private String getWiFiScenarioTitle() {
        FiscalPrinterInfo fpInfo = fp.getInfo();
        if (fpInfo.getFiscalModel().isCynelinPrinter()) {
            return fpInfo.isConnectByNetwork() ? V.L("Settings.Printer.ConnectionParameters") : V.L("Settings.Printer.ConnectToWiFi");
        }
        return V.L("Settings.Printer.SearchWiFiPrinter");
    }

    // A null provider port becomes "" through trimToEmpty before it is tested. A port equal to
    // "WIFI", or one that PORT_NOT_WIFI does not match, gives the network-connected text. Only
    // ports the pattern matches go on to getPhysicalConnectionInfo.
    private String getWiFiScenarioDescription() {
        FiscalPrinterInfo fpInfo = fp.getInfo();
        if (fpInfo.getFiscalModel().isCynelinPrinter() || fpInfo.hasWiFiHardware()) {
            String port = StringUtils.trimToEmpty(
                    StartModuleConfig.getProviderPort(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT));
            return "WIFI".equals(port) || !PiritInfo.PORT_NOT_WIFI.matcher(port).matches() ?
                    V.L("Settings.Printer.NetworkConnected") :
                    getPhysicalConnectionInfo(port);
        }
        // An empty description is returned for printers that are neither Cynelin nor
        // WiFi-capable.
        return "";
    }

    // A port starting with "TCP" gives the driver text plus a second line built from the driver
    // address. The non-breaking spaces keep that label on one line. Any other port is passed into
    // the COM-port text as it is.
    private String getPhysicalConnectionInfo(String port) {
        return port.startsWith("TCP") ?
                V.L("Settings.Printer.VikiDriverConnection") + '\n' + "Порт\u00a0подключения:\u00a0" + getVikiDriverPorts(port) :
                V.L("Settings.Printer.ComPortConnected", port);
    }

    // Uses the text after the last colon. For a port ending in ":7778" the result is this device's
    // IP address followed by ":7778". A port with no colon gives the IP address followed by a bare
    // ":".
    private String getVikiDriverPorts(String port) {
        return StartSystemInfo.getIpAddress() + ":" + StringUtils.substringAfterLast(port, ":");
    }

    // A model that is not a real printer gets the WiFi search scenario. A real printer connected
    // by network gets the WiFi settings scenario, and any other real printer gets the
    // connect-to-WiFi scenario.
    @NotNull
    private Scenario<?, ?> getWiFiScenario() {
        FiscalPrinterInfo fpInfo = fp.getInfo();

        if (!fpInfo.getFiscalModel().isRealPrinter()) {
            return searchWiFiPrinterScenario;
        }

        return fpInfo.isConnectByNetwork() ? wiFiSettingsScenario :
                wiFiScenario;
    }

    /**
     * Очистить адреса
     *
     * @param address - адрес
     * @return - строка адреса
     */
    private String cleanAddress(String address) {
        address = StringUtils.removeStartIgnoreCase(address, "http://");
        address = StringUtils.removeStartIgnoreCase(address, "https://");
        address = StringUtils.removeEnd(address, "/");
        return address;
    }

    /**
     * Установка адреса для ОИСМ
     *
     * @param address - адрес
     */
    private void setOISMAddress(String address) {
        // On success the spinner is hidden. On any exception, including one from fp, an error
        // dialog shows the exception message.
        try {
            dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
            fp.setOismHost(cleanAddress(address));
            dialogManager.hideSpinner();
        }
        catch (Exception e) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(),
                    dialogManager::closeDialog));
        }
        finally {
            // The description is always re-read from fp, so after a failure it still shows the
            // host the printer actually holds rather than the typed text.
            oismHost.setDescription(StringUtils.trimToEmpty(fp.getOismHost()));
        }
    }

    /**
     * Установка порта для ОИСМ
     *
     * @param port порт
     */
    private void setOISMPort(String port) {
        try {
            dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
            // "8080" is stored as 8080. An empty or non-numeric string makes parseInt throw
            // NumberFormatException before fp is called, so the port is left unchanged and the
            // error dialog shows that exception's message.
            fp.setOismPort(Integer.parseInt(port));
            dialogManager.hideSpinner();
        }
        catch (Exception e) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(),
                    dialogManager::closeDialog));
        }
        finally {
            oismPort.setDescription(String.valueOf(ObjectUtils.defaultIfNull(fp.getOismPort(), "")));
        }
    }

    /**
     * Установка адреса для ОКП
     *
     * @param address - адрес
     */
    private void setOkpAddress(String address) {
        try {
            dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
            // Same flow as setOISMAddress: the cleaned address goes to fp, and the finally block
            // shows whatever host fp then reports.
            fp.setOkpHost(cleanAddress(address));
            dialogManager.hideSpinner();
        }
        catch (Exception e) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(),
                    dialogManager::closeDialog));
        }
        finally {
            okpHost.setDescription(StringUtils.trimToEmpty(fp.getOkpHost()));
        }
    }

    /**
     * Установка порта для ОКП
     *
     * @param port порт
     */
    private void setOkpPort(String port) {
        try {
            dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
            // Same parsing rule as setOISMPort; a value parseInt rejects never reaches fp.
            fp.setOkpPort(Integer.parseInt(port));
            dialogManager.hideSpinner();
        }
        catch (Exception e) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(),
                    dialogManager::closeDialog));
        }
        finally {
            okpPort.setDescription(String.valueOf(ObjectUtils.defaultIfNull(fp.getOkpPort(), "")));
        }
    }

    private void refreshFields() {
        // The spinner opens first and is hidden on the last line, after every item has been
        // updated.
        dialogManager.showSpinner(V.L("Settings.Printer.Request"));

        // True when no shift is open, or when the user holds the SHIFTS right. For example, an
        // open shift with a user lacking that right disables both the registration and unregister
        // items and shows the access-denied text on them.
        boolean closeShiftAvailable = !fp.isShiftOpen() || users.checkUserRights(Collections.singleton(VikiRight.SHIFTS));
        printType.setDescription(cashSettings.getPrintType().getDescription());

        FiscalPrinterInfo fpInfo = fp.getInfo();
        // The action is replaced on each refresh so that it follows the current result of
        // getWiFiScenario rather than the scenario chosen when the page was built.
        wifi.setOnAction(getWiFiScenario()::run).setDescription(getWiFiScenarioDescription())
                .setVisible(fpInfo.getFiscalModel().isCynelinPrinter() || fpInfo.hasWiFiHardware());
        // The connection-type switch is offered only for a Cynelin printer when both the driver
        // service and the COM proxy service are present and report that they exist.
        changeConnectType.setDescription(fp.getInfo().isUseComProxy() ? V.L("Settings.AboutDevice.ComProxy") : V.L("Settings.AboutDevice.VikiDriver"))
                .setVisible(fpInfo.getFiscalModel().isCynelinPrinter() && Optional.ofNullable(vikiDriver).map(VikiDriverService::exists).orElse(false)
                        && Optional.ofNullable(comProxy).map(ComProxyService::exists).orElse(false));

        VikiFiscalModel fiscalModel = fpInfo.getFiscalModel();
        boolean isFiscalMode = fpInfo.isFiscalMode();

        // Fiscal mode switches both the title and the skin between the with-FN re-registration
        // form and the plain registration form.
        printerRegistration.setTitle(isFiscalMode ? V.L("Settings.Printer.ReRegistrationWithFN") : V.L("Settings.Printer.Registration"))
                .setSkin(isFiscalMode ? UISkins.SETTINGS_REGISTER_WITH_FN : UISkins.SETTINGS_REGISTER_WO_FN);
        printerRegistration.setDescription(isFiscalMode ? V.L("Settings.Printer.CloseFN") : "");

        // On a MINI_10 that is not in fiscal mode and whose FN's maximum FFD version does not
        // support 1.2, registration is disabled and the version text replaces the description set
        // just above.
        if (DeviceInfo.is(VikiDevice.MINI_10) && !isFiscalMode && !fpInfo.getMaxFfdFnVersion().isSupported(FFDVersion.FFD_v1_2)) {
            printerRegistration.setEnabled(false);
            printerRegistration.setDescription(V.L("Settings.Printer.FNAbsentVersion"));
        } else {
            // Otherwise the item is enabled only when closeShiftAvailable is true. The description
            // then becomes the close-FN text in fiscal mode, empty outside it, or the
            // access-denied text when closing is not available.
            printerRegistration.setEnabled(closeShiftAvailable)
                    .setDescription(closeShiftAvailable ? (isFiscalMode ? V.L("Settings.Printer.CloseFN") : "") : V.L("Settings.Users.AccessDenied"));
        }

        registrationGroup.setEnabled(fpInfo.useFN());

        // The description reads isEnabled right after setEnabled, so the two calls must stay in
        // this order. The group is visible only for a VikiPrint model with a test FN.
        techResetGroup.setEnabled(fpInfo.useFN())
                .setDescription(techResetGroup.isEnabled() ? "" : V.L("Settings.Printer.AdditinalKitRequired"))
                .setVisible(fiscalModel.isVikiPrint()
                        && fpInfo.isTestFN());

        // Relies on the enabled state set a few lines above: without an FN in use, the
        // registration group shows the FN-absent text.
        registrationGroup.setDescription(registrationGroup.isEnabled() ? "" : V.L("Settings.Printer.FNAbsent"));

        //Техобнуление работает только на фискальном режиме
        unregister.visibleProperty().set(isFiscalMode);
        // A closed FN renames the item to the KKT reset title; otherwise it keeps the tech reset
        // title.
        unregister.setTitle(fpInfo.isFNClosed() ? V.L("Settings.Printer.KKTReset") :
                V.L("Settings.Printer.TechReset"));

        // With closing allowed, a closed FN leaves the description empty, and an open one explains
        // that the FN will be closed and cleared.
        unregister.setEnabled(closeShiftAvailable)
                .setDescription(closeShiftAvailable ?
                        (fpInfo.isFNClosed() ? "" : V.L("Settings.Printer.CloseAndClearFN")) : V.L("Settings.Users.AccessDenied"));
        // Hidden in fiscal mode until the FN is closed.
        settingsReset.setVisible(!isFiscalMode || fpInfo.isFNClosed());

        // Shown only in fiscal mode with a registered FN that is not yet closed.
        changeRegistrationInfo.visibleProperty().set(isFiscalMode && fpInfo.isFNRegistered() && !fpInfo.isFNClosed());
        changeRegistrationInfo.setDescription(V.L("Settings.Printer.ReRegistration.Hint"));

        // These four lines repeat the display rules used at build, so values changed outside this
        // page show up on return.
        oismHost.setDescription(StringUtils.trimToEmpty(fp.getOismHost()));
        oismPort.setDescription(String.valueOf(ObjectUtils.defaultIfNull(fp.getOismPort(), "")));
        okpHost.setDescription(StringUtils.trimToEmpty(fp.getOkpHost()));
        okpPort.setDescription(String.valueOf(ObjectUtils.defaultIfNull(fp.getOkpPort(), "")));

        // Overrides the build-time visibility, adding the condition that the model is not Mercury.
        oismGroup.setVisible(fpInfo.useFfd12() && !fiscalModel.isMercury());
        registrationGroup.setVisible(fiscalModel.isRealPrinter());

        // When 1.2 is not supported, the item is disabled and the hint gains a second line
        // explaining why.
        boolean ffd12Supported = fpInfo.getMaxFfdFnVersion().isSupported(FFDVersion.FFD_v1_2);
        fixTaxCorrection.setEnabled(ffd12Supported)
                .setDescription(ffd12Supported ?
                        V.L("Settings.TaxCorrection.Hint") :
                        V.L("Settings.TaxCorrection.Hint") +
                                '\n' + V.L("Settings.TaxCorrection.NotSupportedFFD_1.2"));
        dialogManager.hideSpinner();
    }

    private void unregister() {
        // An empty result from silent() counts the same as false, so the tech reset runs only on
        // an explicit true.
        boolean fnHasClosed = closeFNScenario.silent().orElse(false);
        // сценарий закрытия ФН не завершился успешно
        if (!fnHasClosed) {
            return;
        }
        // ФН закрыт - выполняем техобнуление
        techReset.run();
    }

    private void changeRegistrationInfo() {
        // A closed FN goes to the close-and-shutdown path; any other state starts the registration
        // scenario.
        if (fp.getInfo().isFNClosed()) {
            closeFNScenario.closeAndShutdown();
        }
        else {
            fnRegistrationScenario.run();
        }
    }

    // Registration runs only when the FN is neither registered nor closed. For example, a
    // registered but still open FN goes to closeAndShutdown instead.
    private void checkArchiveAndRegister() {
        // проверяем что фн пуст

        if (!fp.getInfo().isFNRegistered() && !fp.getInfo().isFNClosed()) {
            fnRegistrationScenario.run();
        }
        else {
            closeFNScenario.closeAndShutdown();
        }
    }

    private void clearFNArchive() {
        // Runs after the warning dialog is confirmed. On success the open dialog is closed and the
        // items are re-read; any exception from fp.clearFN shows the archive alert instead.
        dialogManager.showSpinner(V.L("Settings.Printer.Clear"));
        try {
            fp.clearFN();
            dialogManager.closeDialog();
            refreshFields();
        }
        catch (Exception e) {
            dialogManager.showDialog(DialogsFiscalization.alertFNArchive(dialogManager::closeDialog));
        }
    }

    /**
     * Действие при завершении.
     */
    @Override
    public void onFinishEvent() {

        // Finishing the page always completes the scenario.
        completeScenario();
    }

    @Override
    public void onResume() {

        // Unlike executeSynced, this does not build the page, so it depends on an earlier
        // successful build. updateHead is called here after the page is shown, and a failure at
        // any step completes the scenario.
        try {
            refreshFields();
            settingsManager.showSettingPage(page);
            updateHead();
        }
        catch (Exception e) {
            completeScenario();
        }
    }
}
