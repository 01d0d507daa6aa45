package ru.vallera.pos.egais.rests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.junit.Test;

public class EgaisRestsActTest {

    private static EgaisRestsAct actWith(String... identities) {
        EgaisRestsAct act = new EgaisRestsAct().setActType(EgaisActType.WRITE_OFF_WAREHOUSE).setDate(LocalDateTime.now());
        for (String identity : identities) {
            act.getPositions().put(identity, new EgaisRestsActPosition(act).setIdentity(identity));
        }
        return act;
    }

    @Test
    public void lastIdentityIsTheLargestNumber() {
        assertEquals(0, actWith().getLastIdentity(), 0);
        assertEquals(10, actWith("2", "10", "3.5").getLastIdentity(), 0);
    }

    @Test
    public void splitPositionGoesBetweenNeighbours() {
        EgaisRestsAct act = actWith("1", "2", "3");
        assertEquals("1.5", act.getNextIdentity(1));
        assertEquals("4", act.getNextIdentity(3));
        // между 1 и 1.5 - снова середина
        act.getPositions().put("1.5", new EgaisRestsActPosition(act).setIdentity("1.5"));
        assertEquals("1.25", act.getNextIdentity(1));
    }

    @Test
    public void actTypesShareNumbering() {
        assertEquals(EgaisActType.WRITE_OFF_SALEROOM.getTypeForNumber(), EgaisActType.WRITE_OFF_WAREHOUSE.getTypeForNumber());
        assertTrue(EgaisActType.INVENTORY_WAREHOUSE.getType().startsWith(EgaisActType.INVENTORY.getTypeForNumber()));
        assertEquals(EgaisActType.MOVE_TO_SALEROOM, EgaisActType.fromType(EgaisActType.MOVE_TO_SALEROOM.getType()));
        assertEquals(null, EgaisActType.fromType("UNKNOWN"));
    }

    @Test
    public void actStateFollowsReplyAndArchive() {
        EgaisRestsAct act = actWith("1");
        assertTrue(act.isNotProcessed());
        assertFalse(act.isInProcess());
        act.setReplyId("reply-1");
        assertTrue(act.isInProcess());
        assertEquals(null, act.getProcessDate());
        act.setForceInArchive(true);
        assertTrue(act.isInArchive());
        assertEquals(act.getDate(), act.getProcessDate());
    }

    @Test
    public void positionFromWarehouseRestIsCountedInDecalitresForKegs() {
        WarehouseEntity rest = new WarehouseEntity().setAlcCode("0123").setInformF2RegId("FB-1").setQuantity(new BigDecimal("2.5"))
                .setUnitType(ru.vallera.pos.egais.documents.WbUnitType3.UNPACKED);
        EgaisRestsActPosition position = new EgaisRestsActPosition(rest);
        assertTrue(position.isKeg());
        assertEquals(WriteOffMeasureType.DECILITRES, position.getWriteOffMeasureType());
        assertEquals(new BigDecimal("2.5"), position.getRestQuantity());
    }

    @Test
    public void entityKeepsExcisesAsOneColumn() {
        EgaisRestsAct act = actWith("1");
        act.getPositions().get("1").setExciseBarcodes(Arrays.asList("A1", "B2"));
        RestsActEntity entity = new RestsActEntity(act);
        assertEquals("A1,B2", entity.getPositions().get(0).getExciseBarcodes());
        assertEquals(Arrays.asList("A1", "B2"), entity.getPositions().get(0).getExciseBarcodesList());
        assertEquals(EgaisActType.WRITE_OFF_WAREHOUSE.getType(), entity.getActType());
    }
}
