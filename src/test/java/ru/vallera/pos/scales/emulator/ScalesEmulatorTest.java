package ru.vallera.pos.scales.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.scales.exception.ScalesException;

/**
 * The scales emulator reads its weight, tare and error from modules/scale/scales.emulator.properties.
 */
public class ScalesEmulatorTest {

    private static final Path DIR = Paths.get("modules", "scale");
    private static final Path FILE = DIR.resolve("scales.emulator.properties");
    private Path createdRoot;

    private ScalesEmulator emulator(String properties) throws IOException {
        if (Files.notExists(Paths.get("modules"))) {
            createdRoot = Paths.get("modules");
        }
        Files.createDirectories(DIR);
        Files.write(FILE, properties.getBytes(StandardCharsets.UTF_8));
        ScalesEmulator emulator = new ScalesEmulator();
        emulator.start();
        return emulator;
    }

    @After
    public void removeFile() throws IOException {
        Files.deleteIfExists(FILE);
        if (createdRoot != null) {
            Files.deleteIfExists(DIR);
            Files.deleteIfExists(createdRoot);
        }
    }

    @Test
    public void positiveWeightIsNotZero() throws Exception {
        WeightInfo info = emulator("weight=1250\nstable=false\n").getWeight();
        assertEquals(1250, info.getWeight());
        assertFalse(info.isZero());
        assertFalse(info.isTare());
        assertFalse(info.isStable());
        assertFalse(info.isHasError());
    }

    @Test
    public void emptyPlatformWithTareShowsMinusTareAsZero() throws Exception {
        WeightInfo info = emulator("weight=-200\ntare=200\n").getWeight();
        assertEquals(-200, info.getWeight());
        assertTrue(info.isZero());
        assertTrue(info.isTare());
    }

    @Test
    public void negativeWeightWithoutMatchingTareIsNotZero() throws Exception {
        WeightInfo noTare = emulator("weight=-50\n").getWeight();
        assertFalse(noTare.isZero());
        assertFalse(noTare.isTare());

        WeightInfo otherTare = emulator("weight=-50\ntare=200\n").getWeight();
        assertFalse(otherTare.isZero());
        assertTrue(otherTare.isTare());
    }

    @Test
    public void settingTareMovesTheWeightIntoTheTare() throws Exception {
        ScalesEmulator emulator = emulator("weight=300\n");
        emulator.setTare(0);
        WeightInfo info = emulator.getWeight();
        assertEquals(0, info.getWeight());
        assertTrue(info.isTare());
        assertFalse(info.isZero());
    }

    @Test
    public void errorMessageTurnsEveryReadingIntoAnError() throws Exception {
        try {
            emulator("weight=300\nerrorMessage=Перегрузка\n").getWeight();
            fail();
        } catch (ScalesException e) {
            assertEquals("Перегрузка", e.getMessage());
        }
    }
}
