package ru.cynelin.start.services;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import ru.cynelin.start.services.commandline.CommandLine;

/**
 * A Windows command line with one service answered through wmic, for the tests of the Windows services: state null
 * means the service is not installed; SC START runs it, TASKKILL stops it, "start=disabled" disables it. The commands
 * given are kept in order.
 */
public class FakeWindowsCommandLine implements CommandLine {
    /** The folder of the service's executable. */
    public final Path dir;
    public final List<String> commands = new ArrayList<>();
    public String state;
    public String startMode = "Auto";
    private final String pathName;
    private final String fileVersion;

    /**
     * @param dir         the folder of the service's executable
     * @param executable  the executable's file name in it
     * @param arguments   what follows the quoted executable in the service's PathName ("" for none)
     * @param fileVersion the version PowerShell reads from the executable (null: none)
     */
    public FakeWindowsCommandLine(Path dir, String executable, String arguments, String fileVersion) {
        this.dir = dir;
        this.pathName = "PathName=\"" + dir.resolve(executable) + "\"" + arguments;
        this.fileVersion = fileVersion;
    }

    /** @return how many commands given contain the part */
    public int count(String part) {
        return (int) commands.stream().filter(c -> c.contains(part)).count();
    }

    @Override
    public List<String> execCommand(String command, Path workDir, long timeoutMillis) {
        commands.add(command);
        if (command.contains("get State,StartMode")) {
            return state == null ? Collections.emptyList() : Arrays.asList("StartMode=" + startMode, "State=" + state);
        }
        if (command.contains("get PathName")) {
            return state == null ? Collections.emptyList() : Collections.singletonList(pathName);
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
        return fileVersion != null && command.contains("VersionInfo") ? Collections.singletonList("Version=" + fileVersion)
                : Collections.emptyList();
    }

    @Override
    public boolean isWMICCompatible() {
        return true;
    }
}
