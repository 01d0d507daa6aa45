package ru.vallera.viki.touch.scenarios.acceptance.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMode;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * EGAIS documents (the main menu's EGAIS mode, with its rests and write-offs) stay closed with the licence's text
 * while licence 10 of the fiscal printer is not activated, as the menu asks ScenarioExecutionManager.
 */
public class EgaisModeLicenceTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final Map<Field, Object> kept = new LinkedHashMap<>();
    private Object state;
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        when(fp.getLicenseState(anyInt())).thenAnswer(call -> new LicenseState(call.getArgument(0)));
        Class<?> checker = Class.forName("ru.vallera.viki.core.ForbiddenStateChecker");
        Class<?> stateClass = Class.forName("ru.vallera.viki.core.FiscalPrinterIsAvailableState");
        state = field(stateClass, "instance").get(null);
        for (Field f : checker.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                keep(f, null);
            }
        }
        keep(field(stateClass, "fp"), state);
        field(checker, "users").set(null, null);
        field(stateClass, "fp").set(state, fp);
        support = new ScenarioTestSupport(fp);
    }

    @After
    public void tearDown() throws Exception {
        if (support != null) {
            support.close();
        }
        for (Map.Entry<Field, Object> e : kept.entrySet()) {
            e.getKey().set(Modifier.isStatic(e.getKey().getModifiers()) ? null : state, e.getValue());
        }
    }

    @Test(timeout = 60000)
    public void egaisDocumentsForbiddenWhileLicenceInactive() {
        ForbiddenStateResult result = ScenarioExecutionManager.isAvailable(EgaisMode.class);

        assertFalse(result.isAvailable());
        assertEquals(V.L("Forbidden.LicenseInactive.WithName", LicenseInfo.getLicenseName(10)), result.getDescription());
    }

    private void keep(Field f, Object target) throws IllegalAccessException {
        f.setAccessible(true);
        kept.put(f, f.get(target));
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
