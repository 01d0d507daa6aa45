package ru.vallera.pos.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.junit.Test;

import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.WayBillTypeV3;
import ru.vallera.pos.egais.documents.WayBillTypeV4;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType2;
import ru.vallera.pos.egais.documents.WbType3;
import ru.vallera.pos.egais.documents.WbType4;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;

/**
 * An outgoing waybill (invoice or return from the shop) is written as WayBill_v3/v4 and read back by
 * the converters that read incoming waybills.
 */
public class WayBillConvertersTest {

    private static final DocId URL = new DocId("http://localhost:8080/opt/out/WayBill_v4/3", "a1b2");

    private static EgaisProducer organisation(String regId, String inn, String kpp) {
        return new EgaisProducer().setType(EgaisProducerType.UL).setClientRegId(regId).setInn(inn).setKpp(kpp)
                .setFullName("ООО Ромашка " + regId).setShortName("Ромашка").setCountry("643").setRegionCode("77")
                .setAddress("Москва");
    }

    private static EgaisRestsAct invoice(int version, EgaisActType type) {
        EgaisRestsAct act = new EgaisRestsAct().setVersion(version).setActType(type).setNumber("5-000001")
                .setDate(LocalDateTime.of(2024, 3, 10, 12, 0)).setNote("возврат брака")
                .setChangeOwnerShip(WbChangeOwnershipType.IS_CHANGE)
                .setConsignee(organisation("010000000002", "7700000002", "770001002"));
        act.getPositions().put("1", new EgaisRestsActPosition(act).setIdentity("1").setAlcCode("0100000000000000001")
                .setFullName("Водка Тест 0,5").setShortName("Водка").setProductType("АП").setProductVCode("200")
                .setUnitType(EgaisUnitType.PACKED).setAlcVolume(new BigDecimal("40")).setCapacity(new BigDecimal("0.5"))
                .setQuantity(new BigDecimal("6")).setPrice(null).setInformF1RegId("FA-1").setInformF2RegId("FB-1")
                .setProducer(organisation("010000000003", "7700000003", "770001003")));
        return act;
    }

    @Test
    public void invoiceV4ReadsBackWithPositionsProducerAndOwnership() throws Exception {
        EgaisProducer owner = organisation("030000000001", "7700000001", "770001001");

        Documents documents = EgaisXml.roundTrip(DocumentConverters.toWaybill(owner, invoice(4, EgaisActType.INVOICE_FROM_ME)));

        WayBillTypeV4 sent = documents.getDocument().getWayBillV4();
        assertEquals(WbType4.WB_INVOICE_FROM_ME, sent.getHeader().getType());
        assertEquals("030000000001", sent.getHeader().getShipper().getUL().getClientRegId());
        EgaisWayBill wayBill = DocumentConverters.toWayBillV4(sent, URL);
        assertEquals("5-000001", wayBill.getNumber());
        assertEquals(WbChangeOwnershipType2.IS_CHANGE, wayBill.getWayBillChangeOwnership());
        EgaisWayBillPosition position = wayBill.getPositions().get("1");
        assertNotNull(position);
        assertEquals("0100000000000000001", position.getProductAlcCode());
        assertEquals(0, new BigDecimal("6").compareTo(position.getQuantity()));
        // a missing price goes out as zero
        assertEquals(0, BigDecimal.ZERO.compareTo(position.getPrice()));
        assertEquals(0, new BigDecimal("0.5").compareTo(position.getCapacity()));
        assertEquals("010000000003", position.getProducer().getClientRegId());
        assertEquals("FA-1", position.getInformARegId());
    }

    @Test
    public void anyOtherActTypeGoesOutAsAReturnAndAZeroCapacityIsLeftOut() throws Exception {
        EgaisProducer owner = organisation("030000000001", "7700000001", null);
        EgaisRestsAct act = invoice(3, EgaisActType.RETURN_TO_SHIPPER);
        act.getPositions().get("1").setCapacity(new BigDecimal("0.000"));

        WayBillTypeV3 sent = EgaisXml.roundTrip(DocumentConverters.toWaybill(owner, act)).getDocument().getWayBillV3();

        assertEquals(WbType3.WB_RETURN_FROM_ME, sent.getHeader().getType());
        // an owner without KPP is sent as an individual entrepreneur
        assertEquals("030000000001", sent.getHeader().getShipper().getFL().getClientRegId());
        EgaisWayBillPosition position = DocumentConverters.toWayBillV3(sent, URL).getPositions().get("1");
        assertEquals(0, BigDecimal.ZERO.compareTo(position.getCapacity()));
        assertEquals("FB-1", sent.getContent().getPosition().get(0).getInformF2().getF2RegId());
    }

    @Test
    public void waybillV4WithoutContentIsReadAsVersion4WithoutPositions() throws Exception {
        EgaisProducer owner = organisation("030000000001", "7700000001", "770001001");
        WayBillTypeV4 received = EgaisXml.roundTrip(DocumentConverters.toWaybill(owner, invoice(4, EgaisActType.INVOICE_FROM_ME)))
                .getDocument().getWayBillV4();
        received.setContent(null);

        EgaisWayBill wayBill = DocumentConverters.toWayBillV4(received, URL);

        assertEquals("5-000001", wayBill.getNumber());
        assertEquals(4, wayBill.getFullEgaisHead().getHead().getVersion());
        assertEquals(0, wayBill.getFullEgaisHead().getHead().getPositionCount());
        assertEquals(0, wayBill.getPositions().size());
    }
}
