package ru.vallera.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.EnumSet;

import org.junit.Rule;
import org.junit.Test;

/**
 * Settings are kept per group in config/<group>.properties: a value set through the instance from
 * SettingsManager is read back by a fresh instance that loads the same file.
 */
public class SettingsManagerTest {

    @Rule
    public final SettingsFileRule settingsFile = new SettingsFileRule("prisma.properties");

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
        assertTrue(Files.exists(settingsFile.backup()));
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
