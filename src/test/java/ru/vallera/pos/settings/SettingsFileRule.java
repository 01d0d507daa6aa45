package ru.vallera.pos.settings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Assume;
import org.junit.rules.ExternalResource;

import ru.cynelin.start.configuration.Constants;

/**
 * A settings group file config/&lt;name&gt; that a test writes: the test is skipped when the file already exists
 * (real settings are never touched); afterwards the file, its backup and the then empty folders are removed.
 */
public final class SettingsFileRule extends ExternalResource {

    private final Path file;
    private final Path backup;

    public SettingsFileRule(String name) {
        file = Constants.PATH_CONFIG.resolve(name);
        backup = Constants.CONFIG_BACKUP_DIR.resolve(name);
    }

    public Path file() {
        return file;
    }

    public Path backup() {
        return backup;
    }

    @Override
    protected void before() {
        Assume.assumeFalse("config/" + file.getFileName() + " already exists", Files.exists(file));
    }

    @Override
    protected void after() {
        try {
            Files.deleteIfExists(file);
            Files.deleteIfExists(backup);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        deleteIfEmpty(Constants.CONFIG_BACKUP_DIR);
        deleteIfEmpty(Constants.PATH_CONFIG);
    }

    private static void deleteIfEmpty(Path dir) {
        try {
            Files.deleteIfExists(dir);
        } catch (IOException e) {
            // каталог не пуст - в нем есть другие настройки
        }
    }
}
