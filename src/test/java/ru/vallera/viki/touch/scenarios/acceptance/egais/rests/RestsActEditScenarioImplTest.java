package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffEditScenarioImpl;

/**
 * The act editor marks a position whose entered quantity exceeds its rest; a position whose rest is not known (found
 * in another rests type than the act's or in the catalog) is not marked.
 */
public class RestsActEditScenarioImplTest {

    private final RestsActEditScenarioImpl editor = new RestsWriteOffEditScenarioImpl();
    private final EgaisRestsAct act = new EgaisRestsAct().setActType(EgaisActType.WRITE_OFF_SALEROOM);

    @Test
    public void onlyAQuantityAboveAKnownRestIsMarked() {
        assertTrue(editor.isAlertPosition(new EgaisRestsActPosition(act).setQuantity(new BigDecimal("5")).setRestQuantity(new BigDecimal("3"))));
        assertFalse(editor.isAlertPosition(new EgaisRestsActPosition(act).setQuantity(new BigDecimal("3")).setRestQuantity(new BigDecimal("3"))));
        assertFalse(editor.isAlertPosition(new EgaisRestsActPosition(act).setQuantity(BigDecimal.ONE).setRestQuantity(null)));
    }
}
