package ru.cynelin.customerdisplay.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;

import org.apache.commons.io.output.TeeOutputStream;
import org.apache.commons.lang3.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.customerdisplay.CustomerDisplayImpl;
import ru.vallera.pos.customerdisplay.CustomerDisplaySettings;
import ru.vallera.pos.customerdisplay.PluginState;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.SelectCustomerDisplayScenario;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRadioButton;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.touch.scenarios.ScenarioFixtures;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.touch.scenarios.purchase.CommonPurchaseHandler;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;
import ru.cynelin.utils.jmnds.customer_display.CustomerDisplayInfo;
import standins.display.AndroidDisplay;

/**
 * The Android customer display plug-in with the display's stand-in on loopback (HTTP on the helper's port 8081),
 * searched for over DNS-SD on loopback (net.mdns.interface): found by the search and chosen in the selection dialog
 * (SelectCustomerDisplayScenario), entered by address there, found again by its saved UUID after a restart, and
 * showing what is scanned in sale mode.
 */
public class CustomerDisplayAndroidPluginTest {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private final CustomerDisplaySettings settings = SettingsManager.getSettings(CustomerDisplaySettings.class);

    private ScenarioTestSupport support;
    private AndroidDisplay display;
    private HttpServer server;
    private JmDNS announcement;
    private CustomerDisplayAndroidPlugin plugin;

    @Rule
    public final TemporaryFolder displayData = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        support = new ScenarioTestSupport();
        startDisplay();
        server = HttpServer.create(new InetSocketAddress(LOOPBACK, 8081), 10);
        server.createContext("/", exchange -> {
            try {
                display.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws IOException {
        if (plugin != null) {
            plugin.disconnect();
        }
        if (announcement != null) {
            announcement.close();
        }
        if (server != null) {
            server.stop(0);
        }
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void searchFindsTheAnnouncedDisplay() throws Exception {
        announcement = display.announce(LOOPBACK, "Дисплей у кассы", 8081);
        plugin = new CustomerDisplayAndroidPlugin();

        CardInputDialogEntity dialog = search();
        CardRadioButton<NetworkDeviceInfo> found = radio(dialog, true);
        found.getValueProperty().set(true);
        confirm(dialog);

        waitOpen(plugin);
        assertEquals("Дисплей у кассы", found.getObject().getDeviceName());
        assertEquals(LOOPBACK.getHostAddress(), plugin.getInfo().getHost());
        assertEquals(display.getUuid(), settings.getUUID());
    }

    @Test(timeout = 60000)
    public void displayIsEnteredByAddress() throws Exception {
        plugin = new CustomerDisplayAndroidPlugin();

        CardInputDialogEntity dialog = search();
        CardRadioButton<NetworkDeviceInfo> manual = radio(dialog, false);
        manual.getValueProperty().set(true);
        ((CardInput) dialog.getItems().get(1)).init(LOOPBACK.getHostAddress());
        confirm(dialog);

        waitOpen(plugin);
        assertEquals(LOOPBACK.getHostAddress(), plugin.getInfo().getHost());
        assertEquals(display.getUuid(), settings.getUUID());
    }

    /** The register and the stand-ins both restart: the display comes back with the UUID the register saved. */
    @Test(timeout = 60000)
    public void savedDisplayIsFoundAgainAfterRestart() throws Exception {
        announcement = display.announce(LOOPBACK, "Дисплей у кассы", 8081);
        CustomerDisplayAndroidPlugin before = new CustomerDisplayAndroidPlugin();
        Properties code = new Properties();
        code.setProperty("wifi_ip", LOOPBACK.getHostAddress());
        before.connect(code);
        assertEquals(PluginState.OPEN, before.getState());
        announcement.close();
        startDisplay();
        announcement = display.announce(LOOPBACK, "Дисплей у кассы", 8081);

        plugin = new CustomerDisplayAndroidPlugin();
        assertNull(plugin.getInfo());
        plugin.open();

        waitOpen(plugin);
        assertEquals(LOOPBACK.getHostAddress(), plugin.getInfo().getHost());
        assertEquals(display.getUuid(), plugin.getInfo().getUuid());
        before.close();
    }

    /**
     * A product scanned in sale mode reaches the display (CustomerDisplayImpl with this plug-in from its shipped
     * descriptor, connected by address as the settings do): its line and the check's total.
     */
    @Test(timeout = 60000)
    public void scannedProductIsShownOnTheDisplay() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
        ScenarioFixtures.fiscalPrinterFfd105(fp, "1");
        CheckServiceImpl checkService = new CheckServiceImpl();
        TechProcessEventsImpl events = new TechProcessEventsImpl();
        support.close();
        support = new ScenarioTestSupport(fp, checkService, events, new TechProcessImpl(fp, checkService, events),
                mock(StartCatalogService.class));
        for (String file : new String[] {"plugins/customerDisplay-start-config.xml", "modules/customerDisplay-config.xml"}) {
            Files.createDirectories(Constants.PATH_CONFIG.resolve(file).getParent());
            Files.copy(Paths.get("dist/config", file), Constants.PATH_CONFIG.resolve(file));
        }
        CustomerDisplayImpl customerDisplay = new CustomerDisplayImpl(mock(VikiCatalogService.class));
        support.context().registerBean(CustomerDisplay.class, () -> customerDisplay);
        support.context().getBean(CustomerDisplay.class); // handed to the scenarios waiting for it
        Properties address = new Properties();
        address.setProperty("wifi_ip", LOOPBACK.getHostAddress());
        ThreadUtils.waitWhile(() -> {
            customerDisplay.connect("start", address);
            return customerDisplay.getConfiguredPlugins().stream().anyMatch(p -> p.getState() == PluginState.OPEN);
        }, Duration.ofMillis(100), Duration.ofSeconds(30));
        plugin = (CustomerDisplayAndroidPlugin) customerDisplay.getConfiguredPlugins().get(0);
        ProductEntity product = new ProductPieceEntity().setItem("4600001").setName("Хлеб").setTax(Tax.NDS_10)
                .setPrecision(1.0).setPrice(new PriceEntity().setPrice(4550L));
        product.setProductConfig(new ProductConfig());

        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new TeeOutputStream(out, shown), true, "UTF-8"));
        try {
            ((CommonPurchaseHandler) support.scenario(SaleMode.class)).onProductFoundByBarcode(product);
            ThreadUtils.waitWhile(() -> shown.toString().contains("Display [purchase]"), Duration.ofMillis(100), Duration.ofSeconds(20));
        } finally {
            System.setOut(out);
        }
        String screen = StringUtils.substringAfter(shown.toString("UTF-8"), "Display [purchase]");
        assertTrue(screen, screen.contains("Хлеб  1.0 шт x 45.5 = 45.5"));
        assertTrue(screen, screen.contains("ИТОГО 45.5"));
    }

    /** The display's event port is not up yet when the register starts listening: it connects once it is. */
    @Test(timeout = 60000)
    public void eventsConnectOnceTheDisplayComesUp() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, LOOPBACK)) {
            port = free.getLocalPort();
        }
        CompletableFuture<Void> connected = new CompletableFuture<>();
        SocketEventManager events = new SocketEventManager();
        events.addEvent(new SocketEventManager.SocketEvent() {
            public void onEvent(String message) { }

            public void onConnectionLost() { }

            public void onConnected() {
                connected.complete(null);
            }
        });
        events.start(LOOPBACK.getHostAddress(), port);
        ThreadUtils.sleep(Duration.ofSeconds(1));
        try (ServerSocket displayEvents = new ServerSocket(port, 1, LOOPBACK)) {
            connected.get(10, TimeUnit.SECONDS);
        } finally {
            events.stop();
        }
    }

    /** Starts the display's stand-in (its HTTP server, started once, serves the latest) on its data folder. */
    private void startDisplay() throws IOException {
        try (ServerSocket free = new ServerSocket(0, 1, LOOPBACK)) {
            display = new AndroidDisplay(free.getLocalPort(), displayData.getRoot().toPath());
        }
        display.startEvents();
    }

    /** Starts the plug-in's search as the settings page does, choosing in the selection dialog; returns that dialog. */
    private CardInputDialogEntity search() throws InterruptedException {
        CompletableFuture.runAsync(() -> plugin.search(this::select));
        return support.nextDialog(CardInputDialogEntity.class, 30);
    }

    private CustomerDisplayInfo select(Set<CustomerDisplayInfo> displays) {
        return (CustomerDisplayInfo) support.scenario(SelectCustomerDisplayScenario.class).runWith(new HashSet<>(displays)).orElse(null);
    }

    /** The dialog's item of a found display (with its address) or the manual entry item (without). */
    @SuppressWarnings("unchecked")
    private static CardRadioButton<NetworkDeviceInfo> radio(CardInputDialogEntity dialog, boolean found) {
        return ((CardGroup) dialog.getItems().get(0)).getItems().stream()
                .map(item -> (CardRadioButton<NetworkDeviceInfo>) item)
                .filter(item -> (item.getObject().getHost() != null) == found)
                .findFirst().orElseThrow(AssertionError::new);
    }

    private static void confirm(CardInputDialogEntity dialog) throws Exception {
        Field confirm = CardInputDialogEntity.class.getDeclaredField("rightAction");
        confirm.setAccessible(true);
        ((DialogServerAction) confirm.get(dialog)).getOnAction().run();
    }

    private static void waitOpen(CustomerDisplayAndroidPlugin plugin) {
        ThreadUtils.waitWhile(() -> plugin.getState() == PluginState.OPEN, Duration.ofMillis(100), Duration.ofSeconds(40));
        assertEquals(PluginState.OPEN, plugin.getState());
    }
}
