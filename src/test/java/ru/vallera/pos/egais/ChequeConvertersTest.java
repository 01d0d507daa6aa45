package ru.vallera.pos.egais;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.documents.Bottle2;
import ru.vallera.pos.egais.documents.Catering;
import ru.vallera.pos.egais.documents.ChequeV4Type;
import ru.vallera.pos.egais.documents.TYPE2;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;

/**
 * Sale registration: a cheque goes to the UTM with the marked spirits only, a whole bottle as
 * Bottle and a pour as Catering, and a cancel turns a sale into a return.
 */
public class ChequeConvertersTest {

    private static final String MARK = StringUtils.repeat('A', 68);

    private static PositionSpiritsEntity spirits(long qnty, long sum, String excise, String barcode) {
        PositionSpiritsEntity position = new PositionSpiritsEntity();
        position.setQnty(qnty);
        position.setSum(sum);
        position.setExciseBarcode(excise);
        position.setBarCode(barcode);
        return position;
    }

    @Test
    public void chequeCarriesMarkedSpiritsAndACancelIsAReturn() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class);
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        when(fp.getInfo()).thenReturn(info);
        when(info.getFactoryNumber()).thenReturn("00106700000001");
        PurchaseEntity purchase = mock(PurchaseEntity.class);
        List<PositionEntity> positions = Arrays.asList(
                spirits(1000, 0, MARK, "123"),
                spirits(500, 15000, MARK.replace('A', 'B'), "4600000000000"),
                spirits(1000, 30000, "not a mark", "4600000000000"),
                new PositionEntity());
        when(purchase.getPositions()).thenReturn(positions);
        when(purchase.getUniqueId()).thenReturn("u-17");
        when(purchase.getLocalDateTimeCommit()).thenReturn(LocalDateTime.of(2024, 3, 10, 12, 0));
        when(purchase.getNumber()).thenReturn(17L);

        ChequeV4Type sale = EgaisXml.roundTrip(DocumentConverters.toPurchaseV4("030000000001", fp, purchase, false)).getDocument().getChequeV4();

        assertEquals(TYPE2.ПРОДАЖА, sale.getHeader().getType());
        assertEquals("00106700000001", sale.getHeader().getKassa());
        assertEquals(BigInteger.ONE, sale.getHeader().getShift());
        assertEquals(BigInteger.valueOf(17), sale.getHeader().getNumber());
        List<Object> items = sale.getContent().getBottleOrNomarkOrCatering();
        assertEquals(2, items.size());
        Bottle2 bottle = (Bottle2) items.get(0);
        // a zero sum goes out as one kopeck, a bad EAN as the default one
        assertEquals(0, new BigDecimal("0.01").compareTo(bottle.getPrice()));
        assertEquals("55555555", bottle.getEAN());
        Catering pour = (Catering) items.get(1);
        assertEquals(BigInteger.valueOf(500), pour.getVolume());
        assertEquals(0, new BigDecimal("150").compareTo(pour.getPrice()));
        assertEquals("4600000000000", pour.getEAN());

        ChequeV4Type cancel = EgaisXml.roundTrip(DocumentConverters.toPurchaseV4("030000000001", fp, purchase, true)).getDocument().getChequeV4();
        assertEquals(TYPE2.ВОЗВРАТ, cancel.getHeader().getType());
        assertEquals(BigInteger.valueOf(1_000_017), cancel.getHeader().getNumber());
    }
}
