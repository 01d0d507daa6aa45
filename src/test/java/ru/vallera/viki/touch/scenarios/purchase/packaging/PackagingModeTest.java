package ru.vallera.viki.touch.scenarios.purchase.packaging;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.service.start.CatalogTestDatabase;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.pirit.PiritPrinter;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.packaging.PackagingSettings;
import ru.vallera.pos.settings.packaging.ReceiptPrinter;
import ru.vallera.viki.core.scenarios.purchase.packaging.PackagingMode;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import vikiprint.VikiPrintDevice;

/**
 * Packaging on the receipt printer ("Чековый принтер ККТ") of the virtual ViKi Print: a scanned product of the
 * catalog opens its product card, "Print label" saves it and its label is printed as a service document.
 */
public class PackagingModeTest {

    private final PackagingSettings settings = SettingsManager.getSettings(PackagingSettings.class);
    private final boolean usePackaging = settings.isUsePackaging();
    private final String printerName = settings.getSelectedPrinterName();
    private CatalogTestDatabase db;
    private VikiPrintDevice device;
    private PrinterOnStandIn printer;

    @Before
    public void setUp() throws Exception {
        db = CatalogTestDatabase.open("catalog_packaging_test");
        device = new VikiPrintDevice(0);
        PiritPrinter plugin = new PiritPrinter();
        plugin.setPort("127.0.0.1:" + device.getPort());
        VikiUserService users = mock(VikiUserService.class);
        when(users.checkUserRight(VikiRight.CREATE_PRODUCTS)).thenReturn(true);
        printer = new PrinterOnStandIn("vikiprint", plugin, "vikiprint", db.catalog(), users, mock(ErpConnector.class),
                mock(KonturMarketConnector.class));
        settings.setUsePackaging(true);
        settings.setSelectedPrinter(new ReceiptPrinter());
    }

    @After
    public void tearDown() throws Exception {
        settings.setUsePackaging(usePackaging);
        settings.setSelectedPrinterName(printerName);
        if (printer != null) {
            printer.close();
        }
        if (device != null) {
            device.close();
        }
        if (db != null) {
            db.close();
        }
    }

    @Test(timeout = 60000)
    public void scannedProductOpensItsCardAndItsLabelIsPrinted() throws Exception {
        db.catalog().importKabinetSearchProduct(new ProductMeta().setName("Молоко 1 л").setType(ProductType.COUNTABLE)
                .setTax(TaxMeta.NDS_10).setPrecision(1.0).setMeasure("шт").setPrice(8990L)
                .setBarcodes(Collections.singleton("4600000000017")));
        ProductEntity milk = db.catalog().getGoodsByBarCode("4600000000017");
        PackagingModeImpl packaging = (PackagingModeImpl) printer.support().scenario(PackagingMode.class);

        CompletableFuture<Void> scanned = CompletableFuture.runAsync(() -> packaging.onProductFoundByBarcode(milk));
        CardDialogEntity card = printer.support().nextDialog(CardDialogEntity.class, 20);
        assertTrue(CardValidator.valid(card)); // its price, tax, measure shown; the alcohol fields hidden
        card.getLeftAction().execute(); // "Печать этикетки"
        scanned.get(30, TimeUnit.SECONDS);

        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*Молоко 1 л.*Цена: 89,90 руб\\./шт.*Количество: 1 шт.*Стоимость: 89,90 руб\\..*"));
        assertTrue(printout, printout.contains("[штрихкод: 4600000000017]"));
    }
}
