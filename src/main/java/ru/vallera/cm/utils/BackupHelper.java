/*
 * Makes, finds, restores and prunes backups kept as entries of one backups folder. Each entry is
 * named backup_<version>_<yyyyMMdd_HHmmss> and is either a directory or a .tar.gz of one. A backup
 * holds the application files under an application subfolder, with a database dump, start.dump,
 * beside that subfolder. makeBackup writes this layout. restoreLatestBackup picks the newest entry
 * by the stamp in its name, unpacks it if archived, copies the files back, restores the database
 * and removes the unpacked copy. cleanBackupFolder removes entries that don't match BACKUP_REGEX
 * and every backup except the newest. The CommandLine and standalone flag given at construction
 * are used for every database start, dump and restore.
 */
package ru.vallera.cm.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.cm.UpdateException;
import ru.vallera.cm.cash.FileUpdater;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.db.DumpAndRestoreHelper;
import ru.cynelin.start.services.db.PostgresServiceImpl;
import ru.cynelin.start.updater.utils.ArchiveHelper;
import ru.cynelin.start.updater.utils.BackupFileVisitor;
import ru.cynelin.start.updater.utils.BackupVisitor;
import ru.cynelin.start.updater.utils.FileHelper;
import ru.cynelin.utils.time.StopTimer;

public class BackupHelper {

    private static final Logger log = LoggerFactory.getLogger(BackupHelper.class);
    /**
     * The version may not contain '_' and the stamp is eight digits then six digits, so a matching
     * name splits on '_' into exactly four parts, with the stamp at indices 2 and 3. Any other
     * name is treated as a foreign entry.
     */
    static final String BACKUP_REGEX = "^backup_(?:[^_])+_\\d{8}_\\d{6}(?:\\.tar\\.gz)?$";
    private static final String BACKUP_FORMAT = "backup_%s_%s";
    private static final String APP_BACKUP_DIR_NAME = "application";

    private final CommandLine cli;
    private final boolean standalone;

    public BackupHelper(CommandLine cli, boolean standalone) {
        this.cli = cli;
        this.standalone = standalone;
    }

    private Path getApplicationPathInBackup(Path unzippedPath) {
        return unzippedPath.resolve(APP_BACKUP_DIR_NAME);
    }

    private String extractDateFromFileName(Path backupName) {
        // For backup_5.1_yyyyMMdd_HHmmss.tar.gz the result is yyyyMMdd_HHmmss.tar.gz. The
        // fixed-width digits come first, so string order still follows time order. Callers pass
        // only names matching BACKUP_REGEX; a name with fewer parts would throw
        // ArrayIndexOutOfBoundsException.
        String[] splited = backupName.getFileName().toString().split("_");
        // Дата и время из имени бекапа, используются для сортировки
        return splited[2] + "_" + splited[3];
    }

    /**
     * Returns the matching entries newest first, by comparing the stamps as strings in reverse. A
     * path that is missing or isn't a directory gives an empty list instead of an error.
     */
    private List<Path> getLastBackups(Path backupsPath) throws Exception {
        if (!Files.isDirectory(backupsPath)) {
            return Collections.emptyList();
        }

        try (Stream<Path> files = Files.list(backupsPath)) {
            Pattern pattern = Pattern.compile(BackupHelper.BACKUP_REGEX);
            return files.filter(backup -> pattern.matcher(backup.getFileName().toString()).matches())
                    .sorted((o1, o2) -> extractDateFromFileName(o2).compareTo(extractDateFromFileName(o1)))
                    .collect(Collectors.toList());
        }
    }

    /**
     * currentVersion must contain no '_', or the new name fails BACKUP_REGEX and later lookups and
     * cleanups treat it as foreign. Steps run in order: the backup folder and its application
     * subfolder are created, backupVisitor.onBackup is given the backup root, the database is
     * dumped to start.dump at that root, and then BackupFileVisitor copies homePath into
     * application. A failed dump throws IllegalStateException and leaves the partly built folder
     * in place.
     */
    public void makeBackup(Path backupsPath, String currentVersion, Path homePath, BackupVisitor backupVisitor) throws IOException {
        DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        StopTimer timer = new StopTimer();
        final Path backupDirPath = backupsPath.resolve(String.format(BACKUP_FORMAT, currentVersion, format.format(new Date())))
                .toAbsolutePath().normalize();
        log.info("Start making backup {}", backupDirPath);

        final Path backupData = getApplicationPathInBackup(backupDirPath);
        Files.createDirectories(backupData);
        backupVisitor.onBackup(backupDirPath);

        timer.restart();
        backupDatabase(backupDirPath.resolve("start.dump"));
        log.debug("Database backed up in {}", timer.getElapsedTimeAsStringAndRestart());
        BackupFileVisitor bfv = new BackupFileVisitor(homePath, backupData, backupVisitor);
        timer.restart();
        Files.walkFileTree(homePath, bfv);
        log.debug("Backup of files complete in {}", timer.getElapsedTimeAsStringAndRestart());
    }

    private void backupDatabase(Path dumpFile) {
        // The Postgres service starts according to the constructor's standalone flag, and
        // try-with-resources closes it even when the dump fails. Any failure becomes
        // IllegalStateException.
        try (PostgresServiceImpl postgres = new PostgresServiceImpl()) {
            postgres.start(standalone);
            DumpAndRestoreHelper.dumpDatabase(cli, postgres.getConfiguration(), dumpFile, v -> false);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to backup database", e);
        }
    }

    /**
     * The order is fixed. Files are copied into outputPath first, then backupVisitor.onRestore
     * receives the folder holding start.dump, then the database is restored, and then cleanup and
     * config backup run. An archive is unpacked into a temp folder created next to it, and the
     * finally block removes that folder whether the restore succeeds or fails. A plain backup
     * folder is used in place and is not deleted.
     */
    private void restoreBackup(Path backupPath, Path outputPath, BackupVisitor backupVisitor) throws IOException {
        final StopTimer timer = new StopTimer();
        Path tmpOutPath = null;
        try {
            final Path appPath;
            final Path dbParentPath;
            if (backupPath.getFileName().toString().endsWith(".tar.gz")) {
                tmpOutPath = Files.createTempDirectory(backupPath.getParent(), null);
                timer.restart();
                ArchiveHelper.unTarGzipFile(backupPath.toString(), tmpOutPath.toString(), true);
                log.debug("unTarGzipFile in {}", timer.getElapsedTimeAsStringAndRestart());
                appPath = getApplicationPathInBackup(tmpOutPath);
                dbParentPath = tmpOutPath;
            } else {
                timer.restart();
                appPath = getApplicationPathInBackup(backupPath);
                dbParentPath = backupPath;
            }

            // Makes sure the copy source exists even when the backup has no application folder.
            Files.createDirectories(appPath);
            // On Windows the Mesh Agent is stopped first, as FileUpdater does before it overwrites
            // the agent's executables. A failure to stop it aborts the restore with IOException.
            if (SystemUtils.IS_OS_WINDOWS) {
                FileUpdater.stopMeshAgent(this.cli);
            }
            FileHelper.copyDirectory(appPath, outputPath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            log.debug("copyDirectory in {}", timer.getElapsedTimeAsStringAndRestart());
            backupVisitor.onRestore(dbParentPath);
            log.debug("backupVisitor.onRestore in {}", timer.getElapsedTimeAsStringAndRestart());
            restoreDatabase(dbParentPath, timer);
            FileHelper.cleanAfterRestore(appPath, outputPath, backupVisitor);
            log.debug("cleanAfterRestore in {}", timer.getElapsedTimeAsStringAndRestart());
            FileHelper.backupConfigsAfterRestore(outputPath);
            log.debug("backupConfigsAfterRestore in {}", timer.getElapsedTimeAsStringAndRestart());

        } finally {
            if (tmpOutPath != null) {
                // Временная папка содержит распакованный бекап, удаляем её целиком
                try (Stream<Path> paths = Files.walk(tmpOutPath)) {
                    // Reverse path order puts children before their parents, so each directory is
                    // already empty when it is deleted. The results of File.delete are not
                    // checked.
                    paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        }
        // Runs only when every step above succeeded, after the temp folder is removed, over the
        // restored outputPath.
        RestoreFileVisitor rfv = new RestoreFileVisitor();
        Files.walkFileTree(outputPath, rfv);
        log.debug("RestoreFileVisitor in {}", timer.getElapsedTimeAsString());
    }

    /**
     * A backup without a regular start.dump file restores files only, and the database is left
     * untouched.
     */
    private void restoreDatabase(Path tmpOutPath, StopTimer timer) {
        Path startDump = tmpOutPath.resolve("start.dump").toAbsolutePath().normalize();
        if (Files.isRegularFile(startDump)) {
            log.info("Try to restore from {}", startDump);
            try (PostgresServiceImpl postgres = new PostgresServiceImpl()) {
                postgres.start(standalone);
                DumpAndRestoreHelper.restoreDatabase(cli, postgres.getConfiguration(), startDump);
            } catch (Exception e) {
                throw new IllegalStateException("Unable to restore database from backup", e);
            }
            log.debug("restoreDatabase in {}", timer.getElapsedTimeAsStringAndRestart());
        }
    }

    public void restoreLatestBackup(Path backupsPath, Path outputPath, BackupVisitor backupVisitor) throws Exception {
        Path lastBackupFile = lastStableVersion(backupsPath).toAbsolutePath().normalize();
        restoreBackup(lastBackupFile, outputPath, backupVisitor);
    }

    /**
     * Index 0 is the newest backup by the stamp in its name. When no backup exists, the
     * UpdateException names the folder searched.
     */
    private Path lastStableVersion(Path backupsPath) throws Exception {
        List<Path> backups = getLastBackups(backupsPath);
        if (backups.isEmpty()) {
            throw new UpdateException("Cannot find last backup in " + backupsPath);
        }
        return backups.get(0);
    }

    /**
     * Never throws. Each failure is logged and the next step still runs.
     */
    public void cleanBackupFolder(Path backupsPath) {
        // Удаляем все чужие файлики
        try (Stream<Path> files = Files.list(backupsPath)) {
            Pattern pattern = Pattern.compile(BACKUP_REGEX);
            // Files.delete removes foreign files and empty folders only. A non-empty foreign
            // folder fails and is logged, and a missing backupsPath makes the listing fail, which
            // is logged too.
            files.filter(p -> !pattern.matcher(p.getFileName().toString()).matches()).forEach(p -> {
                try {
                    Files.delete(p);
                } catch (IOException ex) {
                    log.error("Error delete file {}", p, ex);
                }
            });
        } catch (IOException e) {
            log.error("Error delete non backup files {}", backupsPath, e);
        }

        // Удаляем старые бекапы
        try {
            List<Path> lastBackups = getLastBackups(backupsPath);
            // Keeps index 0, the newest. With three backups, subList(1, 3) deletes the two older
            // ones, and with one or none nothing is deleted.
            if (lastBackups.size() > 1) {
                for (Path oldBackupFilePath : lastBackups.subList(1, lastBackups.size())) {
                    Path backupFilePath = oldBackupFilePath.toAbsolutePath().normalize();
                    try {
                        log.info("Clean backup dir. Delete old backup file {}", backupFilePath);
                        FileHelper.deleteFile(backupFilePath.toFile());
                    } catch (Exception e) {
                        log.error("Error delete file {}", backupFilePath, e);
                    }
                }
            }
        } catch (Exception e1) {
            log.error("Error getLastBackups in deleteOldBackups " + backupsPath, e1);
        }
    }
}
