package ru.vallera.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.configuration.Constants;

/**
 * Enumerations are kept by constant name, with a default while nothing is stored; the order
 * storage flags follow the stored storage type; the ENVD warning stays on until it is skipped.
 */
public class CashSettingsTest {

    private final Path file = Constants.PATH_CONFIG.resolve("cash.properties");
    private final Path backup = Constants.CONFIG_BACKUP_DIR.resolve("cash.properties");

    @Before
    public void noRealSettings() {
        Assume.assumeFalse("config/cash.properties already exists", Files.exists(file));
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
    public void printTypeDefaultsToAlwaysAndIsStoredByName() throws IOException {
        CashSettings settings = new CashSettings().load();
        assertEquals(PrintType.ALWAYS_PRINT, settings.getPrintType());
        settings.setPrintType(PrintType.NEVER_PRINT);
        assertEquals(PrintType.NEVER_PRINT, new CashSettings().load().getPrintType());
        assertTrue(new String(Files.readAllBytes(file), "UTF-8").contains("NEVER_PRINT"));
    }

    @Test
    public void ordersStorageFlagsFollowStorageType() {
        CashSettings settings = new CashSettings().load();
        assertTrue(settings.isLocalOrdersStorage());
        settings.setOrdersStorageType(OrdersStorageType.REMOTE);
        CashSettings reloaded = new CashSettings().load();
        assertTrue(reloaded.isRemoteOrdersStorage());
        assertFalse(reloaded.isLocalOrdersStorage());
    }

    @Test
    public void envdWarningStaysUntilSkipped() {
        CashSettings settings = new CashSettings().load();
        assertTrue(settings.notSkipENVDCheck());
        settings.setSkipENVDCheck(true);
        assertFalse(new CashSettings().load().notSkipENVDCheck());
    }
}
