package ru.vallera.pos.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PositionEntityMarkingTest {

    @Test
    public void markCheckResultIsWrongUnlessAllFourBitsAreSet() {
        PositionEntity position = new PositionEntity();
        assertFalse(position.isWrongValidateResult());

        position.setTag_2106(15);
        assertFalse(position.isWrongValidateResult());

        position.setTag_2106(3);
        assertTrue(position.isWrongValidateResult());

        position.setTag_2106(-1);
        assertFalse(position.isWrongValidateResult());
    }

    @Test
    public void freePositionHasNoProductAndIsSummarized() {
        PositionEntity position = new PositionEntity();
        position.setItem(PositionEntity.FREE_ITEM);
        assertTrue(position.noneProduct());
        assertTrue(position.isSummarize());

        position.setItem("1001");
        assertFalse(position.noneProduct());
    }

    @Test
    public void productCodePrefersMarkCodeAndNeedsTheOption() {
        PositionEntity position = new PositionEntity();
        position.setBarCode("4600000000000");
        assertNull(position.getProductCode(false));
        assertEquals("4600000000000", position.getProductCode(true));

        position.setExciseBarcode("010460000000000021abc");
        assertEquals("010460000000000021abc", position.getProductCode(true));
    }
}
