package ru.vallera.pos.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.Test;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.documents.ActChargeOnPositionType2;
import ru.vallera.pos.egais.documents.ActWriteOffPositionType4;
import ru.vallera.pos.egais.documents.ActWriteOffShopPositionType;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.TypeChargeOn;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.RestsActEntity;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;

/**
 * Quantities of the rests acts: litres become millilitres in a write-off, zero lines are dropped
 * from shop acts, fixation data go only with excise products, cheque numbers of cancels are
 * shifted.
 */
public class RestsActConvertersTest {

    private static EgaisRestsAct act(EgaisActType type, String reason) {
        return new EgaisRestsAct().setVersion(4).setActType(type).setNumber("3-000001")
                .setDate(LocalDateTime.of(2024, 3, 10, 12, 0)).setReason(reason);
    }

    private static EgaisRestsActPosition position(EgaisRestsAct act, String identity, String quantity, String vCode) {
        EgaisRestsActPosition pos = new EgaisRestsActPosition(act).setIdentity(identity).setAlcCode("01000000000000000" + identity)
                .setFullName("Пиво разливное").setShortName("Пиво").setProductType("АП").setProductVCode(vCode)
                .setUnitType(EgaisUnitType.UNPACKED).setAlcVolume(new BigDecimal("4.5")).setCapacity(new BigDecimal("30"))
                .setQuantity(new BigDecimal(quantity)).setInformF2RegId("FB-" + identity);
        act.getPositions().put(identity, pos);
        return pos;
    }

    @Test
    public void writeOffInLitresIsSentInWholeMillilitres() throws Exception {
        EgaisRestsAct act = act(EgaisActType.WRITE_OFF_WAREHOUSE, TypeWriteOff.ПОРЧА.value());
        position(act, "1", "0.75", "261").setWriteOffMeasureType(WriteOffMeasureType.LITERS);
        position(act, "2", "0.0005", "261").setWriteOffMeasureType(WriteOffMeasureType.LITERS);
        position(act, "3", "4", "261").setWriteOffMeasureType(WriteOffMeasureType.UNITS);

        Documents documents = EgaisXml.roundTrip(DocumentConverters.toWriteOffAct("030000000001", act));

        assertEquals(TypeWriteOff.ПОРЧА, documents.getDocument().getActWriteOffV4().getHeader().getTypeWriteOff());
        List<ActWriteOffPositionType4> positions = documents.getDocument().getActWriteOffV4().getContent().getPosition();
        assertEquals(BigInteger.valueOf(750), byIdentity(positions, "1").getWriteoffvolume().getVolume());
        assertEquals(BigInteger.ZERO, byIdentity(positions, "2").getWriteoffvolume().getVolume());
        assertNull(byIdentity(positions, "3").getWriteoffvolume().getVolume());
        assertEquals(0, new BigDecimal("4").compareTo(byIdentity(positions, "3").getWriteoffvolume().getQuantity()));
        assertEquals("FB-1", byIdentity(positions, "1").getInformF1F2().getInformF2().getF2RegId());
    }

    @Test
    public void shopWriteOffDropsOnlyAPlainZeroQuantity() throws Exception {
        EgaisRestsAct act = act(EgaisActType.WRITE_OFF_SALEROOM, TypeWriteOff.РЕАЛИЗАЦИЯ.value());
        position(act, "1", "2", "261");
        position(act, "2", "0", "261");
        position(act, "3", "0.000", "261");

        List<ActWriteOffShopPositionType> positions = EgaisXml.roundTrip(DocumentConverters.toWriteOffShopAct("030000000001", act))
                .getDocument().getActWriteOffShopV2().getContent().getPosition();

        assertEquals(2, positions.size());
        assertEquals(0, new BigDecimal("2").compareTo(positions.stream().filter(p -> p.getIdentity().equals("1")).findFirst().get().getQuantity()));
    }

    @Test
    public void chargeOnSendsFixationDataOnlyForExciseProducts() throws Exception {
        EgaisRestsAct act = act(EgaisActType.CHARGE_ON_WAREHOUSE, TypeChargeOn.ИЗЛИШКИ.value());
        for (String[] p : new String[][]{{"1", "200"}, {"2", "261"}}) {
            position(act, p[0], "3", p[1]).setTTNQuantity(new BigDecimal("10")).setTTNNumber("TTN-" + p[0])
                    .setTTNDate(LocalDate.of(2015, 12, 1)).setBottlingDate(LocalDate.of(2015, 11, 1))
                    .setEGAISFixNumber("FIX-" + p[0]).setEGAISFixDate(LocalDate.of(2015, 12, 2));
        }

        List<ActChargeOnPositionType2> positions = EgaisXml.roundTrip(DocumentConverters.toChargeOnAct("030000000001", act))
                .getDocument().getActChargeOnV2().getContent().getPosition();

        ActChargeOnPositionType2 excise = positions.stream().filter(p -> p.getIdentity().equals("1")).findFirst().get();
        ActChargeOnPositionType2 beer = positions.stream().filter(p -> p.getIdentity().equals("2")).findFirst().get();
        assertEquals("FIX-1", excise.getInformF1F2().getInformF1F2Reg().getInformF1().getEGAISFixNumber());
        assertNull(beer.getInformF1F2().getInformF1F2Reg().getInformF1().getEGAISFixNumber());
        assertEquals("TTN-2", beer.getInformF1F2().getInformF1F2Reg().getInformF1().getTTNNumber());
    }

    @Test
    public void cancelChequeNumberIsShiftedByAMillion() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class);
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        PurchaseEntity purchase = mock(PurchaseEntity.class);
        when(info.useFN()).thenReturn(true);
        when(fp.getLastFiscalDocumentNumber()).thenReturn(41L);

        assertEquals(42, DocumentConverters.generateDocumentNumber(fp, purchase, false, info));
        assertEquals(1_000_042, DocumentConverters.generateDocumentNumber(fp, purchase, true, info));
    }

    private static ActWriteOffPositionType4 byIdentity(List<ActWriteOffPositionType4> positions, String identity) {
        return positions.stream().filter(p -> p.getIdentity().equals(identity)).findFirst().get();
    }

    @Test
    public void storedWriteOffActWithoutOwnershipReadsBack() {
        EgaisRestsAct act = act(EgaisActType.WRITE_OFF_WAREHOUSE, TypeWriteOff.ПОРЧА.value());
        position(act, "1", "2", "200");

        EgaisRestsAct stored = DocumentConverters.convertToRestsAct(new RestsActEntity(act));

        assertNull(stored.getChangeOwnerShip());
        assertEquals(EgaisActType.WRITE_OFF_WAREHOUSE, stored.getActType());
    }
}
