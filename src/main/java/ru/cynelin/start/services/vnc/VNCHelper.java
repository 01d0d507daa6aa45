package ru.cynelin.start.services.vnc;

import static ru.cynelin.start.configuration.Constants.CONFIG_SUFFIX;
import static ru.cynelin.start.configuration.Constants.FISCAL_PRINTER;
import static ru.cynelin.start.configuration.Constants.PATH_CONFIG_PLUGINS;
import static ru.cynelin.start.configuration.Constants.VIKI_PRINT;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

import ru.vallera.cash.settings.ModuleConfigDocument;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.comproxy.ServiceHelper;
import ru.cynelin.start.services.comproxy.ServiceInfo;
import ru.cynelin.start.services.domain.ServiceInfoData;

/**
 * Platform-specific control of the Mesh Agent service. getNativeHelper picks the Windows or Linux
 * implementation from the running OS.
 */
public interface VNCHelper extends ServiceHelper {

    /**
     * Shared by the implementations as the command timeout and as the polling period and limit
     * when waiting for a state change.
     */
    Duration TIMEOUT = Duration.ofMinutes(1);
    Duration INTERVAL = Duration.ofSeconds(1);

    /**
     * Holds the last factory number that was read. All callers share it, so a failed read still
     * returns the earlier value, or null if none was ever read.
     */
    AtomicReference<String> factoryNumber = new AtomicReference<>();

    static VNCHelper getNativeHelper(CommandLine commandLine) {
        return SystemUtils.IS_OS_WINDOWS ? new VNCWindowsHelper(commandLine) : new VNCLinuxHelper(commandLine);
    }

    /**
     * Any failure reading or parsing the plugin config is swallowed and the cached value is
     * returned. A blank value trims to null and is not stored, so it never overwrites an earlier
     * number.
     */
    static String getFactoryNumber() {
        try {
            Path pluginConfigPath = PATH_CONFIG_PLUGINS.resolve(FISCAL_PRINTER + "-" + VIKI_PRINT + CONFIG_SUFFIX);
            ModuleConfigDocument config = ModuleConfigDocument.Factory.parse(pluginConfigPath.toFile());
            Arrays.stream(config.getModuleConfig().getPropertyArray())
                    .filter(p -> StringUtils.equalsAnyIgnoreCase(p.getKey(), "factoryNumber"))
                    .findFirst()
                    .map(p -> StringUtils.trimToNull(p.getValue()))
                    .ifPresent(factoryNumber::set);
        } catch (Exception ignored) {
        }
        return factoryNumber.get();
    }

    @Override
    default ServiceInfoData getInfo() {
        return new ServiceInfoData();
    }

    @Override
    default ServicePorts getPorts() {
        // No ports are reported for this service.
        return null;
    }

    @Override
    ServiceInfo getState();

    @Override
    void start();

    @Override
    void stop();

    @Override
    void disable();

    @Override
    Path getServicePath();

    @Override
    default int getBaudRate() {
        return 0;
    }

    boolean isInstalled();

    /**
     * Default location of the agent config. The Windows helper overrides it.
     */
    default Path getMeshAgentConfig() {
        return getServicePath().resolve("meshagent.msh");
    }
}
