package ru.cynelin.start.services.comproxy;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;

/**
 * The loader stops the remote-support agent: the Windows service or the Linux process.
 */
public class CynelinAgentServiceImplTest {

    private final CommandLine cli = mock(CommandLine.class);

    @Test(timeout = 30_000)
    public void loaderStopsRunningAgentService() throws Exception {
        when(cli.isWMICCompatible()).thenReturn(true);
        when(cli.execCommand(contains("get State,StartMode"), anyLong()))
                .thenReturn(Arrays.asList("StartMode=Auto", "State=Running"), Arrays.asList("StartMode=Auto", "State=Stopped"));

        new CynelinAgentServiceImpl(cli, true).stopCynelinAgent();

        verify(cli).execCommand(eq("TASKKILL /im CynelinAgent.exe /t /f"), anyLong());
    }

    @Test(timeout = 30_000)
    public void absentAgentServiceIsLeftAlone() throws Exception {
        when(cli.isWMICCompatible()).thenReturn(true);
        when(cli.execCommand(contains("get State,StartMode"), anyLong())).thenReturn(Collections.emptyList());

        new CynelinAgentServiceImpl(cli, true).stopCynelinAgent();

        verify(cli, never()).execCommand(startsWith("TASKKILL"), anyLong());
    }

    @Test
    public void runningAgentProcessIsKilledOnLinux() throws Exception {
        when(cli.execCommand(eq("pidof cynelin-agent"), anyLong(), any())).thenReturn(Collections.singletonList("1234"));

        new CynelinAgentServiceImpl(cli, false).stopCynelinAgent();

        verify(cli).execCommand(eq("killall cynelin-agent"), anyLong());
    }

    @Test
    public void missingAgentProcessIsNotKilled() throws Exception {
        when(cli.execCommand(eq("pidof cynelin-agent"), anyLong(), any())).thenThrow(new CommandLineException("exit 1", 1));

        new CynelinAgentServiceImpl(cli, false).stopCynelinAgent();

        verify(cli, never()).execCommand(eq("killall cynelin-agent"), anyLong());
    }
}
