package ru.vallera.viki.touch.scenarios.purchase;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.catalog.MeasureEntity;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.loader.LoaderScenario;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;
import ru.vallera.viki.gwt.entities.summarize.SummarizeAccumulator;
import ru.vallera.viki.gwt.entities.summarize.SummarizeEntity;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.touch.scenarios.loader.LoaderScenarioImpl;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;

/**
 * A product found by its scanned barcode in sale mode goes through the sale scenarios (restrictions, price, quantity,
 * saving) into the current check and onto the screen.
 */
public class AddProductOnSaleTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final FiscalPrinterInfo info = mock(FiscalPrinterInfo.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        when(fp.getInfo()).thenReturn(info);
        when(info.getFfdVersion()).thenReturn(FFDVersion.FFD_v1_05);
        when(info.getWorkModes()).thenReturn(Collections.emptySet());
        // the catalog (StartCatalogServiceImpl) works on PostgreSQL: a mock here
        support = new ScenarioTestSupport(fp, checkService, events, new TechProcessImpl(fp, checkService, events),
                mock(StartCatalogService.class));
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test(timeout = 20000)
    public void scannedProductBecomesPositionWithItsSum() {
        ProductEntity product = new ProductPieceEntity().setItem("4600001").setName("Хлеб").setTax(Tax.NDS_10)
                .setPrecision(1.0).setPrice(new PriceEntity().setPrice(4550L));
        product.setProductConfig(new ProductConfig()); // the settings of its product type
        CommonPurchaseHandler sale = (CommonPurchaseHandler) support.scenario(SaleMode.class);

        sale.onProductFoundByBarcode(product);

        PurchaseEntity check = checkService.getCheck();
        assertEquals(1, check.getPositions().size());
        PositionEntity position = check.getPositions().get(0);
        assertEquals("4600001", position.getItem());
        assertEquals(Long.valueOf(1000L), position.getQnty());
        assertEquals(InsertType.Scanner, position.getInsertType());
        assertEquals(4550L, check.getTotalSum());
        ArgumentCaptor<Position> shown = ArgumentCaptor.forClass(Position.class);
        verify(support.ui(PurchaseManager.class)).insert(shown.capture(), eq(true));
        assertEquals("Хлеб", shown.getValue().getName());
        assertEquals(4550L, shown.getValue().getPrice());
        verify(support.ui(PurchaseManager.class)).updateSubtotal(any());
    }

    /** A price No. 1 with no begin date whose end date has passed is not active: the product sells at its base price. */
    @Test(timeout = 20000)
    public void endedPriceWithoutBeginDateLeavesBasePrice() {
        ProductEntity product = new ProductPieceEntity().setItem("4600002").setName("Батон").setTax(Tax.NDS_10)
                .setPrecision(1.0).setPrice(new PriceEntity().setPrice(4550L));
        product.setProductConfig(new ProductConfig());
        PriceEntity ended = new PriceEntity().setPrice(3990L);
        ended.setNumber(1);
        ended.setEndDate(new Date(System.currentTimeMillis() - 86400000L));
        product.getPrices().add(ended);

        ((CommonPurchaseHandler) support.scenario(SaleMode.class)).onProductFoundByBarcode(product);

        assertEquals(4550L, checkService.getCheck().getTotalSum());
    }

    /** A weighed product's line shows its weight in kilograms: the position's quantity is kept in thousandths. */
    @Test(timeout = 20000)
    public void weighedProductShowsItsWeightInKilograms() {
        ProductWeightEntity product = new ProductWeightEntity();
        product.setItem("2000001").setName("Яблоки").setTax(Tax.NDS_10).setPrecision(0.001)
                .setMeasure(new MeasureEntity("кг", "Килограмм")).setPrice(new PriceEntity().setPrice(50000L));
        product.setProductConfig(new ProductConfig());
        product.setWeight(350L); // grams, as from the scales or the barcode

        ((CommonPurchaseHandler) support.scenario(SaleMode.class)).onProductFoundByBarcode(product);

        assertEquals(Long.valueOf(350L), checkService.getCheck().getPositions().get(0).getQnty());
        ArgumentCaptor<Position> shown = ArgumentCaptor.forClass(Position.class);
        verify(support.ui(PurchaseManager.class)).insert(shown.capture(), eq(true));
        assertEquals("0,350 кг\u2009" + V.L("Purchase.QuantityDelimiter") + " ", shown.getValue().getCount());
    }

    /**
     * A price of several digits typed on the sale screen's numpad (as the loader builds it, with the sale rules a new
     * register has) goes into the check as a free-price position named as its goods attribute.
     */
    @Test(timeout = 20000)
    public void priceTypedOnNumpadBecomesNamedPosition() throws Exception {
        Method init = LoaderScenarioImpl.class.getDeclaredMethod("initSummarizeCash");
        init.setAccessible(true);
        init.invoke(support.scenario(LoaderScenario.class));
        ArgumentCaptor<SummarizeEntity> entity = ArgumentCaptor.forClass(SummarizeEntity.class);
        verify(support.ui(PurchaseManager.class)).setSummarizeEntity(entity.capture());
        ShadowWithAccumulator numpad = entity.getValue().getShadow();
        "123".chars().forEach(key -> numpad.applyKey((char) key));
        numpad.applyDelimiter(",");
        "45".chars().forEach(key -> numpad.applyKey((char) key));
        assertEquals("123,45", entity.getValue().getAmount().get());

        // what "Purchase.SummarizeMode.AddToPurchase" sends to the sale mode: the price and a quantity of 1
        ((CommonPurchaseHandler) support.scenario(SaleMode.class))
                .onInputPriceAndQuant(((SummarizeAccumulator) numpad.getAccumulator()).getSum(), 1000L);

        PositionEntity position = checkService.getCheck().getPositions().get(0);
        assertEquals(Long.valueOf(12345L), position.getPriceStart());
        assertEquals(GoodsAttribute.PIECE_PRODUCT.getGoodsName(), position.getName());
    }
}
