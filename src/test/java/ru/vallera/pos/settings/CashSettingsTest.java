package ru.vallera.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

/**
 * Enumerations are kept by constant name, with a default while nothing is stored; the order
 * storage flags follow the stored storage type; the ENVD warning stays on until it is skipped.
 */
public class CashSettingsTest {

    @Rule
    public final SettingsFileRule settingsFile = new SettingsFileRule("cash.properties");

    @Test
    public void printTypeDefaultsToAlwaysAndIsStoredByName() throws IOException {
        CashSettings settings = new CashSettings().load();
        assertEquals(PrintType.ALWAYS_PRINT, settings.getPrintType());
        settings.setPrintType(PrintType.NEVER_PRINT);
        assertEquals(PrintType.NEVER_PRINT, new CashSettings().load().getPrintType());
        assertTrue(new String(Files.readAllBytes(settingsFile.file()), "UTF-8").contains("NEVER_PRINT"));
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
