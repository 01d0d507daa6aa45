package ru.cynelin.edo.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.LocalHttpServer;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.TestSettings;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.cynelin.edo.EdoDocumentContent;
import ru.cynelin.edo.EdoReglament;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.RawEdoDoc;
import ru.cynelin.edo.db.EdoDAO;
import ru.cynelin.edo.db.SimpleDocument;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.hub.domain.edo.EdoUnsuccessfulResponseException;

/**
 * Плагин ЭДО Лайт против маленького HTTP-сервера: адрес берется из url в настройках ЭДО, документы
 * хранит EdoDAO (здесь - mock, отвечающий как EdoDAOImpl: транзакции документооборота и «VALUES»).
 */
public class EdoLightPluginTest {

    private static final String UPD = ""
            + "<Файл ИдФайл=\"ON_NSCHFDOPPR_2BM-2_2BM-1_20240201_1\">"
            + "<СвУчДокОбор ИдОтпр=\"2BM-1\" ИдПол=\"2BM-2\"/>"
            + "<Документ><СвСчФакт НомерСчФ=\"15\" ДатаСчФ=\"01.02.2024\">"
            + "<СвПрод><ИдСв><СвЮЛУч НаимОрг=\"ООО Поставщик\" ИННЮЛ=\"7700000000\" КПП=\"770001001\"/></ИдСв></СвПрод>"
            + "</СвСчФакт>"
            + "<ТаблСчФакт><СведТов НаимТов=\"Вода\" КолТов=\"3\" ЦенаТов=\"50\" НалСт=\"без НДС\"/></ТаблСчФакт>"
            + "</Документ></Файл>";

    private HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();

    private String oldUrl;
    private Object oldTestMode;
    private EdoDAO dao;
    private EdoLightPlugin plugin;

    @Before
    public void setUp() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            requests.incrementAndGet();
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            received.put(key, IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            received.put(key + " ?", String.valueOf(exchange.getRequestURI().getQuery()));
            byte[] body = answers.getOrDefault(key, "{\"errors\":[{\"error_message\":\"Не найдено\"}]}".getBytes(StandardCharsets.UTF_8));
            LocalHttpServer.reply(exchange, statuses.getOrDefault(key, answers.containsKey(key) ? 200 : 404), body);
        });

        EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
        oldUrl = edoSettings.getUrl();
        edoSettings.getConfig().setString("url", LocalHttpServer.url(server) + "/");
        TestSettings testSettings = SettingsManager.getSettings(TestSettings.class);
        oldTestMode = testSettings.getConfig().getProperty("test_mode");

        // вход: в режиме автотестов Рутокен возвращает данные как есть
        testSettings.getConfig().setProperty("test_mode", "true");
        answer("GET /auth/key", "{\"uuid\":\"U1\",\"data\":\"challenge\"}");
        answer("POST /auth/sign-in", "{\"token\":\"T1\",\"type\":\"Bearer\"}");

        dao = mock(EdoDAO.class);
        plugin = new EdoLightPlugin(dao);
    }

    @After
    public void tearDown() {
        server.stop(0);
        EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
        if (oldUrl == null) {
            edoSettings.getConfig().removeProperty("url");
        } else {
            edoSettings.getConfig().setString("url", oldUrl);
        }
        TestSettings testSettings = SettingsManager.getSettings(TestSettings.class);
        if (oldTestMode == null) {
            testSettings.getConfig().removeProperty("test_mode");
        } else {
            testSettings.getConfig().setProperty("test_mode", oldTestMode);
        }
    }

    private void answer(String key, String body) {
        answers.put(key, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Как EdoDAOImpl: сохраненные документы по документооборотам, разбор плагином под ключом «VALUES» */
    private void daoReturnsSaved(List<RawEdoDoc> saved) {
        when(dao.getAllDocuments(eq(EdoProvider.EDO_LIGHT), eq(plugin), any(), any())).thenAnswer(call -> {
            Map<String, Map<String, RawEdoDoc>> result = new HashMap<>();
            for (RawEdoDoc raw : saved) {
                Map<String, RawEdoDoc> flow = new HashMap<>();
                flow.put(raw.getTransactionCode(), raw);
                flow.put("VALUES", new SimpleDocument(plugin, flow));
                result.put(raw.getDocFlowId(), flow);
            }
            return result;
        });
    }

    @Test(timeout = 20000)
    public void documentListIsLoadedAndMappedIntoWayBills() {
        answer("GET /incoming-documents", "{\"items\":["
                + "{\"id\":\"F1\",\"type\":504,\"status\":3},"
                + "{\"id\":\"F2\",\"type\":111,\"status\":2},"
                + "{\"id\":\"F3\",\"type\":504,\"status\":4}],"
                + "\"has_next_page\":false}");
        answer("GET /incoming-documents/F1/content", UPD);
        // сохраненное плагином становится тем, что вернет БД
        List<RawEdoDoc> saved = new ArrayList<>();
        doAnswer(call -> saved.add(call.getArgument(1))).when(dao)
                .saveRawDocument(eq(EdoProvider.EDO_LIGHT), any(RawEdoDoc.class), any(LocalDateTime.class));
        daoReturnsSaved(saved);
        List<Integer> pages = new ArrayList<>();

        Map<String, EdoWayBill> page = plugin.getAllDocuments(true, true, 1, pages::add, t -> { }, p -> { }, p -> false);

        assertEquals("limit=20&offset=0", received.get("GET /incoming-documents ?"));
        // служебная квитанция (F2) и уже подписанный новый документ (F3) не загружаются
        assertEquals(1, saved.size());
        assertEquals("DELIVERED_SIGN", saved.get(0).getPackageStateSystemName());
        assertEquals(List.of(1), pages);
        assertEquals(List.of("F1"), new ArrayList<>(page.keySet()));

        EdoWayBill wayBill = page.get("F1");
        assertEquals(EdoReglament.Invoice, wayBill.getEdoReglament());
        assertEquals("F1", wayBill.getDocFlowId());
        assertEquals("15", wayBill.getNumber());
        assertEquals("ООО Поставщик", wayBill.getShipperName());
        assertEquals("Требуется подпись", wayBill.getStatus());
        assertTrue(wayBill.needResign());
        assertTrue(wayBill.isNotProcessed());
        assertEquals(1, wayBill.getPositions().size());
    }

    @Test(timeout = 20000)
    public void acceptSendsEventAndItsSignature() {
        SettingsManager.getSettings(TestSettings.class).getConfig().setProperty("test_mode", "true");
        answer("POST /incoming-documents/F1/events", "{\"id\":\"E1\"}");
        statuses.put("POST /incoming-documents/F1/events", 201);
        answer("GET /incoming-documents/F1/events/E1/content", "<Файл ИдФайл=\"ON_NSCHFDOPPOK\"/>");
        answer("POST /incoming-documents/F1/events/E1/signature", "");
        EdoWayBill wayBill = new EdoWayBill().setDocFlowId("F1").setDocId("F1");

        plugin.acceptEdo(wayBill);

        assertTrue(received.get("POST /incoming-documents/F1/events").contains("\"status\":4"));
        assertTrue(received.get("POST /incoming-documents/F1/events").contains("\"acceptance\""));
        // в режиме автотестов Рутокен возвращает данные как есть: подпись - base64 содержимого события
        assertArrayEquals("<Файл ИдФайл=\"ON_NSCHFDOPPOK\"/>".getBytes(StandardCharsets.UTF_8),
                Base64.getDecoder().decode(received.get("POST /incoming-documents/F1/events/E1/signature")));
        assertTrue(wayBill.isAccepted());
        assertTrue(wayBill.isInProcess());
    }

    @Test(timeout = 20000)
    public void nonformalizedContentIsDownloadedOnceAndRecognised() {
        answer("GET /incoming-documents/F7/content", "%PDF-1.4 ...");
        EdoWayBill wayBill = new EdoWayBill().setDocFlowId("F7").setDocId("F7").setEdoReglament(EdoReglament.Nonformalized);

        EdoDocumentContent first = plugin.getDocumentContent(wayBill);
        int afterFirst = requests.get();
        EdoDocumentContent second = plugin.getDocumentContent(wayBill);

        assertTrue(first.isPDF());
        assertArrayEquals(first.getData(), second.getData());
        assertEquals(afterFirst, requests.get());
    }

    @Test(timeout = 20000)
    public void serverErrorIsReportedWithItsText() {
        answer("POST /incoming-documents/F1/events", "{\"errors\":[{\"error_message\":\"Документ уже подписан<html><body>500</body></html>\"}]}");
        statuses.put("POST /incoming-documents/F1/events", 500);
        EdoWayBill wayBill = new EdoWayBill().setDocFlowId("F1").setDocId("F1");

        try {
            plugin.acceptEdo(wayBill);
            fail("accepted without server consent");
        } catch (EdoUnsuccessfulResponseException e) {
            assertEquals("Документ уже подписан", e.getMessage());
        }
        assertFalse(wayBill.isAccepted());
        // вход (данные и токен) и отклоненное событие
        assertEquals(3, requests.get());
    }

    @Test(timeout = 20000)
    public void absentServerStopsLoadingBeforeTheDatabase() {
        server.stop(0);

        try {
            plugin.getAllDocuments(true, false, 1, p -> { }, t -> { }, p -> { }, p -> false);
            fail("documents loaded without a server");
        } catch (ServerUnavailableException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(LocalHttpServer.url(server)));
        }
        verify(dao, never()).getAllDocuments(any(), any(), any(), any());
    }
}
