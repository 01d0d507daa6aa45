/*
 * Owns the network daemons and drives them from a periodic connection ping. The first getInstance
 * call builds the singleton with intervals from ServerSettings. start schedules the ping and, once
 * the UI is ready, instantiates each daemon class, keeping job daemons in a static map and task
 * daemons in a retry list. An online ping runs the pending tasks, notifies enabled job daemons and
 * switches to the online interval. An offline ping notifies them and switches back to the offline
 * interval.
 */
package ru.vallera.viki.core;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.touch.daemons.network.core.NetworkDaemon;
import ru.vallera.viki.touch.daemons.network.core.NetworkJobDaemon;
import ru.vallera.viki.touch.daemons.network.core.NetworkTaskDaemon;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.utils.concurrent.ThreadUtils;

public final class NetworkDaemonManager {
    
    private static final Logger log = LoggerFactory.getLogger(NetworkDaemonManager.class);
    /**
     * Keyed by the exact class passed to createDaemon, which is also the key that getDaemon,
     * startJobDaemon and stopJobDaemon look up.
     */
    private static final Map<Class<? extends NetworkDaemon>, NetworkJobDaemon> networkJobInstances = new HashMap<>();

    private final List<Class<? extends NetworkDaemon>> networkDaemonsToLoad;

    private static NetworkDaemonManager instance;
    private TimeWorker pingWorker;
    /**
     * Task daemons still waiting for a successful doTask; after each run this is replaced by the
     * list of those that failed.
     */
    private volatile List<NetworkTaskDaemon> singleTaskDaemon = new CopyOnWriteArrayList<>();
    /**
     * Set while a task run chain is in progress, so overlapping online events do not start a
     * second one.
     */
    private final AtomicBoolean tasksRunning = new AtomicBoolean();

    private UpdateServerBridge updateServer;
    private Duration offlineInterval;
    private Duration onlineInterval;
    private Duration taskRepeatInterval;

    private NetworkDaemonManager(List<Class<? extends NetworkDaemon>> networkDaemonsToLoad) {
        this.networkDaemonsToLoad = networkDaemonsToLoad;
    }

    public static <T extends NetworkDaemon> Optional<T> getDaemon(Class<T> daemonClass) {
        // Only job daemons are put in the map, so a task daemon class always yields empty.
        return Optional.ofNullable(daemonClass.cast(networkJobInstances.get(daemonClass)));
    }

    public synchronized static NetworkDaemonManager getInstance(List<Class<? extends NetworkDaemon>> networkDaemonsToLoad) {
        // Arguments of later calls are ignored; the daemon list and the intervals come from the
        // first call only.
        if (instance == null) {
            final ServerSettings settings = SettingsManager.getSettings(ServerSettings.class);
            instance = new NetworkDaemonManager(networkDaemonsToLoad);
            instance.offlineInterval = settings.getOfflineInterval();
            instance.onlineInterval = settings.getOnlineInterval();
            instance.taskRepeatInterval = settings.getTaskRepeatInterval();
        }
        return instance;
    }

    public void start() {
        VikiBundleManager.getBeanWhenAvailable(UpdateServerBridge.class, server -> updateServer = server);

        // Starts on the offline interval; ping does nothing until the update server bean has
        // arrived.
        pingWorker = new TimeWorker(offlineInterval, getClass(), this::ping);

        UIManager.onUIReady(manager -> {
            networkDaemonsToLoad.stream()
                                .map(this::createDaemon)
                                .forEach(networkDaemon -> {
                                    // A class that failed to instantiate yields null and is
                                    // skipped.
                                    if (networkDaemon != null) {
                                        manager.injectUIHere(networkDaemon);
                                        networkDaemon.start();
                                    }
                                });
            // mb перенести в TimeManager?
            TimeManager.getBaseManager().addTimeWorker(pingWorker);
        });
    }

    private NetworkDaemon createDaemon(Class<? extends NetworkDaemon> aClass) {
        try {
            // Needs an accessible no-argument constructor; any daemon that is not a job daemon is
            // treated as a task daemon.
            NetworkDaemon networkDaemon = aClass.newInstance();
            if (networkDaemon instanceof NetworkJobDaemon) {
                networkJobInstances.put(aClass, (NetworkJobDaemon) networkDaemon);
            }
            else {
                singleTaskDaemon.add((NetworkTaskDaemon) networkDaemon);
            }
            return networkDaemon;
        }
        catch (InstantiationException | IllegalAccessException e) {
            log.error("Error on create daemon", e);
        }
        return null;
    }

    private void ping() {
        if (updateServer != null) {
            updateServer.checkConnection(this::onlineHandler, this::offlineHandler);
        } 
    }

    private void onlineHandler() {
        // Only the caller that flips the flag from false to true starts a run. The flag is cleared
        // when the list runs empty or a task throws.
        if (tasksRunning.compareAndSet(false, true)) {
            executeSingleTasks(singleTaskDaemon);
        }
        fireOnline();
        changeInterval(onlineInterval, pingWorker);
    }

    private void offlineHandler() {
        fireOffline();
        changeInterval(offlineInterval, pingWorker);
    }

    private void fireOnline() {
        networkJobInstances.values().stream()
                           .filter(NetworkJobDaemon::isEnable)
                           .forEach(NetworkJobDaemon::eventOnline);
    }

    private void fireOffline() {
        networkJobInstances.values().stream()
                           .filter(NetworkJobDaemon::isEnable)
                           .forEach(NetworkJobDaemon::eventOffline);
    }

    private void changeInterval(Duration interval, final TimeWorker worker) {
        worker.update(interval);
    }

    //todo делать через дименитона и только 1 поток
    private void executeSingleTasks(List<NetworkTaskDaemon> tasks) {
        // An empty list ends the chain and releases the flag, so the next online event can start a
        // new run.
        if (tasks.isEmpty()) {
            tasksRunning.set(false);
            return;
        }
        CoreExecutor.runAsync(() -> {
            List<NetworkTaskDaemon> failedTasks;
            try {
                // Runs every pending task in order and keeps those returning false. With three
                // pending and one failing, the list becomes that one, the thread sleeps
                // taskRepeatInterval, and the next round runs only it.
                failedTasks = singleTaskDaemon.stream()
                                  .filter(d -> !d.doTask()) //даем поработать, если вернул фалсе(null), то повторим позже
                                  .collect(Collectors.toList());
            }
            catch (RuntimeException e) {
                // On an exception the pending list is left unchanged and the flag is cleared, so
                // the next online event retries the same tasks.
                tasksRunning.set(false);
                throw e;
            }
            singleTaskDaemon = failedTasks;
            if (!failedTasks.isEmpty()) {
                ThreadUtils.sleep(taskRepeatInterval);
            }
            // Each round is scheduled as a new async job, so retries do not build up a call stack.
            executeSingleTasks(failedTasks);
        }, getClass());
    }

    public static void startJobDaemon(Class<? extends NetworkJobDaemon> jobDaemon) {
        NetworkJobDaemon daemon = networkJobInstances.get(jobDaemon);
        // Fires eventOnline directly, without waiting for a ping, and only for an enabled daemon.
        if (daemon.isEnable()) {
            daemon.eventOnline();
        }
    }

    public static void stopJobDaemon(Class<? extends NetworkJobDaemon> jobDaemon) {
        NetworkJobDaemon daemon = networkJobInstances.get(jobDaemon);
        daemon.stop();
    }
}
