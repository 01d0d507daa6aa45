package ru.vallera.pos.spi.plugin.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.vallera.pos.api.ext.loyal.dto.AddForSaleResult;
import ru.vallera.pos.api.plugin.goods.NewLineItem;
import ru.vallera.pos.spi.Action;

/**
 * Every answer of a goods plug-in reaches the core as an AddForSaleResult.
 */
public class AddForSaleCallbackTest {

    private final List<AddForSaleResult> completed = new ArrayList<>();
    private final List<AddForSaleResult> refused = new ArrayList<>();

    private final AddForSaleCallback callback = new AddForSaleCallback() {
        @Override
        public void completed(AddForSaleResult result) {
            completed.add(result);
        }

        @Override
        public void notCompleted(AddForSaleResult result) {
            refused.add(result);
        }
    };

    @Test
    public void itemAndActionsAreWrappedInOneResult() throws Exception {
        NewLineItem item = new NewLineItem();
        Action first = new Action() { };
        Action second = new Action() { };
        callback.completed(item, Arrays.asList(first, second));
        callback.completed(item, null);

        assertEquals(2, completed.size());
        assertSame(item, completed.get(0).getNewLineItem());
        assertEquals(Arrays.asList(first, second), new ArrayList<>(completed.get(0).getActionsToTake()));
        assertTrue(completed.get(1).getActionsToTake().isEmpty());
    }

    @Test
    public void refusalWithoutDetailsSendsAnEmptyResult() throws Exception {
        callback.notCompleted();
        assertEquals(1, refused.size());
        assertNull(refused.get(0).getNewLineItem());
    }
}
