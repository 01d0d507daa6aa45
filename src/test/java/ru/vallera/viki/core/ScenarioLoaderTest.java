package ru.vallera.viki.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.loader.LoaderScenario;
import ru.vallera.viki.executors.CoreExecutor;

/**
 * The start path as far as the scenarios: ScenarioLoader loads every scenario of ScenarioList, one instance per
 * scenario interface, and injects them into each other's @Use fields.
 */
public class ScenarioLoaderTest {

    @Test
    @SuppressWarnings("unchecked")
    public void loadsTheScenariosAndInjectsThem() throws Exception {
        // as ScenarioLoader.load() does, without the UI: the scenarios load on the core executor
        Field instanceField = ScenarioLoader.class.getDeclaredField("instance");
        instanceField.setAccessible(true);
        Object instance = instanceField.get(null);
        Method loadScenarios = ScenarioLoader.class.getDeclaredMethod("loadScenarios");
        loadScenarios.setAccessible(true);
        Field future = ScenarioLoader.class.getDeclaredField("scenarios");
        future.setAccessible(true);
        future.set(instance, CoreExecutor.getExecutor().submit(() -> loadScenarios.invoke(instance)));
        Map<Class<?>, Scenario<?, ?>> scenarios = (Map<Class<?>, Scenario<?, ?>>) (Map<?, ?>) ScenarioLoader.getScenarios();

        assertTrue(scenarios.get(LoaderScenario.class) instanceof LoaderScenario);
        for (Scenario<?, ?> scenario : scenarios.values()) {
            Class<?> type = scenario.getClass();
            for (Field field : (Iterable<Field>) Stream.concat(Stream.of(type.getDeclaredFields()),
                    Stream.of(type.getSuperclass().getDeclaredFields()))::iterator) {
                if (field.isAnnotationPresent(Use.class) && scenarios.containsKey(field.getType())) {
                    field.setAccessible(true);
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(scenario));
                }
            }
        }
    }
}
