package ru.cynelin.start.services.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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

    private FakeWindows windows;
    private VikiDriverService driver;

    @Before
    public void setUp() throws Exception {
        windows = new FakeWindows(tmp.newFolder("VikiService").toPath());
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

    /**
     * The VikiDriver service answered through wmic: state null means the service is not installed.
     */
    private static class FakeWindows implements CommandLine {
        final Path dir;
        final List<String> commands = new ArrayList<>();
        String state;
        String startMode = "Auto";

        FakeWindows(Path dir) {
            this.dir = dir;
        }

        @Override
        public List<String> execCommand(String command, Path workDir, long timeoutMillis) {
            commands.add(command);
            if (command.contains("get State,StartMode")) {
                return state == null ? Collections.emptyList() : Arrays.asList("StartMode=" + startMode, "State=" + state);
            }
            if (command.contains("get PathName")) {
                return state == null ? Collections.emptyList()
                        : Collections.singletonList("PathName=\"" + dir.resolve("VikiService.exe") + "\"");
            }
            if (command.startsWith("SC START")) {
                state = "Running";
            } else if (command.startsWith("TASKKILL")) {
                state = "Stopped";
            } else if (command.endsWith("start=disabled")) {
                startMode = "Disabled";
            }
            return Collections.emptyList();
        }

        @Override
        public List<String> execCommand(String command, long timeoutMillis, Consumer<String> errorConsumer) {
            return execCommand(command, null, timeoutMillis);
        }

        @Override
        public List<String> execPowerShellCommand(String command, long timeoutMillis) {
            commands.add(command);
            return Collections.emptyList();
        }

        @Override
        public boolean isWMICCompatible() {
            return true;
        }
    }
}
