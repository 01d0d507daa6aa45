package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.max.MaxIntegrationServiceStub;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.time.Now;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.limits.ProductLimitsServiceImpl;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.ProductRestrictionValidationScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The age check of a product with a minimum age, as the sale asks it (isAllowToSale), with the MAX bean of
 * modules.xml: the buyer's MAX code scanned at the age dialog confirms an adult and refuses a minor, by the birth
 * dates the MAX stand-in holds for the codes.
 */
public class MaxAgeCheckTest {

    private static final Path CODES = Paths.get("stubs", "ru", "cynelin", "max", "codes.txt");

    private byte[] codes;
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        codes = Files.readAllBytes(CODES);
        Files.write(CODES, ("ADULT\t" + Now.localDate().minusYears(18).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                + "\nMINOR\t" + Now.localDate().minusYears(18).plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                + "\n").getBytes(StandardCharsets.UTF_8));
        support = new ScenarioTestSupport(new CheckServiceImpl(), new TechProcessEventsImpl(),
                new ProductLimitsServiceImpl(mock(DBService.class, RETURNS_MOCKS)), mock(EgaisBridge.class),
                mock(FiscalPrinter.class), new MaxIntegrationServiceStub());
    }

    @After
    public void tearDown() throws Exception {
        if (support != null) {
            support.close();
        }
        Files.write(CODES, codes);
    }

    /** Adds a product for 18+ and scans the buyer's code at the age dialog; the sale's answer */
    private boolean sellScanning(String code) throws Exception {
        ProductEntity product = new ProductEntity();
        product.setName("Энергетик");
        product.setMinAge(18);
        product.setTax(Tax.NDS_10);
        product.setPrice(new PriceEntity().setPrice(9900L));
        ProductRestrictionValidationScenario scenario = support.scenario(ProductRestrictionValidationScenario.class);
        CompletableFuture<Boolean> allowed = CompletableFuture.supplyAsync(() -> scenario.isAllowToSale(new ProductHandler(product)));
        assertEquals(DialogImage.MAX_CIRCLE, support.nextDialog(SimpleDialogEntity.class, 20).getInfo().getImage());
        // the scenario takes scans once the dialog is on the screen: scan until it answers
        for (int tries = 0; !allowed.isDone(); tries++) {
            ((ProductRestrictionValidationScenarioImpl) scenario).onUnhandledBarcode(code);
            try {
                SimpleDialogEntity refusal = support.nextDialog(SimpleDialogEntity.class, 1);
                assertEquals(DialogImage.MAX, refusal.getInfo().getImage());
                refusal.getLeftAction().get().getOnAction().run();
            } catch (AssertionError e) {
                if (tries == 10) {
                    throw e;
                }
            }
        }
        return allowed.get(20, TimeUnit.SECONDS);
    }

    @Test(timeout = 60000)
    public void minorsCodeIsRefusedAndAdultsConfirmed() throws Exception {
        // a refusal leaves the age unconfirmed, so the next product asks again
        assertFalse(sellScanning("MINOR"));
        assertTrue(sellScanning("ADULT"));
    }
}
