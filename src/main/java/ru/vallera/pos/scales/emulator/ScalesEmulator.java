/*
 * Emulates a weighing scale whose state lives in a properties file, not in hardware. start loads
 * that file into a shared configuration, and it must run before setZero, setTare or getWeight,
 * which all use the loaded configuration. setZero and setTare change the weight, tare and zero
 * keys in memory and write the whole configuration back to the file. getWeight reads those keys,
 * together with stable and errorMessage, to build a reading or to throw.
 */
package ru.vallera.pos.scales.emulator;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.scales.ScalesParameters;
import ru.vallera.pos.scales.ScalesPlugin;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.scales.exception.ScalesException;
import ru.cynelin.semver.Version;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

public class ScalesEmulator implements ScalesPlugin {

    private static final Logger LOG = LoggerFactory.getLogger(ScalesEmulator.class);
    private static final String SCALES_EMULATOR_FILE = "scales.emulator.properties";
    /**
     * The properties file sits in the scales subfolder of the modules directory, so it can be
     * edited to simulate a load on the platform.
     */
    private static final Path SCALES_FILE = Constants.PATH_MODULES.resolve(Constants.SCALES).resolve(SCALES_EMULATOR_FILE);
    private SafeConfiguration config;

    private static final String WEIGHT = "weight";
    private static final String TARE = "tare";
    private static final String ZERO = "zero";
    private static final String STABLE = "stable";
    private static final String ERROR_MESSAGE = "errorMessage";

    @Override
    public void start() throws CashException {
        // Each start replaces the configuration with a new load from the file, so edits made while
        // stopped are picked up here.
        config = SafeConfiguration.loadProperties(SCALES_FILE);
        LOG.debug("{} has started", getClass().getSimpleName());
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public ScalesParameters getParameters() {
        // All parameters are fixed literals; only the name comes from getReadableName.
        ScalesParameters result =
            new ScalesParameters()
                .setScalesId(123456)
                .setScalesName(getReadableName())
                .setMaxWeight("0/15 kg")
                .setMinWeight("0.04 kg")
                .setDiscreteness("2/5 g")
                .setMaxTareWeight("0 kg")
                .setAlignmentCode("458110")
                .setVersion("U 38.16")
                .setVersionCrc("17F379")
                .setFixWeight(false)
                .setHasMetrologicalData(true);
        LOG.debug("getParameters() : {}", result);
        return result;
    }

    @Override
    public boolean search(Consumer<String> spinnerConsumer, List<String> availablePorts) {
        return true;
    }

    @Override
    public String getProvider() {
        return "emulator";
    }

    @Override
    public String getPort() {
        return null;
    }

    @Override
    public void setPort(String port) {
    }

    @Override
    public void setZero() {
        LOG.debug("call setZero()");
        config.setString(WEIGHT, String.valueOf(0));
        config.setString(TARE, String.valueOf(0));
        config.setBoolean(ZERO, true);
        SafeConfiguration.writeProperties(SCALES_FILE, config);
    }

    @Override
    public void setTare(int tareWeight) {
        LOG.debug("call setTare({})", tareWeight);
        // The tare is taken from the stored weight, and nothing changes when that weight is
        // exactly 0.
        long weight = config.getLongSafe(WEIGHT, 0L);
        // A negative stored weight clears weight and tare and sets zero, then saves those values
        // before throwing, so they persist despite the exception.
        if (weight < 0L) {
            config.setString(WEIGHT, String.valueOf(0));
            config.setBoolean(ZERO, true);
            config.setString(TARE, String.valueOf(0));
            SafeConfiguration.writeProperties(SCALES_FILE, config);
            throw new ScalesException("Невозможно установить тару");
        } else if (weight > 0L) {
            // A positive weight becomes the tare and the net weight drops to 0, for example weight
            // 250 gives tare 250 and weight 0 with zero false.
            config.setString(WEIGHT, String.valueOf(0));
            config.setBoolean(ZERO, false);
            config.setString(TARE, String.valueOf(weight));
            SafeConfiguration.writeProperties(SCALES_FILE, config);
        }
    }

    @Override
    public WeightInfo getWeight() {
        int weight = config.getIntSafe(WEIGHT, 0);
        int tareWeight = config.getIntSafe(TARE, 0);
        // The tare flag starts true only for a positive stored tare, and the negative-weight
        // branch below can force it on.
        boolean tare = tareWeight > 0;
        // When the weight is exactly 0, both missing flags default to true, so an empty file reads
        // as a stable, zeroed platform.
        boolean zero = config.getBooleanSafe(ZERO, true);
        boolean stable = config.getBooleanSafe(STABLE, true);
        if (weight < 0) {
            // negative weight equal to the tare means the platform is empty with tare set
            if (tareWeight == 0) {
                // Weight -100 with tare 0 gives zero false and tare false.
                zero = false;
            } else if (-tareWeight == weight) {
                tare = true;
                zero = true;
            } else {
                // Weight -150 with tare 200 gives tare true and zero false.
                tare = true;
                zero = false;
            }
        } else if (weight > 0) {
            // Any positive weight forces zero off, whatever the zero key holds.
            zero = false;
        }
        // A non-empty errorMessage makes every reading fail with that text, even when the weight
        // keys are valid.
        String errorMessage = config.getString(ERROR_MESSAGE);
        if (StringUtils.isEmpty(errorMessage)) {
            WeightInfo weightInfo = new WeightInfo(weight, stable, false, zero, tare, 0);
            LOG.debug("getWeight(): {}", weightInfo);
            return weightInfo;
        } else {
            LOG.debug("getWeight() throwing the ScalesException: «{}»", errorMessage);
            throw new ScalesException(errorMessage);
        }
    }

    @Override
    public String getReadableName() {
        return "Эмулятор";
    }

    @Override
    public Version getVersion() {
        return Version.of(10, 10, 10);
    }
}
