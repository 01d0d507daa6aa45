package ru.vallera.pos.start;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.db.DumpAndRestoreHelper;
import ru.cynelin.start.services.db.PostgresService;
import ru.vallera.viki.dependencies.VikiBundleManager;

/**
 * Сохранение базы кассы в файл start.dump (pg_dump) для отладки и восстановления
 */
public final class StartDebugLogSaver {

    /** Имя файла выгрузки базы */
    public static final String DUMP_FILE = "start.dump";

    private static final StartDebugLogSaver instance = new StartDebugLogSaver();

    private StartDebugLogSaver() {
    }

    public static StartDebugLogSaver getInstance() {
        return instance;
    }

    /**
     * Выгружает базу в каталог
     *
     * @param directory   каталог, куда кладется start.dump
     * @param progress    текст для индикатора
     * @param interrupted проверка прерывания (получает путь файла выгрузки)
     * @param replace     удалить прежнюю выгрузку перед новой
     * @return путь файла выгрузки
     * @throws CancellationException если выгрузка прервана
     */
    public Path saveDatabaseBackup(Path directory, Consumer<String> progress, Predicate<Path> interrupted, boolean replace) throws Exception {
        CommandLine cli = VikiBundleManager.getBean(CommandLine.class);
        PostgresService postgres = VikiBundleManager.getBean(PostgresService.class);
        if (cli == null || postgres == null) {
            throw new IllegalStateException("Служба базы данных недоступна");
        }
        Files.createDirectories(directory);
        Path dump = directory.resolve(DUMP_FILE);
        if (replace) {
            Files.deleteIfExists(dump);
        }
        progress.accept("Сохранение базы данных");
        DumpAndRestoreHelper.dumpDatabase(cli, postgres.getConfiguration(), dump, interrupted);
        if (interrupted.test(dump)) {
            throw new CancellationException("Сохранение базы данных прервано");
        }
        return dump;
    }
}
