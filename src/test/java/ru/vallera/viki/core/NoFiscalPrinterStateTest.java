package ru.vallera.viki.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import ru.cynelin.utils.time.Timer;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.fiscalprinter.FiscalPrinterImpl;
import ru.vallera.viki.core.base.ForbiddenState;

/**
 * No fiscal printer chosen: the checks that guard the fiscal scenarios (FiscalPrinterIsAvailableState, as
 * ForbiddenStateChecker calls it) read the printer's info as never null; they answer that the printer is not
 * connected, and the firmware and FN checks do not block.
 */
public class NoFiscalPrinterStateTest {

    @Test
    public void printerNotChosenIsNotAvailable() throws Exception {
        Path dir = Files.createTempDirectory("no_fiscal_printer");
        Files.createDirectories(dir.resolve("modules"));
        Files.createDirectories(dir.resolve("plugins"));
        Files.write(dir.resolve("modules/fiscalPrinter-config.xml"),
                "<moduleConfig><property key=\"provider\" value=\"\"/></moduleConfig>".getBytes(StandardCharsets.UTF_8));
        FiscalPrinterImpl fp = new FiscalPrinterImpl(new PluginsLoader<>("fiscalPrinter", null,
                dir.resolve("modules") + File.separator, dir.resolve("plugins") + File.separator));
        fp.start();

        Object instance = field("instance").get(null);
        Field[] kept = {field("fp"), field("lastStatus"), field("STATUS_TIMEOUT")};
        Object[] values = {kept[0].get(instance), kept[1].get(instance), kept[2].get(null)};
        kept[0].set(instance, fp);
        kept[2].set(null, null);
        expireTimers(instance);
        try {
            assertFalse(FiscalPrinterIsAvailableState.isWrongFirmware());
            assertFalse(FiscalPrinterIsAvailableState.isFnUnregistered());
            assertTrue(FiscalPrinterIsAvailableState.isNotAvailable());
            assertEquals("Нет связи с фискальным регистратором", ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE.getDescription());
        } finally {
            kept[0].set(instance, values[0]);
            kept[1].set(instance, values[1]);
            kept[2].set(null, values[2]);
            expireTimers(instance);
            FileUtils.deleteDirectory(dir.toFile());
        }
    }

    private static void expireTimers(Object instance) throws Exception {
        ((Timer) field("statusTimer").get(instance)).expire();
        ((Timer) field("checkDateTimer").get(instance)).expire();
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = FiscalPrinterIsAvailableState.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
