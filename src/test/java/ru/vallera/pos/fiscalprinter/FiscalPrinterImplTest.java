package ru.vallera.pos.fiscalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.fiscalprinter.atol.AtolPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;

/**
 * The cash register's fiscal printer: the plug-in named in config/modules/fiscalPrinter-config.xml is loaded
 * from its config/plugins file and started; without a device it stays not connected and refuses fiscal calls.
 */
public class FiscalPrinterImplTest {

    private Path dir;

    @Before
    public void setUp() throws IOException {
        dir = Files.createTempDirectory("fiscal_printer");
        Files.createDirectories(dir.resolve("modules"));
        Files.createDirectories(dir.resolve("plugins"));
    }

    @After
    public void tearDown() throws IOException {
        FileUtils.deleteDirectory(dir.toFile());
    }

    private FiscalPrinterImpl printer(String provider) throws IOException {
        Files.write(dir.resolve("modules/fiscalPrinter-config.xml"), ("<moduleConfig>"
                + (provider == null ? "" : "<property key=\"provider\" value=\"" + provider + "\"/>")
                + "</moduleConfig>").getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("plugins/fiscalPrinter-atol-config.xml"), ("<moduleConfig>"
                + "<property key=\"provider\" value=\"atol\"/>"
                + "<property key=\"serviceClass\" value=\"" + AtolPrinter.class.getName() + "\"/>"
                + "</moduleConfig>").getBytes(StandardCharsets.UTF_8));
        return new FiscalPrinterImpl(new PluginsLoader<>("fiscalPrinter", null,
                dir.resolve("modules") + File.separator, dir.resolve("plugins") + File.separator));
    }

    @Test
    public void chosenPluginWithoutDeviceIsNotConnected() throws Exception {
        // ATOL is started only on Windows; elsewhere the plug-in reports that it is not configured.
        assumeFalse(SystemUtils.IS_OS_WINDOWS);
        FiscalPrinterImpl fp = printer("atol");

        fp.start();

        assertTrue(fp.getProvider() instanceof AtolPrinter);
        assertFalse(fp.isConnected());
        assertTrue(fp.isAvailable());
        assertFalse(fp.getInfo().useFN());
        assertTrue(fp.getExceptionOnStart() instanceof FiscalPrinterException);
        assertEquals(StatusFP.Status.FATAL, fp.getPrinterStatus().getStatus());
        assertNull(fp.getCurrentCash());
        try {
            fp.getShiftNumber();
            throw new AssertionError("shift number without a device");
        } catch (FiscalPrinterException expected) {
            assertEquals("Нет связи с фискальным регистратором", expected.getMessage());
        }
        // the plug-in was never opened, so there is nothing to stop
        fp.stop();
    }

    @Test
    public void noProviderChosen() throws Exception {
        FiscalPrinterImpl fp = printer(null);

        fp.start();

        assertNull(fp.getProvider());
        assertFalse(fp.isConnected());
        assertNotNull(fp.getExceptionOnStart());
        assertEquals(fp.getExceptionOnStart().getMessage(), fp.getErrorState());
        assertFalse(fp.getLicenseState(5).isActive());
    }

    @Test(expected = IllegalStateException.class)
    public void dateCheckFailsWhenPrinterDoesNotAnswer() throws Exception {
        FiscalPrinterImpl fp = printer(null);
        fp.start();

        fp.isFiscalPrinterDateAllowToWork();
    }
}
