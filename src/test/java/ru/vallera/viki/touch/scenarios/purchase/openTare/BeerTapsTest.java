package ru.vallera.viki.touch.scenarios.purchase.openTare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.catalog.TapData;
import ru.cynelin.start.server.crpt.CRPTConnector;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.service.start.CatalogTestDatabase;
import ru.vallera.pos.catalog.service.start.StartCatalogServiceImpl;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.viki.core.scenarios.purchase.openTare.DisconnectTapScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SaleSelectTapScenario;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiUserService;

/**
 * Draught beer taps kept by the catalog: the tap is chosen when the beer is sold, the rest of the opened tare leaves
 * out what the current check already pours, an opened keg goes on its tap and disconnecting a tap takes its tare off.
 */
public class BeerTapsTest {

    private static final String MARK = "0104601234567893215abcDEF";

    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final CRPTConnector crpt = mock(CRPTConnector.class);
    private CatalogTestDatabase db;
    private StartCatalogServiceImpl catalog;
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        db = CatalogTestDatabase.open("catalog_h16_taps_test");
        catalog = db.catalog();
        db.jdbc().update("INSERT INTO cg_product (item, name, discriminator, crpt_product_group, marked) VALUES"
                + " ('10', 'Пиво светлое', 'ProductSpiritsEntity', 'beer', TRUE), ('11', 'Пиво темное', 'ProductSpiritsEntity', 'beer', TRUE)");
        // tare of 30 l opened on tap 3, 12.5 l left
        db.jdbc().update("INSERT INTO cg_opened_tare (tap, product_item, mark_code, tare_amount, left_amount, crpt_product_group)"
                + " VALUES (3, '10', ?, 30000, 12500, 'beer')", MARK);
        support = new ScenarioTestSupport(catalog, checkService, crpt, mock(VikiUserService.class));
    }

    @After
    public void tearDown() throws Exception {
        if (support != null) {
            support.close();
        }
        if (db != null) {
            db.close();
        }
    }

    private Optional<Integer> selectTap(String item) {
        ProductEntity product = new ProductSpiritsEntity().setItem(item).setName("Пиво");
        return support.scenario(SaleSelectTapScenario.class).runWith(product);
    }

    @Test(timeout = 30000)
    public void theOnlyTapOfTheBeerIsChosenOnSale() throws Exception {
        assertEquals(Integer.valueOf(3), CompletableFuture.supplyAsync(() -> selectTap("10")).get(20, TimeUnit.SECONDS).orElse(null));
    }

    @Test(timeout = 30000)
    public void beerWithoutOpenedTareIsRefused() throws Exception {
        CompletableFuture<Optional<Integer>> chosen = CompletableFuture.supplyAsync(() -> selectTap("11"));
        SimpleDialogEntity absent = support.nextDialog(SimpleDialogEntity.class, 20);
        absent.getLeftAction().get().execute(); // "Понятно"
        assertFalse(chosen.get(20, TimeUnit.SECONDS).isPresent());
    }

    @Test(timeout = 30000)
    public void restOfTareLeavesOutWhatTheCurrentCheckPours() {
        PurchaseEntity check = new PurchaseEntity();
        check.setId(7L);
        PositionSpiritsEntity beer = new PositionSpiritsEntity();
        beer.setTap(3);
        beer.setQnty(2500L);
        check.getPositions().add(beer);
        checkService.addCheckForSale(check);

        assertEquals(Long.valueOf(10000L), catalog.getOpenedTare(7L, 3).getLeftAmount());
        assertEquals(Long.valueOf(12500L), catalog.getOpenedTare(3).getLeftAmount()); // choosing a tap to open: no check
        assertEquals(MARK, catalog.getOpenedTare(3).getMarkCode());
        assertNull(catalog.getOpenedTare(7L, 4)); // nothing opened on tap 4
        assertTrue(catalog.tareAlreadyOpened(MARK));
    }

    @Test(timeout = 30000)
    public void openedKegReplacesTheOneOnItsTap() {
        PurchaseEntity opening = checkService.addCheckTareOpening();
        PositionSpiritsEntity keg = new PositionSpiritsEntity();
        keg.setItem("11");
        keg.setTap(3);
        keg.setQnty(50000L);
        keg.setExciseBarcode("0104601234567893215xyzXYZ");
        keg.setExpirationDuration(Duration.ofHours(72));
        opening.getPositions().add(keg);

        catalog.saveOpenedTares(opening);

        TapData tap = catalog.getTapsByItem("11").get(0);
        assertEquals(3, tap.getNumber());
        assertEquals("Пиво темное", tap.getProductName());
        assertEquals(new BigDecimal("50.000"), tap.getLeftAmount());
        assertEquals(tap.getOpenTime().plusHours(72), tap.getExpire());
        assertEquals(CRPTProductGroup.beer, tap.getGroup()); // the group of the product in the catalog
        assertTrue(catalog.getTapsByItem("10").isEmpty()); // the keg it replaced is off the tap
        assertEquals(1, catalog.getAllTaps().size());
    }

    @Test(timeout = 30000)
    public void disconnectedTapHasNoTareLeft() throws Exception {
        CompletableFuture<Void> disconnected = CompletableFuture.runAsync(() -> support.scenario(DisconnectTapScenario.class).run());
        ListBoxEntity taps = support.nextDialog(ListBoxEntity.class, 20);
        assertEquals(1, taps.getItems().size());
        taps.getItems().get(0).execute(); // tap 3
        support.nextDialog(SimpleDialogEntity.class, 20).getRightAction().get().execute(); // "Отключить"
        support.nextDialog(SimpleDialogEntity.class, 20).getLeftAction().get().execute(); // "Спасибо"
        disconnected.get(20, TimeUnit.SECONDS);

        verify(crpt).createEgaisWriteOffAct(any());
        assertTrue(catalog.getAllTaps().isEmpty());
        assertNull(catalog.getOpenedTare(3));
        assertEquals(Long.valueOf(12500L), db.jdbc().queryForObject("SELECT left_amount FROM cg_opened_tare WHERE tap = 3", Long.class));
        assertTrue(catalog.tareAlreadyOpened(MARK)); // the same keg is not opened again
    }
}
