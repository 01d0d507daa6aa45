package ru.vallera.viki.touch.scenarios.acceptance.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;

/**
 * A waybill position takes an EAN-8 or EAN-13 barcode, which is saved through EGAIS; another code is
 * refused with a hint, and an empty one clears the barcode.
 */
public class EgaisBaseImplTest {

    private final EgaisBaseImpl screen = new EgaisBaseImpl() {
    };
    private final EgaisWayBillPosition position = new EgaisWayBillPosition();

    @Before
    public void setUp() {
        screen.egais = mock(EgaisBridge.class);
        screen.egaisManager = mock(AcceptancePlaceManager.class);
        screen.currentWayBill = mock(EgaisWayBill.class);
        when(screen.currentWayBill.getPositions()).thenReturn(Collections.singletonMap("1", position));
    }

    @Test
    public void eanIsSaved() {
        assertTrue(screen.validate("4601234567893", true, "1"));
        assertEquals("4601234567893", position.getBarcode());
        verify(screen.egais).updateBarcode(screen.currentWayBill, position);
    }

    @Test
    public void otherCodeIsRefusedWithHint() {
        assertFalse(screen.validate("12345", true, "1"));
        assertNull(position.getBarcode());
        verify(screen.egaisManager).showHint(anyString());
        verify(screen.egais, never()).updateBarcode(screen.currentWayBill, position);
    }

    @Test
    public void emptyCodeClearsBarcode() {
        position.setBarcode("46012345");
        assertTrue(screen.validate(" ", false, "1"));
        assertNull(position.getBarcode());
    }

    /** A mark cleared in the position card is taken again, though the position keeps it until the card is saved. */
    @Test
    public void clearedMarkIsScannedAgain() throws Exception {
        EgaisEditPositionScenarioImpl card = new EgaisEditPositionScenarioImpl();
        EgaisWayBillPosition stored = new EgaisWayBillPosition().setProductVCode("200")
                .setRealQuantity(BigDecimal.ONE).setScannedExciseBarcodes(Collections.singleton("M1"));
        set(card, "position", stored);
        set(card, "allPositions", Collections.singleton(stored));
        set(card, "realQuantity", new CardInput("fact").init("1"));
        set(card, "exciseBarcodes", new CardInput("marks").init("0"));
        set(card, "entity", mock(CardDialogEntity.class));
        set(card, "dialogs", mock(DialogManager.class));
        set(card, "egais", mock(EgaisBridge.class));

        card.onExciseBarcode("M1");

        assertTrue(((Set<?>) get(card, "barcodes")).contains("M1"));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
