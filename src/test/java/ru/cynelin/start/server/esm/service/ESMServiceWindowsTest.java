package ru.cynelin.start.server.esm.service;

import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ru.cynelin.start.services.commandline.CommandLine;

/**
 * Driving the ESM control module service on Windows.
 */
public class ESMServiceWindowsTest {

    private final CommandLine cli = mock(CommandLine.class);

    @Test
    public void startGoesToInstalledServiceByItsName() throws Exception {
        when(cli.isWMICCompatible()).thenReturn(true);
        when(cli.execCommand(contains("get State,StartMode"), anyLong()))
                .thenReturn(Arrays.asList("StartMode=Auto", "State=Stopped"));
        when(cli.execCommand(contains("get Name"), anyLong())).thenReturn(Collections.singletonList("Name=esm-cm-7"));

        new ESMServiceWindows(cli).startEsmService();

        verify(cli).execCommand(eq("SC START \"esm-cm-7\""), anyLong());
    }
}
