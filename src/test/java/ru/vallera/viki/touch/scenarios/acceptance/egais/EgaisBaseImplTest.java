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

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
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
}
