package ru.vallera.viki.touch.scenarios.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.viki.core.scenarios.purchase.DeferSearchScenario;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The deferred check search screen lists a check deferred on this register with its number, shift and the cashier
 * who was logged in (the session the check service gives its documents).
 */
public class DeferSearchScenarioTest {

    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        support = new ScenarioTestSupport(checkService, events);
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test(timeout = 20000)
    public void deferredCheckIsListedWithItsCashier() throws Exception {
        UserEntity cashier = new UserEntity();
        cashier.setTabNum("17");
        cashier.setName("Иванова");
        events.eventUserLogin(cashier);
        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(3L);
        checkService.openShift(shift, null);
        PurchaseEntity defer = PurchaseEntity.inflow();
        checkService.addCheckForSale(defer);
        checkService.deferCheck(defer, 0);

        Method find = support.scenario(DeferSearchScenario.class).getClass().getDeclaredMethod("find", String.class);
        find.setAccessible(true);
        TableItem[] rows = (TableItem[]) find.invoke(support.scenario(DeferSearchScenario.class), "");

        assertEquals(1, rows.length);
        assertEquals(defer.getId().toString(), rows[0].getId());
        String description = rows[0].getTableFields().get(2).getDescription(); // под комментарием: кассир
        assertTrue(description, description.contains("Иванова"));
        assertEquals("17", defer.getSession().getUser().getTabNum());
    }
}
