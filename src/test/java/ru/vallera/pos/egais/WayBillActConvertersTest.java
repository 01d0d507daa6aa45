package ru.vallera.pos.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ru.vallera.pos.egais.documents.AcceptType2;
import ru.vallera.pos.egais.documents.AcceptType3;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.PositionType8;
import ru.vallera.pos.egais.documents.WayBillActTypeV2;
import ru.vallera.pos.egais.documents.WayBillActTypeV3;
import ru.vallera.pos.egais.documents.WayBillActTypeV4;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType2;
import ru.vallera.pos.egais.waybill.WayBillActEntity;

/**
 * Acceptance acts go out to the UTM as WayBillAct_v2/v3/v4 and come back from the UTM and from the
 * database: the conclusion, the real quantities and the marks that were not found.
 */
public class WayBillActConvertersTest {

    private static final DocId URL = new DocId("http://localhost:8080/opt/out/WAYBILLACT_V3/1", "7f3a");
    private static final String EXCISE_V_CODE = "200";

    private static EgaisWayBillAct act(int version, Conclusion conclusion) {
        EgaisWayBillAct act = new EgaisWayBillAct(version, null);
        act.setOwnerRegId("030000000001");
        act.setDate(LocalDateTime.of(2024, 3, 10, 12, 0));
        act.setNumber("TTN-7-482");
        act.setWayBillRegId("FB-000000000000001");
        act.setConclusion(conclusion);
        return act;
    }

    private static EgaisWayBillActPosition position(String identity, String realQuantity) {
        EgaisWayBillActPosition pos = new EgaisWayBillActPosition();
        pos.setIdentity(identity);
        pos.setInformBRegId("FB-P" + identity);
        pos.setProductVCode(EXCISE_V_CODE);
        pos.setRealQuantity(realQuantity != null ? new BigDecimal(realQuantity) : null);
        return pos;
    }

    @Test
    public void acceptedActWithAShortageGoesOutAsDifferencesWithTheMissingMarks() throws Exception {
        EgaisWayBillAct act = act(3, Conclusion.ACCEPTED);
        EgaisWayBillActPosition shortage = position("1", "2");
        shortage.getTTNExciseBarcodes().addAll(Arrays.asList("A", "B", "C"));
        shortage.getExciseBarcodes().addAll(Arrays.asList("A", "C"));
        act.getPositions().put("1", shortage);
        act.getPositions().put("2", position("2", null));

        Documents documents = EgaisXml.roundTrip(DocumentConverters.convertToWayBillAct(act));

        assertEquals("030000000001", documents.getOwner().getFSRARID());
        WayBillActTypeV3 sent = documents.getDocument().getWayBillActV3();
        assertEquals(AcceptType3.DIFFERENCES, sent.getHeader().getIsAccept());
        assertEquals("FB-000000000000001", sent.getHeader().getWBRegId());
        // only the position with a real quantity is listed, with the mark that was not scanned
        assertEquals(1, sent.getContent().getPosition().size());
        PositionType8 sentPosition = sent.getContent().getPosition().get(0);
        assertEquals(Collections.singletonList("B"), sentPosition.getMarkInfo().getAmc());

        // read back, a differences act keeps its conclusion
        EgaisWayBillAct received = DocumentConverters.convertToWayBillAct(null, sent, null, URL);
        assertEquals(Conclusion.DIFFERENCES, received.getConclusion());
        assertEquals("TTN-7-482", received.getNumber());
        assertEquals(0, new BigDecimal("2").compareTo(received.getPositions().get("1").getRealQuantity()));
    }

    @Test
    public void marksOfAnActWithDifferencesAreToBeCountedInRests() {
        EgaisWayBillAct act = act(3, Conclusion.DIFFERENCES);
        EgaisWayBillActPosition accepted = position("1", "2");
        accepted.getExciseBarcodes().addAll(Arrays.asList("A", "C"));
        act.getPositions().put("1", accepted);

        EgaisWayBill wayBill = new EgaisWayBill(3, URL, null).setWBRegId("FB-000000000000001").setWayBillAct(act);

        assertTrue(wayBill.needProcessExcises());
    }

    @Test
    public void rejectedActListsNoPositionsFromVersion3On() throws Exception {
        EgaisWayBillAct act = act(3, Conclusion.REJECTED);
        act.getPositions().put("1", position("1", "5"));

        WayBillActTypeV3 sent = EgaisXml.roundTrip(DocumentConverters.convertToWayBillAct(act)).getDocument().getWayBillActV3();

        assertEquals(AcceptType3.REJECTED, sent.getHeader().getIsAccept());
        assertTrue(sent.getContent().getPosition().isEmpty());
        assertEquals(Conclusion.REJECTED, DocumentConverters.convertToWayBillAct(null, sent, null, URL).getConclusion());
    }

    @Test
    public void version2ListsRealQuantitiesWhateverTheConclusion() throws Exception {
        EgaisWayBillAct accepted = act(2, Conclusion.ACCEPTED);
        WayBillActTypeV2 plain = EgaisXml.roundTrip(DocumentConverters.convertToWayBillAct(accepted)).getDocument().getWayBillActV2();
        assertEquals(AcceptType2.ACCEPTED, plain.getHeader().getIsAccept());
        assertEquals(Conclusion.ACCEPTED, DocumentConverters.convertToWayBillAct(plain, null, null, URL).getConclusion());

        EgaisWayBillAct rejected = act(2, Conclusion.REJECTED);
        rejected.getPositions().put("1", position("1", "5"));
        WayBillActTypeV2 withQuantities = EgaisXml.roundTrip(DocumentConverters.convertToWayBillAct(rejected)).getDocument().getWayBillActV2();
        assertEquals(AcceptType2.DIFFERENCES, withQuantities.getHeader().getIsAccept());
        assertEquals("FB-P1", withQuantities.getContent().getPosition().get(0).getInformF2RegId());
    }

    @Test
    public void version4CarriesTheOwnershipFlag() throws Exception {
        EgaisWayBillAct act = act(4, Conclusion.ACCEPTED);
        act.setWayBillChangeOwnership(WbChangeOwnershipType2.IS_CHANGE);

        WayBillActTypeV4 sent = EgaisXml.roundTrip(DocumentConverters.convertToWayBillAct(act)).getDocument().getWayBillActV4();

        EgaisWayBillAct received = DocumentConverters.convertToWayBillAct(null, null, sent, URL);
        assertEquals(WbChangeOwnershipType2.IS_CHANGE, received.getWayBillChangeOwnership());
        assertEquals(Conclusion.ACCEPTED, received.getConclusion());
        assertNull(DocumentConverters.convertToWayBillAct(null, null, null, URL));
    }

    @Test
    public void storedActReadsBackWithItsPositionsAndMarks() {
        EgaisWayBillAct act = act(3, Conclusion.ACCEPTED);
        act.setWayBillChangeOwnership(WbChangeOwnershipType2.NOT_CHANGE);
        EgaisWayBillActPosition pos = position("1", "1.5");
        pos.getExciseBarcodes().addAll(Arrays.asList("A", "C"));
        act.getPositions().put("1", pos);
        act.getPositions().put("2", position("2", null));

        EgaisWayBillAct stored = DocumentConverters.convertToWayBillAct(new WayBillActEntity(act));

        assertEquals(Conclusion.ACCEPTED, stored.getConclusion());
        assertEquals(WbChangeOwnershipType2.NOT_CHANGE, stored.getWayBillChangeOwnership());
        assertEquals(Arrays.asList("A", "C"), stored.getPositions().get("1").getExciseBarcodes());
        assertEquals(0, new BigDecimal("1.5").compareTo(stored.getPositions().get("1").getRealQuantity()));
        // a position without a real quantity stays without one, so it is not sent again
        assertNull(stored.getPositions().get("2").getRealQuantity());
    }
}
