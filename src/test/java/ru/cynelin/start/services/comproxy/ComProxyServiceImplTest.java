package ru.cynelin.start.services.comproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.cynelin.semver.Version;
import ru.cynelin.start.services.FakeWindowsCommandLine;
import ru.cynelin.start.services.commandline.CommandLine;

/**
 * The ComProxy Windows service as the printers, the KKT settings, the firmware update and the
 * update check drive it, against a fake Windows command line.
 */
public class ComProxyServiceImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FakeWindowsCommandLine windows;
    private ComProxyService service;

    @Before
    public void setUp() throws Exception {
        windows = new FakeWindowsCommandLine(tmp.newFolder("ComProxy").toPath(), "ComProxy.exe", " -service", "2.1.5");
        service = new ComProxyServiceImpl(windows, true);
    }

    @Test(timeout = 30_000)
    public void printerStartDisablesRunningProxy() {
        windows.state = "Running";

        service.disable();

        assertTrue(windows.commands.contains("sc config \"ComProxy\" start=disabled"));
        assertTrue(windows.commands.contains("TASKKILL /im ComProxy.exe /t /f"));
        assertEquals(ServiceStartMode.DISABLED, service.getStartMode());
        assertEquals(ServiceState.STOPPED, service.getState());
    }

    @Test(timeout = 30_000)
    public void wifiSetupStartsStoppedProxyAndTakesItsPorts() throws Exception {
        windows.state = "Stopped";
        Files.write(windows.dir.resolve("settings.properties"),
                Arrays.asList("posPort=COM10", "physicalPort=COM3", "baudRate=57600"));

        service.start();

        assertTrue(windows.commands.contains("SC START \"ComProxy\""));
        assertEquals(ServiceState.RUNNING, service.getState());
        assertEquals("COM10", service.getPorts().posPort);
        assertEquals("COM3", service.getPorts().physicalPort);
        assertEquals(57600, service.getBaudRate());
    }

    @Test(timeout = 30_000)
    public void stateIsQueriedOnceUntilForcedAndRunningProxyIsNotStartedAgain() {
        windows.state = "Running";

        service.getState();
        service.start();
        assertEquals(1, windows.count("get State,StartMode"));
        assertFalse(windows.commands.contains("SC START \"ComProxy\""));

        windows.state = "Stopped";
        assertEquals(ServiceState.STOPPED, service.getState(true));
    }

    @Test(timeout = 30_000)
    public void updateUnpacksPatchOverServiceAndRestartsIt() throws Exception {
        windows.state = "Running";
        Files.write(windows.dir.resolve("ComProxy.exe"), "old".getBytes(StandardCharsets.UTF_8));
        Path patch = tmp.newFile("com_proxy_update_2.1.5.zip").toPath();
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(patch))) {
            zip.putNextEntry(new ZipEntry("ComProxy.exe"));
            zip.write("new".getBytes(StandardCharsets.UTF_8));
        }
        List<String> messages = new ArrayList<>();

        service.update(patch, messages::add);

        assertEquals("new", new String(Files.readAllBytes(windows.dir.resolve("ComProxy.exe")), StandardCharsets.UTF_8));
        assertTrue(windows.commands.indexOf("TASKKILL /im ComProxy.exe /t /f") < windows.commands.indexOf("SC START \"ComProxy\""));
        assertEquals(3, messages.size());
        assertEquals(ServiceState.RUNNING, service.getState());
    }

    @Test(timeout = 30_000)
    public void updateCheckReadsVersionOfServiceFile() {
        windows.state = "Running";

        assertEquals(Version.of(2, 1, 5), service.getComProxyVersion());
    }

    @Test(timeout = 30_000)
    public void absentProxyIsReportedAndLeftAlone() {
        windows.state = null;

        assertFalse(service.exists());
        assertEquals(ServiceState.NOT_INSTALLED, service.getState());
        service.start();
        service.stopAndDisable();
        assertTrue(windows.commands.stream().noneMatch(c -> c.startsWith("SC ") || c.startsWith("sc ") || c.startsWith("TASKKILL")));
        assertNull(service.getPorts().posPort);
        assertNull(service.getComProxyVersion());
        try {
            service.update(windows.dir.resolve("patch.zip"), s -> {});
            fail("update of an absent service must fail");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void outsideWindowsTheProxyDoesNotExist() {
        CommandLine cli = mock(CommandLine.class);
        ComProxyService linux = new ComProxyServiceImpl(cli, false);

        assertEquals(ServiceState.NOT_INSTALLED, linux.getState());
        linux.disable();
        linux.stop();
        verifyNoInteractions(cli);
    }
}
