package ru.cynelin.start.server.crpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import ru.cynelin.start.server.LocalHttpServer;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SaleAlcoholReportPosition;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.ApplicationContextProvider;
import ru.cynelin.edo.cis.Status;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.catalog.TapData;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.crpt.domain.MOD;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.hub.domain.CISInfo;

/**
 * The connector against a local stand-in of the «Честный ЗНАК» True API and its CDN: the address
 * comes from base_url / cdn_base_url in crpt.properties, tokens from the same file.
 */
public class CRPTConnectorImplTest {

    private static final Path CRPT_FILE = Constants.PATH_CONFIG.resolve("crpt.properties");
    private static final Path CRPT_BACKUP = Constants.CONFIG_BACKUP_DIR.resolve("crpt.properties");
    private static final List<String> KEYS = Arrays.asList("base_url", "cdn_base_url", "long_token", "short_token",
            "cdn_list", "cdn_list_time", "document_status_timeout");
    private static boolean fileExisted;
    private static boolean backupExisted;

    /** answer of the stand-in server for "METHOD /path?query", the body and the Host header */
    private interface Answer {
        String[] reply(String call, String body, String host);
    }

    private HttpServer server;
    private String url;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> auth = new ConcurrentHashMap<>();
    private volatile Answer answer;
    private SafeConfiguration crpt;
    private SafeConfiguration cash;
    private String shopInn;
    private CRPTConnectorImpl connector;

    @BeforeClass
    public static void remember() {
        fileExisted = Files.exists(CRPT_FILE);
        backupExisted = Files.exists(CRPT_BACKUP);
    }

    @AfterClass
    public static void cleanUp() throws Exception {
        if (!fileExisted) {
            Files.deleteIfExists(CRPT_FILE);
        }
        if (!backupExisted) {
            Files.deleteIfExists(CRPT_BACKUP);
        }
    }

    @Before
    public void start() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
            String body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            calls.add(call);
            bodies.put(call, body);
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            auth.put(call, token != null ? token : String.valueOf(exchange.getRequestHeaders().getFirst("X-API-KEY")));
            String[] reply = answer.reply(call, body, exchange.getRequestHeaders().getFirst("Host"));
            byte[] bytes = reply[1].getBytes(StandardCharsets.UTF_8);
            LocalHttpServer.reply(exchange, Integer.parseInt(reply[0]), bytes);
        });
        url = LocalHttpServer.url(server);
        crpt = SettingsManager.getSettings(CRPTSettings.class).getConfig();
        crpt.setString("base_url", url + "/api");
        crpt.setString("cdn_base_url", url + "/api");
        crpt.setString("long_token", "LT");
        crpt.setString("short_token", "ST");
        cash = SettingsManager.getSettings(CashSettings.class).getConfig();
        shopInn = cash.getString("shopINN");
        cash.setString("shopINN", "7700000000");

        FiscalPrinter fp = mock(FiscalPrinter.class);
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        when(fp.getInfo()).thenReturn(info);
        when(info.getFnNumber()).thenReturn("9999078900001234");
        // the signature of the Rutoken is stood in for by a visible transformation of the data
        connector = new CRPTConnectorImpl(fp, (data, detached) -> ((detached ? "DETACHED:" : "ATTACHED:") + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        server.stop(0);
        KEYS.forEach(crpt::removeProperty);
        crpt.save();
        if (shopInn == null) {
            cash.removeProperty("shopINN");
        } else {
            cash.setString("shopINN", shopInn);
        }
    }

    private static String[] ok(String body) {
        return new String[]{"200", body};
    }

    private static String signed(String data) {
        return Base64.getEncoder().encodeToString(("ATTACHED:" + data).getBytes(StandardCharsets.UTF_8));
    }

    @Test(timeout = 20000)
    public void longTokenIsTakenBySigningTheAuthKey() {
        answer = (call, body, host) -> call.endsWith("/auth/key") ? ok("{\"crptUuid\":\"u-1\",\"crptData\":\"challenge\"}")
                : ok("{\"token\":\"NEW\"}");

        assertEquals("NEW", connector.getLongToken(true));

        assertEquals(Arrays.asList("GET /api/v3/true-api/auth/key", "POST /api/v3/true-api/auth/simpleSignIn"), calls);
        String signIn = bodies.get("POST /api/v3/true-api/auth/simpleSignIn");
        assertTrue(signIn, signIn.contains("\"crptUuid\" : \"u-1\"") && signIn.contains("\"inn\" : \"7700000000\"")
                && signIn.contains("\"crptData\" : \"" + signed("challenge") + "\""));
        assertEquals("NEW", SettingsManager.getSettings(CRPTSettings.class).getLongToken());
    }

    @Test(timeout = 20000)
    public void shortTokenComesFromPermissiveAccess() {
        answer = (call, body, host) -> call.endsWith("/auth/key") ? ok("{\"crptUuid\":\"u-1\",\"crptData\":\"challenge\"}")
                : ok("{\"accessToken\":\"ST-2\"}");

        connector.refreshShortToken();

        assertTrue(bodies.get("POST /api/v3/true-api/auth/permissive-access").contains("\"data\" : \"" + signed("challenge") + "\""));
        assertEquals("ST-2", SettingsManager.getSettings(CRPTSettings.class).getShortToken());
    }

    @Test(timeout = 20000)
    public void modListIsReadPageByPageKeepingOnlyUsableMods() {
        answer = (call, body, host) -> call.endsWith("page=0")
                ? ok("{\"result\":[{\"fiasId\":\"f1\",\"address\":\"a1\"},{\"address\":\"no fias\"},{\"fiasId\":\"f2\",\"isBlockedEgais\":true}],\"nextPage\":true}")
                : ok("{\"result\":[{\"fiasId\":\"f3\"}],\"nextPage\":false}");

        List<MOD> mods = connector.requestFiasId();

        assertEquals(Arrays.asList("f1", "f3"), mods.stream().map(MOD::getFiasId).collect(Collectors.toList()));
        assertEquals("Bearer LT", auth.get("GET /api/v3/true-api/mods/list?page=1"));
    }

    @Test(timeout = 20000)
    public void expiredLongTokenIsRenewedAndTheRequestRepeated() {
        answer = (call, body, host) -> {
            if (call.endsWith("/auth/key")) {
                return ok("{\"crptUuid\":\"u-1\",\"crptData\":\"challenge\"}");
            }
            if (call.endsWith("/simpleSignIn")) {
                return ok("{\"token\":\"NEW\"}");
            }
            return calls.size() == 1 ? new String[]{"401", "{}"} : ok("{\"result\":[{\"fiasId\":\"f1\"}]}");
        };

        assertEquals(1, connector.requestFiasId().size());

        assertEquals(4, calls.size());
        assertEquals("Bearer NEW", auth.get("GET /api/v3/true-api/mods/list?page=0"));
    }

    @Test(timeout = 20000)
    public void absentServerGivesCRPTExceptionWithReport() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        crpt.setString("base_url", "http://127.0.0.1:" + port + "/api");
        try {
            connector.requestFiasId();
            fail();
        } catch (CRPTException e) {
            assertEquals("Сервер «Честный ЗНАК» недоступен", e.getMessage());
            assertTrue(e.canSkip());
            assertNotNull(e.getReportData());
        }
    }

    @Test(timeout = 20000)
    public void markCodeIsCheckedOnTheFastestCdnAndAFailedCdnIsSkipped() {
        String slow = url;
        String fast = "http://localhost:" + server.getAddress().getPort();
        answer = (call, body, host) -> {
            if (call.endsWith("/cdn/info")) {
                return ok("{\"code\":0,\"hosts\":[{\"host\":\"" + slow + "\"},{\"host\":\"" + fast + "\"}]}");
            }
            if (call.endsWith("/cdn/health/check")) {
                return ok("{\"code\":0,\"avgTimeMs\":" + (host.startsWith("localhost") ? 5 : 50) + "}");
            }
            return host.startsWith("localhost") ? new String[]{"503", "busy"}
                    : ok("{\"code\":0,\"reqId\":\"r-1\",\"reqTimestamp\":\"1700000000000\",\"codes\":[{\"cis\":\"0104601234567890215abcDEF\",\"gtin\":\"04601234567890\",\"realizable\":true,\"groupIds\":[3]}]}");
        };

        CISInfo info = connector.cisInfo("7700000000", "0104601234567890215abcDEF", false, CRPTProductGroup.tobacco);

        assertEquals(Status.INTRODUCED, info.getStatus());
        assertEquals("r-1", info.getReqId());
        assertNotNull(info.getReportData());
        String check = bodies.get("POST /api/v4/true-api/codes/check");
        assertTrue(check, check.contains("\"codes\" : [ \"0104601234567890215abcDEF\" ]") && check.contains("\"fiscalDriveNumber\" : \"9999078900001234\""));
        assertEquals("ST", auth.get("POST /api/v4/true-api/codes/check"));
        assertNotNull(SettingsManager.getSettings(CRPTSettings.class).getCdnInfoByHost().get(fast).getSkipTillTime());
        assertNull(SettingsManager.getSettings(CRPTSettings.class).getCdnInfoByHost().get(slow).getSkipTillTime());
    }

    @Test(timeout = 20000)
    public void rejectedMarkCodeCheckGivesTheServerMessage() {
        answer = (call, body, host) -> {
            if (call.endsWith("/cdn/info")) {
                return ok("{\"hosts\":[{\"host\":\"" + url + "\"}]}");
            }
            if (call.endsWith("/cdn/health/check")) {
                return ok("{\"code\":0,\"avgTimeMs\":5}");
            }
            return new String[]{"400", "{\"errorMessage\":\"Код не распознан\"}"};
        };
        try {
            connector.cisInfo("7700000000", "bad", false, null);
            fail();
        } catch (CRPTException e) {
            assertEquals("Код не распознан", e.getMessage());
            assertEquals(400, e.getHttpStatus());
            assertNotNull(e.getReportData());
        }
    }

    @Test(timeout = 20000)
    public void disaggregationFollowsTheChildrenOfABox() {
        answer = (call, body, host) -> body.contains("box")
                ? ok("[{\"cisInfo\":{\"cis\":\"box\",\"packageType\":\"LEVEL2\",\"ownerInn\":\"5000\",\"child\":[\"c1\",\"c2\"]}}]")
                : ok("[{\"cisInfo\":{\"cis\":\"c1\",\"parent\":\"box\",\"ownerInn\":\"5000\"}},{\"cisInfo\":{\"cis\":\"c2\",\"parent\":\"box\",\"ownerInn\":\"6000\"}}]");
        List<Double> progress = new ArrayList<>();

        List<CISInfo> result = connector.cisDisaggregation("5000", Collections.singletonList("box"), progress::add);

        assertEquals(Arrays.asList("box", "c1", "c2"), result.stream().map(CISInfo::getCis).collect(Collectors.toList()));
        assertTrue(result.get(1).isOwner());
        assertFalse(result.get(2).isOwner());
        assertEquals("[\"c1\",\"c2\"]", bodies.get("POST /api/v3/true-api/cises/info"));
        assertEquals(Double.valueOf(100d), progress.get(progress.size() - 1));
    }

    @Test(timeout = 20000)
    public void withdrawalDocumentIsSignedSentAndWaitedFor() throws Exception {
        answer = (call, body, host) -> call.contains("/lk/documents/create") ? ok("doc-1")
                : calls.size() < 3 ? ok("[{\"number\":\"doc-1\",\"status\":\"IN_PROGRESS\"}]")
                : ok("[{\"number\":\"doc-1\",\"status\":\"CHECKED_OK\"}]");
        List<String> statuses = new ArrayList<>();

        connector.sendWithdrawalDocument(new TareData("0104601234567890215abcDEF", "Пиво", 1500L, null, CRPTProductGroup.beer),
                (text, percent) -> statuses.add(text));

        assertEquals(Arrays.asList("POST /api/v3/true-api/lk/documents/create?pg=beer",
                "GET /api/v4/true-api/doc/doc-1/info?pg=beer&body=false",
                "GET /api/v4/true-api/doc/doc-1/info?pg=beer&body=false"), calls);
        JsonNode create = new ObjectMapper().readTree(bodies.get("POST /api/v3/true-api/lk/documents/create?pg=beer"));
        assertEquals("LK_RECEIPT", create.get("type").asText());
        String document = new String(create.get("productDocument").binaryValue(), StandardCharsets.UTF_8);
        assertTrue(document, document.contains("\"withdrawalTypeOther\":\"Списание остатка\""));
        assertEquals("DETACHED:" + document, new String(Base64.getDecoder().decode(create.get("signature").asText()), StandardCharsets.UTF_8));
        assertEquals("Обработан", statuses.get(statuses.size() - 1));
    }

    @Test(timeout = 20000)
    public void openTareDocumentCarriesTheBeerCodesOfTheReceipt() throws Exception {
        answer = (call, body, host) -> call.contains("/lk/documents/create") ? ok("doc-2") : ok("[{\"status\":\"CHECKED_OK\"}]");
        PositionEntity beer = new PositionEntity().setExciseBarcode("0104601234567893215abcDEF");
        beer.setProduct(new ProductEntity().setCrptProductGroup(CRPTProductGroup.beer));
        PositionEntity water = new PositionEntity().setExciseBarcode("0104601234567893215xyz");
        water.setProduct(new ProductEntity().setCrptProductGroup(CRPTProductGroup.water));
        PurchaseEntity receipt = new PurchaseEntity();
        receipt.setPositions(new ArrayList<>(Arrays.asList(beer, water)));

        connector.sendOpenTareDocument(receipt, (text, percent) -> { });

        JsonNode create = new ObjectMapper().readTree(bodies.get("POST /api/v3/true-api/lk/documents/create?pg=beer"));
        assertEquals("CONNECT_TAP", create.get("type").asText());
        JsonNode document = new ObjectMapper().readTree(create.get("productDocument").binaryValue());
        assertEquals("7700000000", document.get("participantInn").asText());
        assertEquals(1, document.get("codes").size());
        assertTrue(calls.contains("GET /api/v4/true-api/doc/doc-2/info?pg=beer&body=false"));
    }

    @Test
    public void tapRestIsWrittenOffInEgaisInDecalitres() throws Exception {
        EgaisBridge egais = mock(EgaisBridge.class);
        StartCatalogService catalog = mock(StartCatalogService.class);
        ProductSpiritsEntity product = new ProductSpiritsEntity();
        product.setAlcCodes(new HashSet<>(Collections.singleton("0300000000001")));
        when(catalog.getGoodsByItem("item-1")).thenReturn(product);
        EgaisRestsAct act = new EgaisRestsAct();
        when(egais.makeWriteOffShopAct(anyString(), anyList())).thenReturn(Collections.singletonList(act));
        GenericApplicationContext beans = new GenericApplicationContext();
        beans.registerBean(EgaisBridge.class, () -> egais);
        beans.registerBean(StartCatalogService.class, () -> catalog);
        beans.refresh();
        Field context = ApplicationContextProvider.class.getDeclaredField("context");
        context.setAccessible(true);
        ApplicationContext previous = (ApplicationContext) context.get(null);
        new ApplicationContextProvider().setApplicationContext(beans);
        try {
            connector.createEgaisWriteOffAct(new TapData(2, "0104601234567893215abcDEF", null, null, "item-1", "Пиво",
                    new BigDecimal("30"), new BigDecimal("12.5"), "beer"));
        } finally {
            new ApplicationContextProvider().setApplicationContext(previous);
            beans.close();
        }

        @SuppressWarnings("unchecked")
        ArgumentCaptor<List<SaleAlcoholReportPosition>> positions = ArgumentCaptor.forClass(List.class);
        verify(egais).makeWriteOffShopAct(anyString(), positions.capture());
        SaleAlcoholReportPosition position = positions.getValue().get(0);
        assertTrue(position.isKeg());
        assertEquals("0300000000001", position.getAlcCode());
        assertEquals(new BigDecimal("1.25"), position.getAmount());
        verify(egais).insertRestAct(act);
    }

    @Test(timeout = 20000)
    public void rejectedDocumentIsResentOnRetryButAnUnfinishedOneIsOnlyChecked() {
        answer = (call, body, host) -> ok("[{\"status\":\"CHECKED_NOT_OK\",\"errors\":[\"12: Неверная подпись\"]}]");
        try {
            connector.validateDocumentStatus("doc-1", CRPTProductGroup.beer, (text, percent) -> { });
            fail();
        } catch (CRPTException e) {
            assertEquals("Неверная подпись", e.getMessage());
            assertNull(e.getDocId());
        }

        crpt.setString("document_status_timeout", "0");
        answer = (call, body, host) -> ok("[{\"status\":\"IN_PROGRESS\"}]");
        try {
            connector.validateDocumentStatus("doc-1", CRPTProductGroup.beer, (text, percent) -> { });
            fail();
        } catch (CRPTException e) {
            assertEquals("doc-1", e.getDocId());
        }
    }

    @Test(timeout = 20000)
    public void rejectedDocumentGivesTheCodeOfItsDescription() {
        answer = (call, body, host) -> ok("[{\"status\":\"CHECKED_NOT_OK\",\"downloadDesc\":\"4: Неверный формат\"}]");
        try {
            connector.validateDocumentStatus("doc-1", CRPTProductGroup.beer, (text, percent) -> { });
            fail();
        } catch (CRPTException e) {
            assertEquals("Неверный формат", e.getMessage());
            assertEquals(4, e.getHttpStatus());
        }
    }
}
