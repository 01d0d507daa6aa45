/*
 * Copies an update tree onto an installation, and holds the Windows Mesh Agent stop logic that
 * this copy needs. update walks the source with Files.walkFileTree. preVisitDirectory creates each
 * destination folder and visitFile copies each file with REPLACE_EXISTING, and both skip relative
 * paths listed in skipPaths. On a MINI_10 device, when a VikiServiceBeta folder sits beside the
 * destination VikiService folder, a flag shared by both callbacks redirects that subtree into
 * VikiServiceBeta, and after the walk a leftover bin/armhf/VikiService is deleted. Copied shell
 * scripts get an executable flag, and stopMeshAgent kills the agent and then waits on its service
 * state, read through wmic or PowerShell.
 */
package ru.vallera.cm.cash;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.cm.UpdateException;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.utils.FilesUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.start.services.vnc.VNCHelper;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.StopTimer;

public class FileUpdater {

    private static final Logger log = LoggerFactory.getLogger(FileUpdater.class);

    /**
     * Searches the whole tree, at any depth, for a directory named VikiService, ignoring case. A
     * failed search reports false instead of throwing, and try-with-resources closes the stream
     * from Files.find.
     */
    static boolean vikiDriverExistsInUpdate(Path updatePath) {
        try (Stream<Path> path = Files.find(updatePath, Integer.MAX_VALUE, (p, bfa) ->
                bfa.isDirectory() && "VikiService".equalsIgnoreCase(p.getFileName().toString()))) {
            return path.findAny().isPresent();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Entries in skipPaths must be relative to srcPath, because both callbacks compare
     * srcPath.relativize against them. A skipped directory drops its whole subtree, while a
     * skipped file drops only itself. An IOException ends the walk and leaves as
     * UncheckedIOException. An UpdateException from setExecutable also ends it, and files copied
     * before the failure stay in place.
     */
    static void update(final Path srcPath, final Path destPath, final Set<Path> skipPaths, final CommandLine cli) throws UpdateException {
        log.info("Copying files from {} to {}, skipped {}", srcPath, destPath, skipPaths);
        try {
            // Shared by both callbacks. Once set it stays true for the rest of the walk, so every
            // later destination path that contains the segment VikiService is rewritten to
            // VikiServiceBeta.
            final AtomicBoolean vikiDriverDisabled = new AtomicBoolean();

            Files.walkFileTree(srcPath, new SimpleFileVisitor<Path>() {
                // Used to match VikiService only as a whole path segment bounded by separators, so
                // a name such as VikiServiceX is not rewritten.
                private final String separator = FileSystems.getDefault().getSeparator();

                @Override
                public FileVisitResult preVisitDirectory(Path sourceFolder, BasicFileAttributes attrs) throws IOException {
                    Path relPath = srcPath.relativize(sourceFolder);
                    if (skipPaths.contains(relPath)) {
                        log.warn("Skip update {} because it is in skipPath", relPath);
                        return FileVisitResult.SKIP_SUBTREE;
                    }
                    final StopTimer timer = new StopTimer();
                    Path folder = destPath.resolve(relPath);

                    // Only a folder whose own name is VikiService triggers the redirect, and only
                    // when VikiServiceBeta already exists beside it in the destination. Otherwise
                    // the update goes into VikiService as usual.
                    if (DeviceInfo.is(VikiDevice.MINI_10) && StringUtils.equalsIgnoreCase("VikiService", folder.getFileName().toString())) {
                        // Если рядом есть VikiServiceBeta, драйвер отключён и копируем в неё
                        Path vikiServiceBeta = folder.getParent().resolve("VikiServiceBeta");
                        if (Files.exists(vikiServiceBeta)) {
                            vikiDriverDisabled.set(true);
                            log.debug("VikiDriver is disabled (VikiService folder is renamed to VikiServiceBeta)");
                            folder = vikiServiceBeta;
                        }
                    }

                    // Rewrites folders below VikiService. The segment needs a separator on both
                    // sides, so the VikiService folder itself is handled by the branch above. For
                    // example, dest/bin/armhf/VikiService/lib becomes
                    // dest/bin/armhf/VikiServiceBeta/lib.
                    if (vikiDriverDisabled.get()) {
                        String oldFolder = folder.toString();
                        folder = Paths.get(StringUtils.replaceOnce(oldFolder, separator + "VikiService" + separator, separator + "VikiServiceBeta" + separator));
                        if (!StringUtils.equals(folder.toString(), oldFolder)) {
                            log.debug("Destination folder {} is changed to {}", oldFolder, folder);
                        }
                    }

                    // createDirectories also creates any missing parents, and an existing folder
                    // is left as it is.
                    if (!Files.exists(folder)) {
                        Files.createDirectories(folder);
                        log.debug("Create folder {} in {}", folder, timer.getElapsedTimeAsString());
                    }
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path sourceFile, BasicFileAttributes attrs) throws IOException {
                    Path relPath = srcPath.relativize(sourceFile);
                    if (skipPaths.contains(relPath)) {
                        log.warn("Skip update {} because it is in skipPath", relPath);
                        return FileVisitResult.CONTINUE;
                    }
                    final StopTimer timer = new StopTimer();
                    Path destFile = destPath.resolve(relPath).toAbsolutePath().normalize();
                    // Для Windows, если файл MeshAgent_x??.exe, то перед заменой его необходимо останавливать
                    if (SystemUtils.IS_OS_WINDOWS && FilenameUtils.wildcardMatch(destFile.getFileName().toString(), "MeshAgent_x??.exe", IOCase.INSENSITIVE)) {
                        try {
                            stopMeshAgent(cli);
                        } catch (Exception e) {
                            log.warn("Can't stop Mesh Agent. {}.Message is '{}'. Skip update", e.getClass().getSimpleName(), e.getMessage());
                            return FileVisitResult.CONTINUE;
                        }
                    }
                    // contains also matches VikiServiceBeta, but replaceOnce needs the exact
                    // separator-bounded VikiService segment, so those paths stay unchanged. Only
                    // the first such segment is replaced: .../VikiService/VikiService becomes
                    // .../VikiServiceBeta/VikiService.
                    if (DeviceInfo.is(VikiDevice.MINI_10) && StringUtils.contains(destFile.toAbsolutePath().toString(), "VikiService") && vikiDriverDisabled.get()) {
                        // Заменяем VikiService на VikiServiceBeta для отключения драйвера
                        String oldDestFile = destFile.toString();
                        destFile = Paths.get(StringUtils.replaceOnce(oldDestFile, separator + "VikiService" + separator, separator + "VikiServiceBeta" + separator));
                        if (!StringUtils.equals(destFile.toString(), oldDestFile)) {
                            log.debug("Destination file {} changed to {}", oldDestFile, destFile);
                        }
                    }
                    Files.copy(sourceFile, destFile, StandardCopyOption.REPLACE_EXISTING);
                    // A second copy goes to dbbackup/configbackup under the parent of destPath.
                    // That folder must already exist, otherwise the copy throws and the whole walk
                    // ends with UncheckedIOException.
                    if (StringUtils.equals("ofd_provider.properties", sourceFile.getFileName().toString())) {
                        Path backupFile = destPath.getParent().resolve("dbbackup").resolve("configbackup").resolve("ofd_provider.properties");
                        Files.copy(sourceFile, backupFile, StandardCopyOption.REPLACE_EXISTING);
                        log.debug(">>>>> Update file {} to {} in {}", sourceFile.getFileName(), backupFile, timer.getElapsedTimeAsString());
                    }
                    log.debug("Update file {} to {} in {}", sourceFile.getFileName(), destFile, timer.getElapsedTimeAsString());
                    // Runs after the copy because both the script check and the flag apply to the
                    // destination file.
                    setExecutable(destFile, cli);
                    return FileVisitResult.CONTINUE;
                }
            });

            // Only destPath/bin/armhf/VikiService is checked. A failed delete is logged and the
            // update still counts as done.
            if (vikiDriverDisabled.get()) {
                // Вдруг на кассе остались папки VikiService, мы их удаляем
                Path vikiService = destPath.resolve("bin").resolve("armhf").resolve("VikiService");
                if (Files.exists(vikiService)) {
                    try {
                        log.warn("VikiDriver is disabled (the VikiServiceBeta folder exists) but the VikiService folder also exists and will be deleted");
                        FilesUtils.deleteDirectory(vikiService);
                    } catch (Exception e) {
                        log.warn("Can't delete folder {}. {}.Message is '{}'", vikiService.toAbsolutePath().normalize(), e.getClass().getSimpleName(), e.getMessage());
                    }
                }
            }

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A TASKKILL failure is ignored, so an agent that is already gone still reaches the state
     * check. The process name depends on whether PROCESSOR_ARCHITEW6432 is set. The wait uses
     * VNCHelper's interval and timeout, and any exception from it is rethrown as IOException with
     * its message, or 'Can't stop Mesh Agent' when that message is blank.
     */
    public static void stopMeshAgent(CommandLine cli) throws IOException {
        try {
            cli.execCommand(String.format("TASKKILL /im %s /t /f", System.getenv("PROCESSOR_ARCHITEW6432") != null ? "MeshAgent_x64.exe" : "MeshAgent_x86.exe"));
        } catch (CommandLineException ignore) {}
        try {
            ThreadUtils.waitWhileAndThrow(() -> isNotRunning(cli), VNCHelper.INTERVAL, VNCHelper.TIMEOUT);
        } catch (Exception e) {
            throw new IOException(StringUtils.defaultIfBlank(e.getMessage(), "Can't stop Mesh Agent"));
        }
    }

    /**
     * STOP_PENDING counts as still running, so the wait lasts until the service has left that
     * state. NOT_INSTALLED, and every state other than RUNNING and STOP_PENDING, counts as
     * stopped.
     */
    private static boolean isNotRunning(CommandLine cli) {
        ServiceState state = getServiceState(cli, "Mesh Agent");
        return state != ServiceState.RUNNING && state != ServiceState.STOP_PENDING;
    }

    /**
     * Queries the Win32 service through wmic when the command line supports it, otherwise through
     * PowerShell Get-CimInstance, passing 90_000 as the timeout argument. Both print lines such as
     * StartMode=Auto and State=Running. The first line containing State=, ignoring case, is cut
     * after its first '=', so State=Running gives ServiceState.ofString("Running"). When no such
     * line exists the result is NOT_INSTALLED. Any failure is rethrown as a RuntimeException
     * carrying only the message.
     */
    private static ServiceState getServiceState(CommandLine cli, String serviceName) {
        try {
            List<String> strings = cli.isWMICCompatible()
                    ? cli.execCommand(String.format("wmic service where (name like \"%s\") get State,StartMode /value | findstr \"StartMode= State=\"", "Mesh Agent"), 90_000)
                    : cli.execPowerShellCommand(String.format("Get-CimInstance -ClassName Win32_Service -Filter \"Name like '%s'\" | ForEach-Object {\n" +
                            "\"StartMode=$($_.StartMode)\"\n" +
                            "\"State=$($_.State)\"\n" +
                            "} | Select-String \"StartMode=|State=\"", "Mesh Agent"), 90_000);

            return strings.stream()
                    .filter(s -> StringUtils.containsIgnoreCase(s, "State="))
                    .findFirst()
                    .map(s -> ServiceState.ofString(StringUtils.substringAfter(s, "=")))
                    .orElse(ServiceState.NOT_INSTALLED);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Устанавливаем флаг на исполнение для shell скриптов
     *
     * @param file Целевой файл
     * @param cli  Командная строка
     */
    private static void setExecutable(Path file, CommandLine cli) {
        // A failure to set the flag becomes an unchecked UpdateException, which ends the copy walk in
        // update.
        if (isShellScript(file)) {
            try {
                // With ownerOnly set to false, execute permission is granted to all users and not
                // only to the owner. A false return means the flag was not applied.
                if (!file.toFile().setExecutable(true, false)) {
                    throw new IOException("Can't set executable flag on " + file);
                }
            } catch (Exception e) {
                throw new UpdateException("CopyDirectory error: ", e);
            }
        }
    }

    /**
     * Определяет, является ли файл shell скриптом
     *
     * @param file Файл
     * @return true, если файл является shell скриптом. Иначе - false
     */
    private static boolean isShellScript(Path file) {
        // Checks run cheapest first: the .sh suffix, then an exact, case-sensitive file name of
        // VikiService, then the first line. The whole file is read as UTF-8, so an unreadable or
        // non-UTF-8 file counts as not a script. An empty file has no first line and also returns
        // false.
        if (SystemUtils.IS_OS_WINDOWS) {
            return false;
        }
        if (file.toString().endsWith(".sh")) {
            return true;
        }
        if ("VikiService".equals(file.getFileName().toString())) {
            return true;
        }
        try {
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            return !lines.isEmpty() && StringUtils.startsWith(lines.get(0), "#!/bin/bash");
        } catch (IOException e) {
            return false;
        }
    }
}
