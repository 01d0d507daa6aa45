package ru.cynelin.start.services.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.cynelin.start.services.FakeWindowsCommandLine;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;

/**
 * The VikiDriver Windows service as the KKT settings, the connection type switch and the firmware update drive
 * it, against a fake Windows command line.
 */
public class VikiDriverServiceImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FakeWindowsCommandLine windows;
    private VikiDriverService driver;

    @Before
    public void setUp() throws Exception {
        windows = new FakeWindowsCommandLine(tmp.newFolder("VikiService").toPath(), "VikiService.exe", "", null);
        driver = new VikiDriverServiceImpl(windows, true);
    }

    @Test(timeout = 30_000)
    public void firmwareUpdateStopsRunningDriverAndStartsItAgain() throws Exception {
        windows.state = "Running";
        Files.write(windows.dir.resolve("settings.properties"), Arrays.asList("posPort=localhost:5555", "physicalPort=COM3"));

        assertEquals("COM3", driver.getPorts().physicalPort);
        driver.stop();
        assertTrue(windows.commands.contains("TASKKILL /im VikiService.exe /t /f"));
        assertEquals(ServiceState.STOPPED, driver.getState(true));

        driver.start();
        assertTrue(windows.commands.contains("SC START \"VikiDriver\""));
        assertEquals(ServiceState.RUNNING, driver.getState(true));
    }

    @Test(timeout = 30_000)
    public void wifiSetupStartsDriverAndTakesItsPort() throws Exception {
        windows.state = "Stopped";
        Files.write(windows.dir.resolve("settings.properties"), Arrays.asList("posPort=localhost:5555", "baudRate=115200"));

        driver.start();

        assertEquals(ServiceState.RUNNING, driver.getState());
        assertEquals("localhost:5555", driver.getPorts().posPort);
        assertEquals(115200, driver.getBaudRate());
    }

    @Test(timeout = 30_000)
    public void switchToComProxyDisablesAndStopsDriver() throws Exception {
        windows.state = "Running";
        Files.write(windows.dir.resolve("VikiService.exe"), new byte[]{1});

        assertTrue(driver.exists());
        assertEquals("VikiDriver", driver.getName());
        driver.stopAndDisable();

        assertTrue(windows.commands.contains("sc config \"VikiDriver\" start=disabled"));
        assertEquals(ServiceStartMode.DISABLED, driver.getStartMode());
        assertEquals(ServiceState.STOPPED, driver.getState());
    }

    @Test(timeout = 30_000)
    public void absentDriverIsReportedAndLeftAlone() {
        windows.state = null;

        assertFalse(driver.exists());
        assertEquals(ServiceState.NOT_INSTALLED, driver.getState());
        driver.start();
        driver.stop();
        driver.stopAndDisable();
        assertTrue(windows.commands.stream().noneMatch(c -> c.startsWith("SC ") || c.startsWith("sc ") || c.startsWith("TASKKILL")));
        assertNull(driver.getPorts().posPort);
        assertEquals(0, driver.getBaudRate());
    }

    @Test
    public void outsideWindowsTheDriverDoesNotExist() {
        CommandLine cli = mock(CommandLine.class);
        VikiDriverService linux = new VikiDriverServiceImpl(cli, false);

        assertFalse(linux.exists());
        assertEquals(ServiceState.NOT_INSTALLED, linux.getState());
        linux.stop();
        linux.start();
        verifyNoInteractions(cli);
    }
}
