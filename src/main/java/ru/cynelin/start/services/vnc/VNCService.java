package ru.cynelin.start.services.vnc;

import static ru.cynelin.start.services.comproxy.ServiceState.NOT_INSTALLED;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.configuration.UnescapeIOFactory;
import ru.cynelin.start.services.DriverService;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.comproxy.ServiceHelper;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.HTTPManager;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Keeps the Mesh Agent running or stopped to match the persisted "started" flag in VNCSettings.
 */
public class VNCService implements DriverService {

    private static final Logger log = LoggerFactory.getLogger(VNCService.class);
    private final VNCHelper nativeHelper;
    private final VNCSettings settings;
    private boolean notInstalled;

    public VNCService(CommandLine commandLine) {
        nativeHelper = VNCHelper.getNativeHelper(commandLine);
        settings = SettingsManager.getSettings(VNCSettings.class);
        // The constructor reconciles at once, so creating the service may start or stop the agent.
        updateState();
    }

    @Override
    public ServiceState getState(boolean reset) {
        if (reset) {
            nativeHelper.resetState();
        }
        return getState();
    }

    @Override
    public synchronized ServiceState getState() {
        return nativeHelper.getState().getServiceState();
    }

    /**
     * Reconciles the actual state with settings. NOT_INSTALLED, or any error while reading the
     * state, only sets notInstalled and touches nothing. Otherwise the agent is started when
     * enabled and not running, or stopped when disabled and not already stopped.
     */
    @Override
    public void updateState() {
        ServiceState state;
        try {
            // Cleared first, so an agent that was missing earlier is reconsidered on every call.
            notInstalled = false;
            state = nativeHelper.getState().getServiceState();
            log.debug("state of VNC is {}", state);
        } catch (Exception e) {
            log.error("Error on get state of VNC", e);
            state = NOT_INSTALLED;
        }
        if (state == NOT_INSTALLED) {
            notInstalled = true;
            return;
        }
        if (settings.isStarted()) {
            // isInstalled is checked only after the state says not running. On Windows that check
            // can install TightVNC and register the agent.
            if (state != ServiceState.RUNNING && isInstalled()) {
                start();
            }
        } else {
            if (state != ServiceState.STOPPED) {
                stop();
            }
        }
    }

    @Override
    public synchronized ServiceStartMode getStartMode() {
        // UNKNOWN while the last reconciliation found the agent missing.
        if (notInstalled) {
            return ServiceStartMode.UNKNOWN;
        }
        return nativeHelper.getState().getServiceStartMode();
    }

    @Override
    public synchronized void start() {
        nativeHelper.start();
        // The flag is persisted once nativeHelper.start returns, whatever state the agent reached.
        settings.setStarted(true);
        notInstalled = false;
    }

    @Override
    public synchronized void stop() {
        // The flag is saved first, so disabling sticks even when the agent isn't installed and
        // nothing is stopped.
        settings.setStarted(false);
        if (notInstalled) {
            return;
        }
        nativeHelper.stop();
    }

    @Override
    public int getBaudRate() {
        return 0;
    }

    @Override
    public void stopAndDisable() {
        stop();
        disable();
    }

    public boolean isInstalled() {
        return nativeHelper.isInstalled();
    }

    public Path getServicePath() {
        return nativeHelper.getServicePath();
    }

    public void disable() {
        nativeHelper.disable();
    }

    @Override
    public ServiceHelper.ServicePorts getPorts() {
        return nativeHelper.getPorts();
    }

    @Override
    public String getName() {
        return "«Mesh Agent»";
    }

    public boolean exists() {
        return nativeHelper.exists();
    }

    public void requestSettings(String host, int port, String meshId) throws Exception {
        Path config = nativeHelper.getMeshAgentConfig();
        // The old config is removed before downloading, so a failed download leaves no stale file
        // behind.
        Files.deleteIfExists(config);
        if (!StringUtils.startsWithAny(host, "https://", "http://")) {
            host = "https://" + host;
        }
        HTTPManager.downloadFile(config, String.format("%s:%d/meshsettings?id=%s", host, port, meshId), percent -> {});
        Path deviceFile = nativeHelper.getServicePath().resolve("device.properties");
        // Deleted so PropertiesConfiguration starts empty instead of loading the previous values.
        Files.deleteIfExists(deviceFile);
        PropertiesConfiguration device = new PropertiesConfiguration(deviceFile.toFile());
        device.setIOFactory(new UnescapeIOFactory());
        device.setEncoding("UTF-8");
        device.setProperty("uuid", SettingsManager.getSettings(LicenseSettings.class).getUUIDAsString());
        device.setProperty("model", DeviceInfo.getInfo().getModelName());
        // The printer fields are filled from the FiscalPrinter bean once it reports info. Polling
        // runs every second with a five-minute limit.
        ThreadUtils.waitWhile(() -> {
            FiscalPrinterInfo info = VikiBundleManager.getBeanOptional(FiscalPrinter.class).map(FiscalPrinter::getInfo).orElse(null);
            if (info == null) {
                return false;
            }
            device.setProperty("kkt_number", info.getFactoryNumber());
            device.setProperty("fn_number", info.getFnNumber());
            device.setProperty("inn", info.getINN());
            return true;
        }, Duration.ofSeconds(1), Duration.ofMinutes(5));
        // Nothing reaches disk before this save. uuid and model are written whether or not printer
        // info was found.
        device.save();
    }
}
