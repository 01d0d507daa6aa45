package ru.vallera.viki.touch.scenarios;

import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.mockito.stubbing.Answer;
import org.springframework.context.support.GenericApplicationContext;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.ScenarioLoader;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.dependencies.ApplicationBaseContextProvider;
import ru.vallera.viki.dependencies.ApplicationContextProvider;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.start.configuration.Constants;

/**
 * The scenarios of ScenarioList as the program joins them, for tests.
 * <ul>
 * <li>the given objects become the beans that {@code VikiBundleManager} hands out (a Spring context with
 * {@link ApplicationContextProvider}, as modules.xml declares them);</li>
 * <li>every scenario is created, @Use-injected and inited by {@code ScenarioLoader}'s own loading;</li>
 * <li>the UI side is Mockito mocks: every @UI field gets the mock of its type, as {@code GwtUIManager.injectUIHere}
 * does, and {@code UIManager.getUISync()} returns a {@link GwtUIManager} mock handing out the same mocks;</li>
 * <li>{@code Scenario.execute(Class, ...)} / {@code ScenarioExecutionManager} find these scenarios;</li>
 * <li>the dialogs shown through the DialogManager mock are kept in order for {@link #nextDialog}.</li>
 * </ul>
 * {@link #close()} (call it in @After) puts back what it changed: the bean context and its listeners, the loaded
 * scenarios, the execution stack, the UI of {@code UIManager} and the files under {@code config/}. Settings objects
 * kept by {@code SettingsManager} are not reloaded: a test that changes a setting sets it back itself. Classes that
 * take a bean once into a static field ({@code ForbiddenStateChecker}, {@code FiscalPrinterIsAvailableState}) keep
 * the first bean they were given in the JVM, so a test should not rest on scenarios with forbidden states.
 */
public final class ScenarioTestSupport implements AutoCloseable {

    private final Map<Class<?>, Object> uiMocks = new HashMap<>();
    private final BlockingQueue<Object> dialogs = new LinkedBlockingQueue<>();
    private final List<Runnable> restore = new ArrayList<>();
    private final Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>> scenarios;
    private final GenericApplicationContext context;

    /**
     * @param beans the services and devices the scenarios take from VikiBundleManager (real services, device mocks)
     */
    public ScenarioTestSupport(Object... beans) {
        try {
            keepConfigFiles();
            context = startBeans(beans);
            useMockUI();
            scenarios = loadScenarios();
            scenarios.values().forEach(this::injectUI);
            installScenarios();
        } catch (Exception e) {
            close();
            throw new IllegalStateException("Unable to load scenarios", e);
        }
    }

    /**
     * @return the loaded scenario implementing the given scenario interface
     */
    @SuppressWarnings("unchecked")
    public <T extends Scenario<?, ?>> T scenario(Class<T> scenarioInterface) {
        Scenario<?, ?> scenario = scenarios.get(scenarioInterface);
        if (scenario == null) {
            throw new IllegalArgumentException("No scenario loaded for " + scenarioInterface.getName());
        }
        return (T) scenario;
    }

    /**
     * @return the mock of a UI manager type (DialogManager, PurchaseManager, ...) that the scenarios' @UI fields and
     * the GwtUIManager mock hold; its methods return the mock itself where they return its own type, else mocks
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T ui(Class<T> type) {
        return (T) uiMocks.computeIfAbsent(type, t -> t == GwtUIManager.class
                ? mock(GwtUIManager.class, withSettings().defaultAnswer(managerAnswer()))
                : mock(t, withSettings().defaultAnswer(t == DialogManager.class ? recordDialogs() : selfOrMocks())));
    }

    /**
     * Waits for the next dialog of the given type that a scenario shows through {@code DialogManager.showDialog} or
     * {@code showInputDialog} (dialogs of other types shown before it are skipped), as the cashier sees it.
     *
     * @throws AssertionError when none is shown within the timeout
     */
    public <T> T nextDialog(Class<T> type, long timeoutSeconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds);
        while (true) {
            Object dialog = dialogs.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (dialog == null) {
                throw new AssertionError("No " + type.getSimpleName() + " shown in " + timeoutSeconds + " s");
            }
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
    }

    /**
     * @return the bean context (for a bean added later: {@code context().registerBean(...)})
     */
    public GenericApplicationContext context() {
        return context;
    }

    @Override
    public void close() {
        for (int i = restore.size() - 1; i >= 0; i--) {
            try {
                restore.get(i).run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        restore.clear();
    }

    // --- beans

    private GenericApplicationContext startBeans(Object[] beans) throws Exception {
        Field contextField = field(ApplicationContextProvider.class, "context");
        Object previous = contextField.get(null);
        Map<Class<?>, Collection<?>> listeners = listeners(ApplicationContextProvider.class);
        Map<Class<?>, Collection<?>> baseListeners = listeners(ApplicationBaseContextProvider.class);
        Map<Class<?>, Collection<?>> keptListeners = copy(listeners);
        Map<Class<?>, Collection<?>> keptBaseListeners = copy(baseListeners);
        restore.add(() -> {
            restoreMap(listeners, keptListeners);
            restoreMap(baseListeners, keptBaseListeners);
        });

        GenericApplicationContext ctx = new GenericApplicationContext();
        restore.add(() -> {
            ctx.close();
            set(contextField, null, previous);
        });
        ctx.registerBean(ApplicationContextProvider.class);
        for (int i = 0; i < beans.length; i++) {
            registerBean(ctx, "bean" + i, beans[i]);
        }
        ctx.refresh();
        return ctx;
    }

    @SuppressWarnings("unchecked")
    private static <T> void registerBean(GenericApplicationContext ctx, String name, T bean) {
        ctx.registerBean(name, (Class<T>) bean.getClass(), () -> bean);
    }

    @SuppressWarnings("unchecked")
    private static Map<Class<?>, Collection<?>> listeners(Class<?> provider) throws Exception {
        return (Map<Class<?>, Collection<?>>) field(provider, "listeners").get(null);
    }

    private static Map<Class<?>, Collection<?>> copy(Map<Class<?>, Collection<?>> map) {
        Map<Class<?>, Collection<?>> copy = new HashMap<>();
        map.forEach((k, v) -> copy.put(k, new ArrayList<>(v)));
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restoreMap(Map<Class<?>, Collection<?>> map, Map<Class<?>, Collection<?>> kept) {
        map.keySet().retainAll(kept.keySet());
        kept.forEach((k, v) -> {
            Collection current = map.get(k);
            current.clear();
            current.addAll(v);
        });
    }

    // --- UI

    private void useMockUI() throws Exception {
        Field uiInstance = field(UIManager.class, "instance");
        Field newUI = field(UIManager.class, "newUI");
        Object previous = newUI.get(uiInstance.get(null));
        restore.add(() -> set(newUI, UIManager.getInstance(), previous));
        UIManager.getInstance().eventCashLoad(ui(GwtUIManager.class));
    }

    /**
     * As GwtUIImpl.injectUIHere: the @UI fields of the class and its direct superclass.
     */
    private void injectUI(Object destination) {
        Stream.concat(Stream.of(destination.getClass().getDeclaredFields()),
                        Stream.of(destination.getClass().getSuperclass().getDeclaredFields()))
                .filter(f -> f.isAnnotationPresent(UI.class))
                .forEach(f -> set(f, destination, ui(f.getType())));
    }

    private Answer<Object> managerAnswer() {
        return invocation -> {
            Class<?> type = invocation.getMethod().getReturnType();
            if (type.isPrimitive() || Modifier.isFinal(type.getModifiers()) || type.getName().startsWith("java.")) {
                return RETURNS_MOCKS.answer(invocation);
            }
            return ui(type);
        };
    }

    private Answer<Object> recordDialogs() {
        return invocation -> {
            String name = invocation.getMethod().getName();
            if (name.equals("showDialog") || name.equals("showInputDialog")) {
                dialogs.add(invocation.getArgument(0));
            }
            return selfOrMocks().answer(invocation);
        };
    }

    private static Answer<Object> selfOrMocks() {
        return invocation -> invocation.getMethod().getReturnType().isInstance(invocation.getMock())
                ? invocation.getMock()
                : RETURNS_MOCKS.answer(invocation);
    }

    // --- scenarios

    @SuppressWarnings("unchecked")
    private Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>> loadScenarios() throws Exception {
        Object loader = field(ScenarioLoader.class, "instance").get(null);
        Method load = ScenarioLoader.class.getDeclaredMethod("loadScenarios");
        load.setAccessible(true);
        return (Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>>) load.invoke(loader);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void installScenarios() throws Exception {
        Object loader = field(ScenarioLoader.class, "instance").get(null);
        Field future = field(ScenarioLoader.class, "scenarios");
        Object previousFuture = future.get(loader);
        restore.add(() -> set(future, loader, previousFuture));
        set(future, loader, CompletableFuture.completedFuture(scenarios));

        // ScenarioExecutionManager keeps the map it found when first used: give it these scenarios
        Object manager = field(ScenarioExecutionManager.class, "instance").get(null);
        Map map = (Map) field(ScenarioExecutionManager.class, "scenarios").get(manager);
        Collection stack = (Collection) field(ScenarioExecutionManager.class, "executionStack").get(manager);
        Map locks = (Map) field(ScenarioExecutionManager.class, "scenarioLocks").get(manager);
        Map keptMap = map == scenarios ? new HashMap() : new LinkedHashMap(map);
        List keptStack = new ArrayList(stack);
        Map keptLocks = new HashMap(locks);
        restore.add(() -> {
            stack.clear();
            stack.addAll(keptStack);
            locks.clear();
            locks.putAll(keptLocks);
            map.clear();
            map.putAll(keptMap);
        });
        if (map != scenarios) {
            map.clear();
            map.putAll(scenarios);
        }
    }

    // --- config/ files

    private void keepConfigFiles() {
        Map<Path, byte[]> kept = readConfig();
        restore.add(() -> {
            Map<Path, byte[]> now = readConfig();
            try {
                for (Path path : now.keySet()) {
                    if (!kept.containsKey(path)) {
                        Files.deleteIfExists(path);
                    }
                }
                for (Map.Entry<Path, byte[]> e : kept.entrySet()) {
                    Files.createDirectories(e.getKey().getParent());
                    Files.write(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static Map<Path, byte[]> readConfig() {
        if (!Files.isDirectory(Constants.PATH_CONFIG)) {
            return new HashMap<>();
        }
        try (Stream<Path> files = Files.walk(Constants.PATH_CONFIG)) {
            return files.filter(Files::isRegularFile).collect(Collectors.toMap(p -> p, p -> {
                try {
                    return Files.readAllBytes(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // --- reflection

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
