package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.server.crpt.CRPTConnector;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.vallera.pos.catalog.service.start.CatalogTestDatabase;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.pirit.PiritPrinter;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.purchase.CommonPurchaseHandler;
import ru.vallera.viki.user.VikiUserService;
import vikiprint.VikiPrintDevice;

/**
 * Marked shoes of the catalog sold on the virtual ViKi Print through the sale scenarios: the code is checked by the
 * printer against the marking stand-in's codes file and printed with the position.
 */
public class MarkedSaleOnVikiPrintTest {

    private static final Path CODES = Paths.get("config", "standins", "crpt", "codes.txt");
    private static final String CODE = "010460123456789321ABCDEFGHIJKLM";
    private static final String SCANNED = CODE + ParsedExciseBarcode.GS + "91EE10" + ParsedExciseBarcode.GS
            + "92AbCdEfGhIjKlMnOpQrStUvWxYz0123456789+/=abcde";

    private final EdoSettings edo = SettingsManager.getSettings(EdoSettings.class);
    private final boolean useShoes = edo.isUseShoesRegistration();
    private final boolean hideWarning = edo.isHideWarnMarkedNotActivated();
    private CatalogTestDatabase db;
    private VikiPrintDevice device;
    private PrinterOnStandIn printer;
    private CommonPurchaseHandler sale;

    @Before
    public void setUp() throws Exception {
        edo.setUseShoesRegistration(true);
        edo.setHideWarnMarkedNotActivated(true); // the printer is not registered for excise goods
        db = CatalogTestDatabase.open("catalog_marked_test");
        db.catalog().importKabinetSearchProduct(new ProductMeta().setName("Туфли").setType(ProductType.SHOES).setMarked(true)
                .setCrptProductGroup(CRPTProductGroup.shoes).setTax(TaxMeta.NDS_20).setPrecision(1.0).setMeasure("шт")
                .setPrice(300000L).setBarcodes(Collections.singleton("4601234567893")));
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_vikiprint_state.properties")); // a new printer
        device = new VikiPrintDevice(0);
        PiritPrinter plugin = new PiritPrinter();
        plugin.setPort("127.0.0.1:" + device.getPort());
        printer = new PrinterOnStandIn("vikiprint", plugin, "vikiprint", db.catalog(), mock(VikiUserService.class),
                mock(CRPTConnector.class));
        // the printer's closing puts back the files under config/, this one too
        Files.createDirectories(CODES.getParent());
        Files.write(CODES, (CODE + "\tintroduced\n").getBytes(StandardCharsets.UTF_8));
        openShift(printer.tp, true);
        sale = (CommonPurchaseHandler) printer.support().scenario(SaleMode.class);
    }

    @After
    public void tearDown() throws Exception {
        edo.setUseShoesRegistration(useShoes);
        edo.setHideWarnMarkedNotActivated(hideWarning);
        if (db != null) { // PostgreSQL answered
            printer.close();
            device.close();
            db.close();
        }
    }

    @Test(timeout = 60000)
    public void theCodeOfAMarkedProductIsAskedCheckedAndPrinted() throws Exception {
        CompletableFuture<Void> added = CompletableFuture.runAsync(
                () -> sale.onProductFoundByBarcode(db.catalog().processBarcode("4601234567893")));
        printer.support().nextDialog(SimpleDialogEntity.class, 20); // the code is asked
        EventManager.eventBarcode(SCANNED);
        added.get(20, TimeUnit.SECONDS);
        assertPrinted();
    }

    @Test(timeout = 60000)
    public void aMarkingCodeScannedAloneSellsItsProduct() throws Exception {
        CompletableFuture.runAsync(() -> sale.onMarkedBarcode(ParsedExciseBarcode.of(SCANNED))).get(20, TimeUnit.SECONDS);
        assertPrinted();
    }

    private void assertPrinted() throws Exception {
        PurchaseEntity sold = closeWithCash(printer.tp, printer.checkService.getCheck(), 300000L);
        assertEquals(0b1100, sold.getPositions().get(0).getTag_2106() & 0b1100); // in circulation by the codes file
        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*Туфли\\n.*  \\[М\\+?\\] КМ: " + CODE + "\\n.*"));
    }
}
