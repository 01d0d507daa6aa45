/*
 * Singleton that creates daemons from a class list, indexes them by class and by the event
 * interfaces they implement, and starts them once the UI is ready. Loading runs as a CoreExecutor
 * task: each class is instantiated and init()ed, the results go into an immutable
 * class-to-instance map, and an event multimap is built from it. When UIManager reports ready, UI
 * is injected into every daemon and startDaemons runs. The static locker links startDaemons with
 * getWhenAvailable, and performEvent sends event callbacks to each daemon that implements the
 * event interface.
 */
package ru.vallera.viki.core;

import com.google.common.collect.ClassToInstanceMap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.core.events.EventForDaemons;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.executors.VikiLocker;
import ru.vallera.viki.gwt.UIManager;

public class DaemonManager {

    private static final DaemonManager instance = new DaemonManager();
    /**
     * startDaemons starts only while the count is 1 and then counts down, and getWhenAvailable
     * awaits this same locker.
     */
    private static final VikiLocker locker = new VikiLocker();

    /**
     * Null until the first asynchronous load completes; each load replaces the whole map rather
     * than updating it.
     */
    private ClassToInstanceMap<Daemon> daemons;
    private Multimap<Class<?>, Daemon> eventsForDaemons;

    private static void loadDaemons(List<Class<? extends Daemon>> scenarioImplClasses) {
        CoreExecutor.runAsync(() -> {
            // If any createDaemon call throws, the stream aborts and no field is assigned for this
            // load.
            instance.daemons = (ClassToInstanceMap<Daemon>) ImmutableClassToInstanceMap.copyOf(scenarioImplClasses.stream().collect(Collectors.toMap(daemonClass -> daemonClass, instance::createDaemon)));
            // Assigned after daemons, so once performEvent sees a non-null event map, the daemon
            // map is also set.
            instance.eventsForDaemons = instance.getDaemonEventInterfaces(instance.daemons);

            UIManager.onUIReady(manager -> {
                instance.daemons.values().forEach(manager::injectUIHere);
                startDaemons();
            });
        }, DaemonManager.class);
    }

    public static void loadDaemons() {
        loadDaemons(instance.findDaemonsClasses());
        // Network daemons are started right away on the calling thread, independently of the
        // asynchronous load above.
        NetworkDaemonManager.getInstance(DaemonList.getNetworkDaemonsToLoad()).start();
    }

    public static void loadFactoryDaemons() {
        loadDaemons(DaemonList.getFactoryDaemonsToLoad());
    }

    public static void loadFirstStartDaemons() {
        loadDaemons(DaemonList.getFirstStartDaemonsToLoad());
    }

    private static void startDaemons() {
        // After the first start the count is no longer 1, so daemons from a later load get UI
        // injection but are not started here.
        if (locker.getCount() == 1) {
            instance.daemons.values().forEach(Daemon::start);
            locker.countDown();
        }
    }

    /**
     * The wait happens inside a CoreExecutor task, not on the caller's thread; the consumer
     * receives null when clazz is not in the loaded set, for example a non-factory daemon in
     * factory mode.
     */
    public static <T extends Daemon> void getWhenAvailable(Class<T> clazz, Consumer<T> result) {
        CoreExecutor.runAsync(() -> {
            locker.await();
            result.accept(getDaemon(clazz).orElse(null));
        }, DaemonManager.class);
    }

    /**
     * Events raised before loading completes are dropped without notice; each matching daemon gets
     * its own async task, so handlers across daemons have no guaranteed order.
     */
    static <T> void performEvent(Class<T> event, Consumer<T> action) {
        if (instance.eventsForDaemons == null) {
            return;
        }

        instance.eventsForDaemons
                .get(event)
                .forEach(d -> CoreExecutor.acceptAsync(action, event.cast(d), DaemonManager.class));
    }

    /**
     * Uses Class.newInstance, so the class needs an accessible no-argument constructor; a failure
     * in construction or init() is rethrown wrapped by ScenarioException.
     */
    private Daemon createDaemon(Class<? extends Daemon> c) {
        try {
            Daemon inst = c.newInstance();
            inst.init();
            return inst;
        } catch (Exception e) {
            throw ScenarioException.wrap(e);
        }
    }

    private List<Class<? extends Daemon>> findDaemonsClasses() {
        return DaemonList.getDaemonsToLoad();
    }

    public DaemonManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Daemon> Optional<T> getDaemon(Class<T> clazz) {
        if (instance != null && instance.daemons != null) {
            return Optional.ofNullable((T) instance.daemons.get(clazz));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Only daemon classes assignable to EventForDaemons are examined, and for those only the
     * directly declared interfaces that are themselves EventForDaemons subtypes become keys.
     * Example: a class implementing A and B, where only A extends EventForDaemons, is stored under
     * A alone.
     */
    private Multimap<Class<?>, Daemon> getDaemonEventInterfaces(ClassToInstanceMap<Daemon> daemons) {
        Multimap<Class<?>, Daemon> map = HashMultimap.create();
        Predicate<Class<?>> eventsFilter = EventForDaemons.class::isAssignableFrom;
        daemons.keySet().stream()
                .filter(eventsFilter)
                .forEach(daemonClass -> Arrays.stream(daemonClass.getInterfaces())
                .filter(eventsFilter)
                .forEach(event -> map.put(event, daemons.get(daemonClass)))
        );
        return ImmutableMultimap.copyOf(map);
    }

}
