package ru.cynelin.edo.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.awt.image.BufferedImage;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.edo.EdoContact;
import ru.cynelin.edo.EdoReglament;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.RawEdoDoc;
import ru.cynelin.edo.db.EdoDAO;
import ru.cynelin.edo.db.SimpleDocument;
import ru.cynelin.rutoken.RutokenOnStandIn;
import ru.cynelin.utils.PDFUtils;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoSettings;
import standins.edo.EdoStandIn;

/**
 * The EDO Light plug-in (past the EDO licence of EdoModuleImpl, as the module calls it) against the EDO operator
 * stand-in, signing in with the remote Rutoken stand-in; the documents it saves are what its DAO (a mock) hands
 * back, as EdoDAOImpl does.
 */
public class EdoLightOnStandInTest {

    private Path data;
    private EdoStandIn operator;
    private RutokenOnStandIn rutoken;
    private String oldUrl;
    private EdoLightPlugin plugin;
    private final Map<String, Map<String, RawEdoDoc>> saved = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("edo-standin");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        operator = new EdoStandIn(port, data, "2BM-7700000001-1");
        operator.start();
        rutoken = new RutokenOnStandIn("7700000001");
        EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
        oldUrl = edoSettings.getUrl();
        edoSettings.getConfig().setString("url", "http://127.0.0.1:" + port + "/");
        EdoDAO dao = mock(EdoDAO.class);
        plugin = new EdoLightPlugin(dao);
        doAnswer(call -> {
            RawEdoDoc raw = call.getArgument(1);
            Map<String, RawEdoDoc> flow = new HashMap<>();
            flow.put(raw.getTransactionCode(), raw);
            flow.put("VALUES", new SimpleDocument(plugin, flow));
            return saved.put(raw.getDocFlowId(), flow);
        }).when(dao).saveRawDocument(eq(EdoProvider.EDO_LIGHT), any(RawEdoDoc.class), any(LocalDateTime.class));
        when(dao.getAllDocuments(eq(EdoProvider.EDO_LIGHT), eq(plugin), any(), any())).thenAnswer(call -> new HashMap<>(saved));
    }

    @After
    public void tearDown() throws Exception {
        operator.stop();
        rutoken.close();
        EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
        if (oldUrl == null) {
            edoSettings.getConfig().removeProperty("url");
        } else {
            edoSettings.getConfig().setString("url", oldUrl);
        }
        FileUtils.deleteDirectory(data.toFile());
    }

    private EdoWayBill load(String id) {
        return plugin.getAllDocuments(true, true, 1, p -> { }, t -> { }, p -> { }, p -> false).get(id);
    }

    @Test(timeout = 30000)
    public void nonformalizedPdfIsShownAsAnImage() throws Exception {
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.addPage(new PDPage());
            pdf.getDocumentInformation().setTitle("Письмо 7");
            pdf.save(data.resolve("edo/in/L7.pdf").toFile());
        }

        EdoWayBill letter = load("L7");
        BufferedImage image = PDFUtils.pdfToPng(plugin.getDocumentContent(letter).getData(), 400, p -> { });

        assertEquals(EdoReglament.Nonformalized, letter.getEdoReglament());
        assertEquals("Письмо 7", letter.getNumber());
        assertTrue(plugin.getDocumentContent(letter).isPDF());
        // two letter pages (612 x 792 points) one under the other, 400 wide
        assertEquals(400, image.getWidth());
        assertEquals(2 * 517, image.getHeight());
    }

    @Test(timeout = 30000)
    public void annulmentOfferedAndAcceptedBySeller() throws Exception {
        Files.copy(Paths.get("stubs/standins/edo/upd-example.xml"), data.resolve("edo/in/U1.xml"));

        plugin.sendCancellationOffer(load("U1"), "Ошибка в цене");
        assertTrue(load("U1").waitForCancellation());
        Files.write(data.resolve("edo/in/U1.annulment"), "accept".getBytes(StandardCharsets.UTF_8));

        assertTrue(load("U1").cancellationFinished());
    }

    @Test(timeout = 30000)
    public void incomingContactIsAccepted() throws Exception {
        Files.write(data.resolve("edo/contacts.txt"), "2BM-7700000002-1\tООО Поставщик\t7700000002\t770001002\tIncoming\n"
                .getBytes(StandardCharsets.UTF_8));

        EdoContact contact = plugin.getContacts().get("2BM-7700000002-1");
        assertTrue(contact.isIncoming());
        plugin.acceptContact(contact);

        assertTrue(plugin.getContacts().get("2BM-7700000002-1").isAccepted());
        assertEquals("2BM-7700000001-1", plugin.getOwnId());
    }

    @Test(timeout = 30000)
    public void reviseActIsReadFromItsSendersTitle() throws Exception {
        Files.copy(Paths.get("stubs/standins/edo/revise-example.xml"), data.resolve("edo/in/R1.xml"));

        EdoWayBill act = load("R1");

        assertEquals(EdoReglament.Formalized, act.getEdoReglament());
        assertEquals("ООО \"Поставщик\"", act.getShipperName());
        assertEquals("АС-1", plugin.getReviseTitle(act).getFile().getДокумент().getНомерАкт());
    }
}
