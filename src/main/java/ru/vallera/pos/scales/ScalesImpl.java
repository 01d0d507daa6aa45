package ru.vallera.pos.scales;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.scales.exception.ScalesConnectionException;
import ru.vallera.pos.scales.exception.ScalesException;
import ru.vallera.pos.serial.SerialPortBridge;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.cynelin.semver.Version;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.utils.concurrent.executors.ExecutorUtils;

/**
 * Весы кассы. Модули весов берутся из настроек плагинов (config/plugins/scale-&lt;провайдер&gt;-config.xml,
 * serviceClass - класс модуля, например ru.vallera.pos.scales.emulator.ScalesEmulator), выбранный модуль - из
 * config/modules/scale-config.xml (ключ provider; пусто - весы не используются).
 * В режиме {@link WeightMode#WEIGHT} вес опрашивается постоянно, изменения рассылаются подписчикам.
 */
public class ScalesImpl implements Scales {

    private static final Logger LOG = LoggerFactory.getLogger(ScalesImpl.class);

    /** Пауза между опросами веса в режиме взвешивания, мс */
    private static final long POLL_INTERVAL_MS = 300;

    private final List<ScalesPlugin> supported = new ArrayList<>();
    private final List<ScalesEvent> listeners = new CopyOnWriteArrayList<>();
    private final String configuredProvider;

    private volatile ScalesPlugin current;
    private volatile boolean enabled;
    private volatile boolean online;

    private ScheduledExecutorService poller;
    private ScheduledFuture<?> polling;
    private WeightInfo lastWeight;
    private String lastError;

    public ScalesImpl() {
        this(new PluginsLoader<>(Constants.SCALES));
    }

    public ScalesImpl(PluginsLoader<ScalesPlugin> loader) {
        loader.getProviders().stream().sorted().forEach(provider -> {
            ScalesPlugin plugin = loader.loadPlugin(provider);
            if (plugin != null) {
                supported.add(plugin);
            }
        });
        supported.sort(Comparator.comparing(ScalesPlugin::getReadableName, Comparator.nullsLast(Comparator.naturalOrder())));
        configuredProvider = loader.getCurrentProvider();
    }

    /** Подключает весы, выбранные в настройках */
    public void start() {
        current = findPlugin(configuredProvider);
        enabled = current != null;
        if (enabled) {
            try {
                connect(current);
            } catch (ScalesException e) {
                LOG.warn("Scales {} are not connected: {}", configuredProvider, e.getMessage());
                setOnline(false);
            }
        }
    }

    public synchronized void stop() {
        stopPolling();
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    private ScalesPlugin findPlugin(String provider) {
        if (StringUtils.isBlank(provider)) {
            return null;
        }
        return supported.stream().filter(p -> provider.equals(p.getProvider())).findFirst().orElse(null);
    }

    private void connect(ScalesPlugin plugin) {
        try {
            plugin.start();
        } catch (ScalesException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new ScalesConnectionException(StringUtils.defaultIfBlank(e.getMessage(), e.getClass().getSimpleName()));
        }
        SerialPortBridge.markPortAsUsed(plugin.getPort(), Constants.SCALES, plugin.getProvider());
        setOnline(true);
    }

    private void setOnline(boolean value) {
        boolean changed = online != value;
        online = value;
        if (changed) {
            listeners.forEach(value ? ScalesEvent::eventScaleModuleOnline : ScalesEvent::eventScaleModuleOffline);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // весы выключены: модель сбрасывается, опрос прекращается
            stopPolling();
            current = null;
            online = false;
            StartModuleConfig.setProvider(Constants.SCALES, "");
        }
    }

    @Override
    public List<ScalesPlugin> getSupportedScales() {
        return new ArrayList<>(supported);
    }

    @Override
    public ScalesPlugin getCurrentProvider() {
        return current;
    }

    @Override
    public synchronized void setCurrentProvider(ScalesPlugin provider) {
        if (current != provider) {
            stopPolling();
            online = false;
        }
        current = provider;
    }

    @Override
    public void onSettingsChanged(Consumer<String> spinner) {
        ScalesPlugin plugin = current;
        if (!enabled || plugin == null) {
            throw new ScalesException("Модель весов не выбрана");
        }
        spinner.accept("Поиск весов " + plugin.getReadableName());
        if (!plugin.search(spinner, SerialPortBridge.getAvailablePorts(Constants.SCALES))) {
            setOnline(false);
            throw new ScalesConnectionException("Весы " + plugin.getReadableName() + " не найдены");
        }
        if (plugin.getPort() != null) {
            StartModuleConfig.setProviderPort(Constants.SCALES, plugin.getProvider(), plugin.getPort());
        }
        StartModuleConfig.setProvider(Constants.SCALES, plugin.getProvider());
        connect(plugin);
    }

    @Override
    public boolean moduleCheckState() {
        return enabled && current != null && online;
    }

    @Override
    public boolean isInteractive() {
        ScalesPlugin plugin = current;
        return plugin != null && plugin.isInteractive();
    }

    @Override
    public ScalesParameters getParameters() {
        ScalesPlugin plugin = current;
        if (plugin == null) {
            return null;
        }
        try {
            return plugin.getParameters();
        } catch (ScalesException e) {
            LOG.warn("Can't read scales parameters: {}", e.getMessage());
            return null;
        }
    }

    @Override
    public Version getPluginVersion() {
        ScalesPlugin plugin = current;
        return plugin == null ? null : plugin.getVersion();
    }

    /**
     * Модуль весов, готовый к обмену; если весы были недоступны, подключает их заново.
     *
     * @throws ScalesConnectionException весы не выбраны или не отвечают
     */
    private ScalesPlugin connected() {
        ScalesPlugin plugin = current;
        if (!enabled || plugin == null) {
            throw new ScalesConnectionException("Весы не подключены");
        }
        if (!online) {
            connect(plugin);
        }
        return plugin;
    }

    @Override
    public WeightInfo getWeight() {
        ScalesPlugin plugin = connected();
        try {
            return plugin.getWeight();
        } catch (ScalesConnectionException e) {
            setOnline(false);
            throw e;
        }
    }

    @Override
    public synchronized void setWeightMode(WeightMode mode) {
        if (mode == WeightMode.WEIGHT) {
            if (polling == null || polling.isDone()) {
                if (poller == null) {
                    poller = (ScheduledExecutorService) ExecutorUtils.named(Executors::newSingleThreadScheduledExecutor, getClass(), "poll");
                }
                lastWeight = null;
                lastError = null;
                polling = poller.scheduleWithFixedDelay(this::poll, 0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        } else {
            stopPolling();
        }
    }

    private synchronized void stopPolling() {
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
    }

    /** Один опрос веса: подписчики узнают только об изменениях веса и о новых ошибках */
    void poll() {
        try {
            WeightInfo weight = getWeight();
            lastError = null;
            if (weight != null && !sameWeight(weight, lastWeight)) {
                lastWeight = weight;
                listeners.forEach(l -> l.eventWeightChange(weight));
            }
        } catch (ScalesException e) {
            lastWeight = null;
            if (!Objects.equals(e.getMessage(), lastError)) {
                lastError = e.getMessage();
                listeners.forEach(l -> l.eventScalesError(e.getMessage()));
            }
        } catch (RuntimeException e) {
            LOG.error("Scales polling failed", e);
        }
    }

    private static boolean sameWeight(WeightInfo a, WeightInfo b) {
        return b != null && a.getWeight() == b.getWeight() && a.isStable() == b.isStable() && a.isZero() == b.isZero()
                && a.isTare() == b.isTare() && a.isHasError() == b.isHasError() && a.getErrorCode() == b.getErrorCode();
    }

    @Override
    public void setZero() {
        connected().setZero();
    }

    @Override
    public void setTare() {
        ScalesPlugin plugin = connected();
        try {
            WeightInfo weight = plugin.getWeight();
            if (weight == null) {
                throw new ScalesException("Вес не получен");
            }
            plugin.setTare(weight.getWeight());
        } catch (ScalesConnectionException e) {
            setOnline(false);
            throw e;
        }
    }

    @Override
    public void addListener(ScalesEvent listener) {
        listeners.add(listener);
    }
}
