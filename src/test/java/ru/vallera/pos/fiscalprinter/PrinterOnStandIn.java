package ru.vallera.pos.fiscalprinter;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.withPurchaseDevices;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.fiscalprinter.atol.AtolPrinter;
import ru.vallera.pos.fiscalprinter.pirit.PiritPrinter;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import vikiprint.VikiPrintDevice;

/**
 * A new virtual printer of a driver stand-in (its state file in logs/ removed) as the chosen fiscal printer: the
 * plug-in started as startIfConfigured starts it on Windows, FiscalPrinterImpl connected to it, the tech process
 * and the check service on it. {@link #close()} puts back the files under config/ and the shop and OFD settings
 * that the plug-in takes from the printer's registration.
 */
public final class PrinterOnStandIn implements AutoCloseable {

    public final CheckServiceImpl checkService = new CheckServiceImpl();
    public final FiscalPrinterImpl fp;
    public final TechProcessImpl tp;
    private final Path printout;
    private final String provider;
    private final ScenarioTestSupport support;
    private final CashSettings cash = SettingsManager.getSettings(CashSettings.class);
    private final OfdSettings ofd = SettingsManager.getSettings(OfdSettings.class);
    private final String[] shop = {cash.getShopINN(), cash.getShopOrganization(), cash.getShopAddress(), cash.getPaymentPlace()};
    private final OfdProvider ofdProvider = ofd.getOfdProvider();
    private long printedBefore;

    /**
     * @param device the name of the printer's files in logs/ (atol, mercury)
     * @param beans more beans the scenarios take (beside the printer, tech process, check service and devices)
     */
    public PrinterOnStandIn(String provider, FiscalPrinterPlugin plugin, String device, Object... beans) throws Exception {
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_" + device + "_state.properties"));
        printout = Paths.get("logs", "fiscalPrinter_" + device + "_printout.txt");
        this.provider = provider;
        fp = printer(plugin);
        TechProcessEventsImpl events = new TechProcessEventsImpl();
        tp = new TechProcessImpl(fp, checkService, events);
        Object[] own = {fp, checkService, events, tp};
        Object[] all = Arrays.copyOf(own, own.length + beans.length);
        System.arraycopy(beans, 0, all, own.length, beans.length);
        support = new ScenarioTestSupport(withPurchaseDevices(all));
        fp.start();
        assertTrue(String.valueOf(fp.getExceptionOnStart()), fp.isConnected());
        markPrinted();
    }

    /** The ATOL plug-in, started as startIfConfigured starts it on Windows (off Windows it does not start itself). */
    public static AtolPrinter atol() {
        return new AtolPrinter() {
            @Override
            public boolean startIfConfigured(long detectTimeout) {
                start();
                return true;
            }
        };
    }

    /** The ViKi Print plug-in connected by the port of the given virtual ViKi Print. */
    public static PiritPrinter vikiPrint(VikiPrintDevice device) {
        PiritPrinter plugin = new PiritPrinter();
        plugin.setPort("127.0.0.1:" + device.getPort());
        return plugin;
    }

    @SuppressWarnings("unchecked")
    private FiscalPrinterImpl printer(FiscalPrinterPlugin plugin) {
        PluginsLoader<FiscalPrinterPlugin> loader = mock(PluginsLoader.class);
        when(loader.getCurrentProvider()).thenReturn(provider);
        when(loader.loadPlugin(provider)).thenReturn(plugin);
        return new FiscalPrinterImpl(loader);
    }

    /**
     * The program started again: this printer stopped, a new one started with the given new plug-in on the same
     * virtual printer (its state file kept).
     */
    public FiscalPrinterImpl restarted(FiscalPrinterPlugin plugin) throws Exception {
        fp.forceStop();
        FiscalPrinterImpl restarted = printer(plugin);
        restarted.start();
        assertTrue(String.valueOf(restarted.getExceptionOnStart()), restarted.isConnected());
        return restarted;
    }

    /** The scenarios and beans joined on this printer (the UI side mocks). */
    public ScenarioTestSupport support() {
        return support;
    }

    /** From now on {@link #printout()} gives what the printer writes. */
    public void markPrinted() throws Exception {
        printedBefore = Files.exists(printout) ? Files.size(printout) : 0;
    }

    /** What the printer wrote to its file since the last {@link #markPrinted()}. */
    public String printout() throws Exception {
        byte[] all = Files.readAllBytes(printout);
        return new String(Arrays.copyOfRange(all, (int) printedBefore, all.length), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        fp.forceStop();
        cash.setShopINN(shop[0]);
        cash.setShopOrganization(shop[1]);
        cash.setShopAddress(shop[2]);
        cash.setPaymentPlace(shop[3]);
        ofd.setOfdProvider(ofdProvider);
        support.close();
    }
}
