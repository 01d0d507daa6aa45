package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.Tax20ValidationScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The 20% VAT check of a product added to the check while the printer's licence for it is inactive: the cashier
 * is warned once per check, on the first 20% product.
 */
public class Tax20ValidationScenarioTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class);
    /** the purchase screen's "20% confirmed" flag */
    private final AtomicBoolean confirmed = new AtomicBoolean();
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        when(fp.getLicenseState(1)).thenReturn(new LicenseState(1, false, null));
        support = new ScenarioTestSupport(new CheckServiceImpl(), new TechProcessEventsImpl(), fp);
        PurchaseManager purchaseManager = support.ui(PurchaseManager.class);
        when(purchaseManager.isTax20Confirmed()).thenAnswer(invocation -> confirmed.get());
        doAnswer(invocation -> {
            confirmed.set(invocation.getArgument(0));
            return null;
        }).when(purchaseManager).setTax20Confirmed(anyBoolean());
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    private static ProductEntity product(String name, Tax tax) {
        ProductEntity product = new ProductEntity();
        product.setName(name);
        product.setTax(tax);
        product.setPrice(new PriceEntity().setPrice(10000L));
        return product;
    }

    private boolean validate(ProductEntity product) {
        return support.scenario(Tax20ValidationScenario.class).runWith(product).orElse(false);
    }

    @Test(timeout = 60000)
    public void productWithOtherTaxDoesNotConfirmTheNextTwentyPercentProduct() throws Exception {
        assertEquals(true, CompletableFuture.supplyAsync(() -> validate(product("Хлеб", Tax.NDS_10))).get(20, TimeUnit.SECONDS));

        CompletableFuture<Boolean> allowed = CompletableFuture.supplyAsync(() -> validate(product("Сок", Tax.NDS_20)));
        SimpleDialogEntity warning = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(DialogImage.OFFICERS, warning.getInfo().getImage());
        warning.getLeftAction().get().execute(); // "Передумал"
        assertFalse(allowed.get(20, TimeUnit.SECONDS));
    }
}
