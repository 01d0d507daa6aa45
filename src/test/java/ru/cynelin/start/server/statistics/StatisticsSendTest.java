package ru.cynelin.start.server.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.LocalHttpServer;
import ru.cynelin.start.server.statistics.domain.StatisticsResponse;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.db.PostgresService;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsFileRule;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.viki.user.VikiUserService;

/**
 * A new register (no start settings yet) sends its statistics to the statistics server of its settings, the tile
 * size it reports being the one the catalog shows when none is chosen.
 */
public class StatisticsSendTest {

    @Rule public final SettingsFileRule start = new SettingsFileRule("start.properties");

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private SafeConfiguration config;

    @Before
    public void setUp() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            LocalHttpServer.reply(exchange, 200, "{\"result\": \"OK\"}".getBytes(StandardCharsets.UTF_8));
        });
        config = SettingsManager.getSettings(ServerSettings.class).getConfig();
        config.setString("statisticsHost", "http://127.0.0.1");
        config.setString("statisticsPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        config.removeProperty("statisticsHost");
        config.removeProperty("statisticsPort");
        server.stop(0);
    }

    @Test(timeout = 60000)
    public void newRegisterSendsStatistics() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class);
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class, RETURNS_MOCKS);
        when(fp.isConnected()).thenReturn(true);
        when(fp.getInfo()).thenReturn(info);
        when(info.getFiscalModel()).thenReturn(VikiFiscalModel.VIKI_PRINT_57);
        StatisticsServerBridgeImpl statistics = new StatisticsServerBridgeImpl(fp, mock(VikiCatalogService.class), mock(VikiUserService.class),
                mock(Scales.class), mock(StartLoyalService.class), mock(CommandLine.class), mock(EgaisBridge.class),
                mock(PostgresService.class), mock(Bank.class), mock(PaymentSystem.class));
        CompletableFuture<StatisticsResponse> answer = new CompletableFuture<>();
        statistics.setResponseConsumer(answer::complete);
        statistics.start();

        statistics.sendStatistics();

        answer.get(30, TimeUnit.SECONDS);
        String request = received.poll(1, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("/statistics "));
        assertTrue(request, request.replace(" ", "").contains("\"tilesSizeType\":\"large\""));
        assertEquals(0, received.size());
    }
}
