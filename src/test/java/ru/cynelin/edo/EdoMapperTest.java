package ru.cynelin.edo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.Test;

import ru.cynelin.edo.db.DocumentEntity;
import ru.cynelin.edo.documents.u424u430u439u43b;
import ru.cynelin.start.catalog.Tax;

/**
 * УПД продавца: XML разбирается в классы формата, EdoMapper строит по нему документ ЭДО, XML пишется обратно
 * без потерь, а состояние приемки сохраняется в DocumentEntity и возвращается в документ.
 */
public class EdoMapperTest {

    private static final String GTIN = "04601234567893";
    private static final String CODE_1 = "01" + GTIN + "21" + "ABCDEFGHIJKL1";
    private static final String CODE_2 = "01" + GTIN + "21" + "ABCDEFGHIJKL2";

    private static final String UPD = ""
            + "<Файл ИдФайл=\"ON_NSCHFDOPPR_2BM-2_2BM-1_20240201_1\">"
            + "<СвУчДокОбор ИдОтпр=\"2BM-1\" ИдПол=\"2BM-2\"><СвОЭДОтпр НаимОрг=\"ООО Оператор\"/></СвУчДокОбор>"
            + "<Документ>"
            + "<СвСчФакт НомерСчФ=\"15\" ДатаСчФ=\"01.02.2024\">"
            + "<СвПрод><ИдСв><СвЮЛУч НаимОрг=\"ООО Поставщик\" ИННЮЛ=\"7700000000\" КПП=\"770001001\"/></ИдСв></СвПрод>"
            + "<СвПокуп><ИдСв><СвЮЛУч НаимОрг=\"ООО Магазин\" ИННЮЛ=\"7800000000\" КПП=\"780001001\"/></ИдСв></СвПокуп>"
            + "</СвСчФакт>"
            + "<ТаблСчФакт>"
            + "<СведТов НаимТов=\"Кроссовки\" НаимЕдИзм=\"пар\" КолТов=\"2\" ЦенаТов=\"1000.00\" НалСт=\"20%\" СтТовУчНал=\"2400.00\">"
            + "<СумНал><СумНал>400.00</СумНал></СумНал>"
            + "<ДопСведТов КодТов=\"A-1\" ГТИН=\"" + GTIN + "\">"
            + "<НомСредИдентТов><КИЗ>" + CODE_1 + "</КИЗ><КИЗ>" + CODE_2 + "</КИЗ></НомСредИдентТов>"
            + "</ДопСведТов>"
            + "</СведТов>"
            + "<СведТов НаимТов=\"Вода\" КолТов=\"0\" ЦенаТов=\"50\" НалСт=\"без НДС\">"
            + "<ДопСведТов><НомСредИдентТов><НомУпак>02" + GTIN + "376</НомУпак></НомСредИдентТов></ДопСведТов>"
            + "</СведТов>"
            + "</ТаблСчФакт>"
            + "</Документ>"
            + "</Файл>";

    private static u424u430u439u43b read(String xml) throws Exception {
        return (u424u430u439u43b) JAXBContext.newInstance(u424u430u439u43b.class).createUnmarshaller().unmarshal(new StringReader(xml));
    }

    private static String write(u424u430u439u43b file) throws Exception {
        Marshaller marshaller = JAXBContext.newInstance(u424u430u439u43b.class).createMarshaller();
        StringWriter result = new StringWriter();
        marshaller.marshal(file, result);
        return result.toString();
    }

    @Test
    public void invoiceIsMapped() throws Exception {
        EdoWayBill wayBill = EdoMapper.mapEdoWayBill(read(UPD));

        assertNotNull(wayBill);
        assertEquals(EdoReglament.Invoice, wayBill.getEdoReglament());
        assertEquals("15", wayBill.getNumber());
        assertEquals(LocalDate.of(2024, 2, 1).atStartOfDay(), wayBill.getDate());
        assertEquals("ООО Поставщик", wayBill.getShipperName());
        assertEquals("7700000000", wayBill.getShipperInn());
        assertEquals("780001001", wayBill.getReceiverKpp());
        assertEquals("2BM-1", wayBill.getShipperId());
        assertEquals("2BM-2", wayBill.getOwnId());

        EdoWayBillPosition shoes = wayBill.getPositions().get("1");
        assertEquals("пар", shoes.getMeasureCode());
        assertEquals("A-1", shoes.getItem());
        assertEquals(Tax.NDS_20, shoes.getTax());
        assertEquals(new BigDecimal("400.00"), shoes.getTaxSum());
        assertEquals(new HashSet<>(Arrays.asList(CODE_1, CODE_2)), shoes.getExciseBarcodes());
        // из GTIN и количества строится код упаковки 02 + GTIN + 37 + количество
        assertEquals(Integer.valueOf(2), shoes.getAmountByPackageBarcodes());
        assertEquals(240000L, wayBill.getPositions().get("1").getCost().movePointRight(2).longValue());

        EdoWayBillPosition water = wayBill.getPositions().get("2");
        assertEquals(Tax.NDS_NO_TAX, water.getTax());
        assertEquals("шт", water.getMeasureCode());
        // нулевое количество заменяется числом единиц в упаковках
        assertEquals(BigDecimal.valueOf(6), water.getQuantity());
        assertEquals(240000L, wayBill.getSum());
    }

    @Test
    public void xmlRoundTripKeepsDocument() throws Exception {
        String xml = write(read(UPD));

        assertTrue(xml.contains("<СведТов НаимТов=\"Кроссовки\""));
        assertTrue(xml.contains("<КИЗ>" + CODE_1 + "</КИЗ>"));
        EdoWayBill first = EdoMapper.mapEdoWayBill(read(UPD));
        EdoWayBill second = EdoMapper.mapEdoWayBill(read(xml));
        assertEquals(first.getNumber(), second.getNumber());
        assertEquals(first.getPositions().keySet(), second.getPositions().keySet());
        assertEquals(first.getPositions().get("1").getExciseBarcodes(), second.getPositions().get("1").getExciseBarcodes());
        assertEquals(first.getSum(), second.getSum());
    }

    @Test
    public void invoiceWithoutPositionsIsDropped() throws Exception {
        assertNull(EdoMapper.mapEdoWayBill(read(UPD.replaceAll("<ТаблСчФакт>.*</ТаблСчФакт>", ""))));
    }

    @Test
    public void zeroQuantityWithDecimalPlacesIsReplacedByPackageCount() throws Exception {
        EdoWayBill wayBill = EdoMapper.mapEdoWayBill(read(UPD.replace("КолТов=\"0\"", "КолТов=\"0.000\"")));

        assertEquals(BigDecimal.valueOf(6), wayBill.getPositions().get("2").getQuantity());
    }

    @Test
    public void invoiceWithoutDateAndPositionsIsDropped() throws Exception {
        assertNull(EdoMapper.mapEdoWayBill(read(UPD.replace(" ДатаСчФ=\"01.02.2024\"", "")
                .replaceAll("<ТаблСчФакт>.*</ТаблСчФакт>", ""))));
    }

    @Test
    public void acceptanceStateIsStoredAndRestored() throws Exception {
        EdoWayBill accepted = EdoMapper.mapEdoWayBill(read(UPD)).setDocFlowId("flow-1").setDocId("doc-1");
        EdoWayBillPosition shoes = accepted.getPositions().get("1");
        shoes.setRealQuantity(BigDecimal.ONE).setTax(Tax.NDS_10);
        shoes.getScannedExciseBarcodes().add(CODE_1);
        accepted.setAccepted(true);

        DocumentEntity entity = new DocumentEntity(accepted);
        EdoWayBill fresh = EdoMapper.mapEdoWayBill(read(UPD));
        assertTrue(fresh.isNotProcessed());
        entity.applyTo(fresh);

        EdoWayBillPosition restored = fresh.getPositions().get("1");
        assertEquals(BigDecimal.ONE, restored.getRealQuantity());
        assertEquals(Tax.NDS_10, restored.getTax());
        assertEquals(new HashSet<>(Arrays.asList(CODE_1)), restored.getScannedExciseBarcodes());
        assertTrue(fresh.isAccepted());
        assertTrue(fresh.hasChangedPositions());
        assertTrue(fresh.isInProcess());
    }

    @Test
    public void fileNamesForAnswer() {
        String id = EdoMapper.generateIdFile("5.03", EdoTransaction.CustomerInformation, "ON_NSCHFDOPPRMARK_2BM-2_2BM-1_20240201_1", "2BM-2", "2BM-1");

        assertTrue(id, id.startsWith("ON_NSCHFDOPPOKMARK_2BM-1_2BM-2_"));
        assertEquals(id + ".xml", EdoMapper.generateDocumentFileName(id));
        assertEquals("Иванов Иван ", EdoMapper.concatName("Иванов", "Иван", null));
    }
}
