package ru.vallera.pos.scales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.scales.exception.ScalesConnectionException;
import ru.vallera.pos.scales.exception.ScalesException;

/**
 * The cash register's scales use the module chosen in the scale settings; here the emulator, whose readings come
 * from modules/scale/scales.emulator.properties.
 */
public class ScalesImplTest {

    private static final Path EMULATOR_DIR = Paths.get("modules", "scale");
    private static final Path EMULATOR_FILE = EMULATOR_DIR.resolve("scales.emulator.properties");

    private Path config;
    private Path createdRoot;
    private Path createdConfig;
    private ScalesImpl scales;

    @Before
    public void setUp() throws IOException {
        config = Files.createTempDirectory("scales");
        Files.createDirectories(config.resolve("modules"));
        Files.createDirectories(config.resolve("plugins"));
        Files.write(config.resolve("plugins").resolve("scale-emulator-config.xml"), ("<moduleConfig>"
                + "<property key=\"provider\" value=\"emulator\"/>"
                + "<property key=\"serviceClass\" value=\"ru.vallera.pos.scales.emulator.ScalesEmulator\"/>"
                + "</moduleConfig>").getBytes(StandardCharsets.UTF_8));
        if (Files.notExists(Paths.get("modules"))) {
            createdRoot = Paths.get("modules");
        }
        Files.createDirectories(EMULATOR_DIR);
        // the emulator keeps a backup copy of its file in config/backup
        if (Files.notExists(Paths.get("config"))) {
            createdConfig = Paths.get("config");
        }
    }

    @After
    public void tearDown() throws IOException {
        if (scales != null) {
            scales.stop();
        }
        FileUtils.deleteQuietly(config.toFile());
        Files.deleteIfExists(EMULATOR_FILE);
        if (createdRoot != null) {
            FileUtils.deleteQuietly(createdRoot.toFile());
        }
        Files.deleteIfExists(Paths.get("config", "backup", "scales.emulator.properties"));
        if (createdConfig != null) {
            FileUtils.deleteQuietly(createdConfig.toFile());
        }
    }

    private ScalesImpl scales(String provider, String emulatorState) throws IOException {
        Files.write(config.resolve("modules").resolve("scale-config.xml"),
                ("<moduleConfig><property key=\"provider\" value=\"" + provider + "\"/></moduleConfig>").getBytes(StandardCharsets.UTF_8));
        Files.write(EMULATOR_FILE, emulatorState.getBytes(StandardCharsets.UTF_8));
        scales = new ScalesImpl(new PluginsLoader<>("scale", null, config.resolve("modules") + File.separator,
                config.resolve("plugins") + File.separator));
        scales.start();
        return scales;
    }

    @Test
    public void configuredEmulatorGivesItsWeight() throws IOException {
        ScalesImpl scales = scales("emulator", "weight=1250\n");

        assertTrue(scales.isEnabled());
        assertTrue(scales.moduleCheckState());
        assertEquals("emulator", scales.getCurrentProvider().getProvider());
        assertEquals(1, scales.getSupportedScales().size());
        assertEquals(1250, scales.getWeight().getWeight());
    }

    @Test
    public void noProviderMeansScalesAreOff() throws IOException {
        ScalesImpl scales = scales("", "weight=1250\n");

        assertFalse(scales.isEnabled());
        assertFalse(scales.moduleCheckState());
        try {
            scales.getWeight();
            fail();
        } catch (ScalesConnectionException expected) {
            // весы не выбраны
        }
    }

    @Test
    public void tareTakesWhatLiesOnTheScales() throws IOException {
        ScalesImpl scales = scales("emulator", "weight=300\n");

        scales.setTare();

        WeightInfo info = scales.getWeight();
        assertEquals(0, info.getWeight());
        assertTrue(info.isTare());
    }

    @Test
    public void weighingReportsChangesAndErrorsToListeners() throws IOException {
        ScalesImpl scales = scales("emulator", "weight=500\n");
        List<Integer> weights = new CopyOnWriteArrayList<>();
        List<String> errors = new CopyOnWriteArrayList<>();
        scales.addListener(new ScalesEvent() {
            @Override
            public void eventWeightChange(WeightInfo info) {
                weights.add(info.getWeight());
            }

            @Override
            public void eventScalesError(String errText) {
                errors.add(errText);
            }

            @Override
            public void eventScaleModuleOffline() {
            }

            @Override
            public void eventScaleModuleOnline() {
            }
        });

        scales.poll();
        scales.poll();
        assertEquals(List.of(500), weights);

        Files.write(EMULATOR_FILE, "weight=500\nerrorMessage=Перегрузка\n".getBytes(StandardCharsets.UTF_8));
        scales.getCurrentProvider().start();
        scales.poll();
        scales.poll();
        assertEquals(List.of("Перегрузка"), errors);
        try {
            scales.getWeight();
            fail();
        } catch (ScalesException expected) {
            assertEquals("Перегрузка", expected.getMessage());
        }
    }
}
