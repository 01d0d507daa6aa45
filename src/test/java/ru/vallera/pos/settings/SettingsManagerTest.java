package ru.vallera.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.configuration.Constants;

/**
 * Settings are kept per group in config/<group>.properties: a value set through the instance from
 * SettingsManager is read back by a fresh instance that loads the same file.
 */
public class SettingsManagerTest {

    private final Path file = Constants.PATH_CONFIG.resolve("prisma.properties");
    private final Path backup = Constants.CONFIG_BACKUP_DIR.resolve("prisma.properties");

    @Before
    public void noRealSettings() {
        Assume.assumeFalse("config/prisma.properties already exists", Files.exists(file));
    }

    @After
    public void removeFiles() throws IOException {
        Files.deleteIfExists(file);
        Files.deleteIfExists(backup);
        deleteIfEmpty(Constants.CONFIG_BACKUP_DIR);
        deleteIfEmpty(Constants.PATH_CONFIG);
    }

    private static void deleteIfEmpty(Path dir) {
        try {
            Files.deleteIfExists(dir);
        } catch (IOException e) {
            // каталог не пуст - в нем есть другие настройки
        }
    }

    @Test
    public void managerKeepsOneInstancePerGroup() {
        assertSame(SettingsManager.getSettings(PrismaSettings.class), SettingsManager.getSettings(PrismaSettings.class));
    }

    @Test
    public void valuesSurviveReload() {
        PrismaSettings settings = SettingsManager.getSettings(PrismaSettings.class);
        settings.setUsePrisma(true);
        settings.setServerAddress("10.0.0.5");
        settings.setServerPort(7000);

        PrismaSettings reloaded = new PrismaSettings().load();
        assertTrue(reloaded.isUsePrisma());
        assertEquals("10.0.0.5", reloaded.getServerAddress());
        assertEquals(7000, reloaded.getServerPort());
        assertTrue(Files.exists(backup));
    }

    @Test
    public void nullRemovesValue() {
        PrismaSettings settings = new PrismaSettings().load();
        settings.setServerAddress("10.0.0.5");
        settings.setServerAddress(null);
        assertNull(new PrismaSettings().load().getServerAddress());
        assertFalse(new PrismaSettings().load().isUsePrisma());
    }
}
