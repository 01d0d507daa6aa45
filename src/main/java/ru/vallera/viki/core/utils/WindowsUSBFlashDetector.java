/*
 * Singleton that reports removable drives on Windows to create and delete callbacks. At start,
 * once a CommandLine bean is available, it lists the current removable drives through WMIC or
 * PowerShell and passes each one to onCreate. Every 3 seconds a timer then compares
 * File.listRoots() with a shared static snapshot and reports roots that were added or removed.
 */
package ru.vallera.viki.core.utils;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;

public enum WindowsUSBFlashDetector {
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(WindowsUSBFlashDetector.class);
    /**
     * PowerShell lists removable drives as quoted CSV with Caption and Size. The pattern captures
     * the drive letter and accepts an empty size, while the header line does not match.
     */
    private static final String WIN_DETECT_FLASH_CMD = "Get-WmiObject Win32_LogicalDisk -Filter \"DriveType=2\" |\n" +
            "Select-Object Caption, Size |\n" +
            "ConvertTo-Csv -NoTypeInformation";
    private static final Pattern WIN_DETECT_FLASH_PATTERN = Pattern.compile("\\\"([a-z|A-Z]:)\\\",\\\"?(\\d*)\\\"?");
    private static final String WIN_DETECT_FLASH_CMD_WMIC = "wmic logicaldisk where \"drivetype=2\" get caption,size /FORMAT:CSV";
    /**
     * The size must have at least one digit, so WMIC lines with an empty size, and the header, are
     * skipped.
     */
    private static final Pattern WIN_DETECT_FLASH_PATTERN_WMIC = Pattern.compile("(\\S+),([a-z|A-Z]:),(\\d+)");

    /**
     * The snapshot is taken when the class loads; roots present then are never reported by the
     * timer, only by the initial WMIC or PowerShell listing.
     */
    private static File[] oldListRoot = File.listRoots();


    public void startDetecting(Consumer<Path> onCreate, Consumer<Path> onDelete) {
        getWindowsFlashDrives(onCreate);
        // The timer is registered right away, while the initial listing may run later, once the
        // CommandLine bean appears.
        TimeManager.getBaseManager().addTimeWorker(Duration.ofSeconds(3), WindowsUSBFlashDetector.class, () -> {
            File[] roots = File.listRoots();
            // Only the number of roots is compared; if one drive replaces another between ticks,
            // nothing is reported and the snapshot stays the same. For example, with a snapshot of
            // C:\ and D:\ and a current list of C:\, D:\ and E:\, E:\ is passed to onCreate.
            if (roots.length > oldListRoot.length) {
                for (File f : roots) {
                    // Any new root is reported, not only removable drives, because
                    // File.listRoots() does not filter by type.
                    if (Arrays.binarySearch(oldListRoot, f) < 0) onCreate.accept(f.toPath());
                }
                oldListRoot = roots;
            } else if (roots.length < oldListRoot.length) {
                for (File f : oldListRoot) {
                    if (Arrays.binarySearch(roots, f) < 0) onDelete.accept(f.toPath());
                }
                oldListRoot = roots;
            }
        });
    }

    private void getWindowsFlashDrives(Consumer<Path> onCreate) {

        VikiBundleManager.getBeanWhenAvailable(CommandLine.class, cmd -> {

            try {
                if (cmd.isWMICCompatible()) {
                    // WMIC CSV: Node,Caption,Size - drive letter is the second group
                    cmd.execCommand(WIN_DETECT_FLASH_CMD_WMIC, 3000).stream()
                            .map(WIN_DETECT_FLASH_PATTERN_WMIC::matcher)
                            .filter(Matcher::matches)
                            .map(matcher -> Paths.get(matcher.group(2) + "\\"))
                            .forEach(onCreate);
                } else {
                    // The captured drive letter gets a trailing backslash, so "E:" becomes the
                    // path E:\.
                    cmd.execPowerShellCommand(WIN_DETECT_FLASH_CMD, 3000).stream()
                            .map(WIN_DETECT_FLASH_PATTERN::matcher)
                            .filter(Matcher::matches)
                            .map(matcher -> Paths.get(matcher.group(1) + "\\"))
                            .forEach(onCreate);
                }
            } catch (CommandLineException e) {
                // A failed command is only logged; the timer still runs, so later drive changes
                // are reported, but drives present at start are not.
                log.warn("Can't execute \n{}\n{}.Message is: '{}'", WIN_DETECT_FLASH_CMD, e.getClass().getSimpleName(), e.getMessage());
            }
        });
    }
}
