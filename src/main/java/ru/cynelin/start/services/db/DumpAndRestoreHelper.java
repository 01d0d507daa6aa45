package ru.cynelin.start.services.db;

import java.nio.file.Path;
import java.util.function.Predicate;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;

/**
 * Выгрузка и загрузка базы кассы программами pg_dump и pg_restore (формат custom)
 */
public final class DumpAndRestoreHelper {

    private static final long TIMEOUT = 30 * 60 * 1000L;

    private DumpAndRestoreHelper() {
    }

    private static String tool(DatabaseSettings config, String name) {
        return '"' + config.getBinPath().resolve(name).toString() + '"';
    }

    private static String connection(DatabaseSettings config) {
        return String.format("-h %s -p %d -U %s", config.getHost(), config.getPort(), config.getUser());
    }

    /**
     * @param interrupted получает путь файла; true - выгрузку выполнять не нужно
     */
    public static void dumpDatabase(CommandLine cli, DatabaseSettings config, Path dumpFile, Predicate<Path> interrupted)
            throws CommandLineException {
        if (interrupted.test(dumpFile)) {
            return;
        }
        cli.execCommand(String.format("%s %s -F c -f \"%s\" %s", tool(config, "pg_dump"), connection(config),
                dumpFile.toAbsolutePath(), config.getDatabaseName()), TIMEOUT);
    }

    /**
     * Загружает выгрузку в существующую базу, заменяя ее объекты
     */
    public static void restoreDatabase(CommandLine cli, DatabaseSettings config, Path dumpFile) throws CommandLineException {
        cli.execCommand(String.format("%s %s --clean --if-exists --no-owner -d %s \"%s\"", tool(config, "pg_restore"),
                connection(config), config.getDatabaseName(), dumpFile.toAbsolutePath()), TIMEOUT);
    }
}
