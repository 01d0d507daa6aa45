/*
 * Builds a settings page that shows the fiscal printer's Wi-Fi connection data and lets the user
 * switch the printer to a physical port. executeSynced reads the Wi-Fi status and, when one is
 * returned, adds a parameters group and a runnable item; the page's floating action opens the
 * printer search scenario. Choosing the physical-port item opens a confirmation. On confirm,
 * changePrinterParameters takes a port from either the driver service or the COM proxy, stores it
 * in the start module config and the printer provider, and restartConnection reconnects. The three
 * service fields are filled by the init callbacks and must be set before any other method runs.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.WiFiStatus;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.KktWiFiSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.SearchWiFiPrinterScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.start.services.driver.VikiDriverService;

public class KktWiFiSettingsScenarioImpl implements KktWiFiSettingsScenario, CommonSettingsScenario
{
    private FiscalPrinter fp;
    private ComProxyService comProxyService;
    private VikiDriverService vikiDriverService;

    @UI
    private DialogManager dialogManager;
    @UI
    private SettingsPlaceManager settingsManager;

    @Use
    private SearchWiFiPrinterScenario searchWiFiPrinterScenario;
    @Use
    private ShutdownScenario shutdown;

    @Override
    public void init()
    {
        // Each callback stores its bean once the bundle manager provides it. No later method
        // null-checks fp, comProxyService or vikiDriverService, so they all depend on these
        // assignments having happened.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
        VikiBundleManager.getBeanWhenAvailable(ComProxyService.class, comProxyService -> this.comProxyService = comProxyService);
        VikiBundleManager.getBeanWhenAvailable(VikiDriverService.class, vikiDriverService -> this.vikiDriverService = vikiDriverService);
    }

    @Override
    public void executeSynced()
    {
        // The spinner stays up through the printer status query and the page construction, and is
        // hidden once the page is displayed.
        dialogManager.showSpinner(V.L("Common.WaitPlease"));

        WiFiStatus wifiStatus = fp.getWiFiStatus();

        SettingsPageEntity page = new SettingsPageEntity();

        // With no Wi-Fi status the page gets no items, leaving only the search action set below.
        // Otherwise the group lists five read-only values, and the runnable item leads to
        // connectToPhysicalPort.
        if(wifiStatus != null)
        {
            page.addItem(new SettingsGroupItem(V.L("Settings.Printer.ConnectionParameters"),
                    new BaseSettingsItem(V.L("Settings.Printer.Name"), wifiStatus.getOwnName()),
                    new BaseSettingsItem(V.L("Settings.Printer.OwnIP"), wifiStatus.getOwnIp()),
                    new BaseSettingsItem(V.L("Settings.Printer.MAC"), wifiStatus.getMac()),
                    new BaseSettingsItem(V.L("Settings.Printer.NetworkName"), wifiStatus.getNetworkName()),
                    new BaseSettingsItem(V.L("Settings.Printer.NetworkIP"), wifiStatus.getNetworkIp())
            ), new RunnableSettingsItem(V.L("Settings.Printer.ConnectToPhysicalPort"), V.L("Settings.Printer.ConnectToPhysicalPort.Description"), this::connectToPhysicalPort));
        }

        // The floating action is added whether or not a status was read, so a printer search can
        // always be started from this page.
        page.setFabAction(new DialogServerAction(new DialogActionInfo(ExtendedIconType.PRINTER_SEARCH.getChar()).setSkin(ButtonSkin.getChangePrinterSkin()), searchWiFiPrinterScenario::run));

        settingsManager.showSettingPage(page);

        dialogManager.hideSpinner();
    }

    private void connectToPhysicalPort()
    {
        // Cancelling only closes the dialog; confirming runs changePrinterParameters, which
        // performs the port switch.
        dialogManager.showDialog(DialogsCommons.getConfirmPrinterDialog(V.L("Settings.Printer.ConnectingToPhysicalPort"),
                V.L("Settings.Printer.ConnectingToPhysicalPort.Description"), dialogManager::closeDialog, this::changePrinterParameters));
    }

    private void changePrinterParameters()
    {
        dialogManager.showSpinner(V.L("Settings.Printer.Spinner.SettingUp"));

        String posPort;
        // Both branches below overwrite this entry with a service's POS port, so the value written
        // here remains only if a call between here and there throws.
        StartModuleConfig.setProviderPort(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "");

        ServiceState vikiDriverServiceState = vikiDriverService.getState();
        ServiceState comProxyServiceState = comProxyService.getState();

        // Without the driver service the port comes from the COM proxy
        if(vikiDriverServiceState == ServiceState.NOT_INSTALLED)
        {
            // The proxy is started only when it is not already running; its port list then
            // supplies the POS port.
            if(comProxyServiceState != ServiceState.RUNNING)
            {
                comProxyService.start();
            }

            posPort = comProxyService.getPorts().posPort;
            // The port goes both to the stored configuration and to the provider object, which
            // restartConnection then starts.
            StartModuleConfig.setProviderPort(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, posPort);
            fp.getProvider().setPort(posPort);
        }
        else
        {
            // In every driver state other than NOT_INSTALLED, the COM proxy is disabled unless its
            // start mode is already DISABLED, and the driver is started to supply the POS port.
            if(comProxyService.getStartMode() != ServiceStartMode.DISABLED)
            {
                comProxyService.disable();
            }

            vikiDriverService.start();
            posPort = vikiDriverService.getPorts().posPort;
            StartModuleConfig.setProviderPort(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, posPort);
            fp.getProvider().setPort(posPort);
        }

        restartConnection();
    }

    @Override
    public String getHeaderTitle()
    {
        return V.L("Settings.Printer.ConnectionParameters");
    }

    private void restartConnection()
    {
        try
        {
            dialogManager.showSpinner(V.L("Settings.Printer.Spinner.Connecting"));

            FiscalPrinterPlugin provider = fp.getProvider();
            // Any exception from this start call skips the success dialog and goes to the catch
            // branch.
            provider.startIfConfigured(10000L);

            showSuccessDialog();
        }
        catch(Exception e)
        {
            // The error dialog offers a soft restart with reason CONNECT_VIKIPRINT, or a retry.
            // Retry calls this method again, so the user can repeat the attempt until it succeeds
            // or they choose the restart.
            dialogManager.showDialog(DialogsFiscal.alertRestartOrRepeat(e.getMessage(), () -> shutdown.softRestartNow(ExitReason.CONNECT_VIKIPRINT), this::restartConnection));
        }
    }

    private void showSuccessDialog()
    {
        // Acknowledging the success dialog ends the scenario with a void result.
        dialogManager.showDialog(DialogsCommons.getSimplePrinterDialog(V.L("Settings.Printer.SettingsComplete"),
                V.L("Settings.Printer.Success.Connection"), V.L("Common.Buttons.GotIt"), this::completeScenarioVoidResult));
    }
}
