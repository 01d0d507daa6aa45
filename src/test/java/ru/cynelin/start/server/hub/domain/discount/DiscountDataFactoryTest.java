package ru.cynelin.start.server.hub.domain.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import ru.cynelin.start.server.DefaultServerMapper;
import ru.vallera.pos.start.loyal.StartDiscountActionVO;

/**
 * A manual discount from the hub becomes a loyalty action: its result type chooses whether the
 * value is a percent, a sum off or a fixed price, and the remote id becomes the action guid.
 */
public class DiscountDataFactoryTest {

    private static DiscountMeta discount(String type, long value) throws IOException {
        return DefaultServerMapper.getInstance().createAnyData("{\"name\":\"Friday\",\"mode\":\"MANUAL\",\"remId\":\"r-1\","
                + "\"result\":{\"type\":\"" + type + "\",\"value\":" + value + "}}", DiscountMeta.class);
    }

    @Test
    public void fixedPriceDiscountSetsOnlyTheFixPrice() throws IOException {
        StartDiscountActionVO action = DiscountDataFactory.getInstance().createActionFromDiscount(discount("FIXSUM", 9900));

        assertTrue(action.isManual());
        assertEquals("r-1", action.getGuid());
        assertEquals(Long.valueOf(9900), action.getFixPrice());
        assertNull(action.getDiscountSum());
        assertNull(action.getDiscountPercent());
    }

    @Test
    public void percentDiscountIsNamedWithThePercent() throws IOException {
        StartDiscountActionVO action = DiscountDataFactory.getInstance().createActionFromDiscount(discount("PERCENT", 1500));

        assertEquals(Long.valueOf(1500), action.getDiscountPercent());
        assertNull(action.getFixPrice());
        assertEquals("Friday 15%", action.getName());
    }
}
