package ru.cynelin.start.services;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.mockito.InOrder;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceInfo;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;

/**
 * Reading and driving Windows services through the command line (PowerShell or wmic).
 */
public class WindowsDaemonUtilsTest {

    private final CommandLine cli = mock(CommandLine.class);

    @Test
    public void stateAndStartModeAreReadFromPowerShell() throws Exception {
        when(cli.isWMICCompatible()).thenReturn(false);
        when(cli.execPowerShellCommand(anyString(), anyLong()))
                .thenReturn(Arrays.asList("StartMode=Auto", "State=Start Pending"));

        ServiceInfo info = WindowsDaemonUtils.getState(cli, "regime");

        assertEquals(ServiceStartMode.AUTO, info.getServiceStartMode());
        assertEquals(ServiceState.START_PENDING, info.getServiceState());
    }

    @Test
    public void serviceWithoutStateLineIsNotInstalled() throws Exception {
        when(cli.isWMICCompatible()).thenReturn(true);
        when(cli.execCommand(anyString(), anyLong())).thenReturn(Collections.emptyList());

        ServiceInfo info = WindowsDaemonUtils.getState(cli, "regime");

        assertEquals(ServiceState.NOT_INSTALLED, info.getServiceState());
        assertEquals(ServiceStartMode.UNKNOWN, info.getServiceStartMode());
    }

    @Test
    public void failedQueryKeepsUnknownState() throws Exception {
        when(cli.isWMICCompatible()).thenReturn(false);
        when(cli.execPowerShellCommand(anyString(), anyLong())).thenThrow(new CommandLineException("no powershell"));

        ServiceInfo info = WindowsDaemonUtils.getState(cli, "regime");

        assertEquals(ServiceState.UNKNOWN, info.getServiceState());
        assertEquals(ServiceStartMode.UNKNOWN, info.getServiceStartMode());
    }

    @Test
    public void disabledServiceIsSwitchedToAutoBeforeStart() throws Exception {
        when(cli.isWMICCompatible()).thenReturn(true);
        when(cli.execCommand(anyString(), anyLong()))
                .thenReturn(Arrays.asList("StartMode=Disabled", "State=Stopped"));

        WindowsDaemonUtils.start(cli, "MeshAgent");

        InOrder order = inOrder(cli);
        order.verify(cli).execCommand(eq("sc config \"MeshAgent\" start=auto"), anyLong());
        order.verify(cli).execCommand(eq("SC START \"MeshAgent\""), anyLong());
    }
}
