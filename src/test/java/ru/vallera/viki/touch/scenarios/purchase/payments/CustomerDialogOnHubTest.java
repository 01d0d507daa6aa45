package ru.vallera.viki.touch.scenarios.purchase.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.HubServerBridgeImpl;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CustomerInsertType;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.gwt.entities.dialog.card.CardBorderInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.touch.scenarios.purchase.CommonPurchaseHandler;
import servers.hub.HubStandIn;

/**
 * The sale's "add customer" dialog finds the customer of the hub (its stand-in) by the phone typed as a phone, and by
 * a card typed with its PP- prefix as a card.
 */
public class CustomerDialogOnHubTest {

    private static final String[] SERVER_KEYS = {"hubHost", "hubPort", "owner"};

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final ExternalLoyaltyModule loyalty = mock(ExternalLoyaltyModule.class);
    private final SafeConfiguration servers = SettingsManager.getSettings(ServerSettings.class).getConfig();
    private final SafeConfiguration licence = SettingsManager.getSettings(LicenseSettings.class).getConfig();
    private final String[] kept = new String[SERVER_KEYS.length + 1];
    private Path home;
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < SERVER_KEYS.length; i++) {
            kept[i] = servers.getString(SERVER_KEYS[i]);
        }
        kept[SERVER_KEYS.length] = licence.getString("uuid");
        String uuid = kept[SERVER_KEYS.length] != null ? kept[SERVER_KEYS.length] : UUID.randomUUID().toString();
        home = Files.createTempDirectory("hub_customers");
        HubStandIn hub = new HubStandIn(home, 0);
        Files.write(home.resolve("cashes.properties"), (uuid + "=shop\n").getBytes(StandardCharsets.UTF_8));
        Files.write(home.resolve("customers").resolve("79001234567.json"),
                "{\"name\":\"Иван\",\"phone\":\"79001234567\",\"card\":\"PP-123456\",\"cards\":[\"PP-123456\"]}".getBytes(StandardCharsets.UTF_8));
        hub.start();
        servers.setString("hubHost", "http://127.0.0.1");
        servers.setString("hubPort", String.valueOf(hub.getPort()));
        servers.setString("owner", "shop");
        licence.setString("uuid", uuid);
        HubServerBridgeImpl bridge = new HubServerBridgeImpl(checkService, fp, mock(StartCatalogService.class),
                mock(StartLoyalService.class), mock(ErpConnector.class), mock(KonturMarketConnector.class));
        bridge.start();
        support = new ScenarioTestSupport(fp, checkService, events, new TechProcessImpl(fp, checkService, events), bridge, loyalty);
    }

    @After
    public void tearDown() throws Exception {
        if (support != null) {
            support.close();
        }
        for (int i = 0; i <= SERVER_KEYS.length; i++) {
            SafeConfiguration config = i < SERVER_KEYS.length ? servers : licence;
            String key = i < SERVER_KEYS.length ? SERVER_KEYS[i] : "uuid";
            if (kept[i] == null) {
                config.removeProperty(key);
            } else {
                config.setString(key, kept[i]);
            }
        }
        FileUtils.deleteDirectory(home.toFile());
    }

    private PurchaseCustomerEntity typeInDialog(String value) throws Exception {
        CompletableFuture<?> done = CompletableFuture.runAsync(() -> ((CommonPurchaseHandler) support.scenario(SaleMode.class)).onSendToCustomer());
        CardInputDialogEntity dialog = support.nextDialog(CardInputDialogEntity.class, 20);
        ((CardBorderInput) ((CardGroup) dialog.getItems().get(0)).getItems().get(0)).setInputValue(value);
        Field save = CardInputDialogEntity.class.getDeclaredField("rightAction");
        save.setAccessible(true);
        ((DialogServerAction) save.get(dialog)).getOnAction().run();
        done.get(20, TimeUnit.SECONDS);
        return checkService.getCheck().getCustomer();
    }

    @Test(timeout = 60000)
    public void customerIsFoundByTypedPhone() throws Exception {
        PurchaseCustomerEntity customer = typeInDialog("79001234567");

        assertEquals(CustomerInsertType.PHONE, customer.getInsertType());
        assertEquals("+79001234567", customer.getInsertValue());
        assertTrue(customer.isLoyal());
        assertEquals("PP-123456", customer.getCard());
    }

    @Test(timeout = 60000)
    public void cardTypedWithPrefixIsTakenAsCard() throws Exception {
        when(loyalty.isCustomerCard("pp-123456")).thenReturn(true); // the dialog lets a value its loyalty knows through

        PurchaseCustomerEntity customer = typeInDialog("pp-123456");

        assertEquals(CustomerInsertType.CARD, customer.getInsertType());
        assertEquals("PP-123456", customer.getInsertValue());
        assertTrue(customer.isLoyal());
        assertEquals("79001234567", customer.getPhone());
    }
}
