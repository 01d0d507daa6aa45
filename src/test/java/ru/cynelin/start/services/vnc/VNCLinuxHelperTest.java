package ru.cynelin.start.services.vnc;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.services.commandline.CommandLine;

/**
 * Starting the meshagent process on Linux through its launch script.
 */
public class VNCLinuxHelperTest {

    private static final Path BIN = Paths.get("bin");
    private static final Path SCRIPT = BIN.resolve("armhf").resolve("vnc").resolve("meshagent.sh");

    private final CommandLine cli = mock(CommandLine.class);
    private boolean binCreated;

    @Before
    public void createScript() throws Exception {
        binCreated = !Files.exists(BIN);
        Files.createDirectories(SCRIPT.getParent());
        Files.write(SCRIPT, Collections.singletonList("#!/bin/sh"));
    }

    @After
    public void deleteScript() throws Exception {
        Files.deleteIfExists(SCRIPT);
        if (binCreated) {
            Files.deleteIfExists(SCRIPT.getParent());
            Files.deleteIfExists(SCRIPT.getParent().getParent());
            Files.deleteIfExists(BIN);
        }
    }

    @Test(timeout = 30_000)
    public void launchScriptIsWritableByOwnerOnly() throws Exception {
        when(cli.execCommand(eq("pidof meshagent"), anyLong(), any()))
                .thenReturn(Collections.emptyList(), Collections.singletonList("1234"));

        new VNCLinuxHelper(cli).start();

        verify(cli).execCommand(eq("chmod 755 " + SCRIPT.toAbsolutePath().normalize()));
    }
}
