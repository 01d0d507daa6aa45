package ru.vallera.pos.settings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.rules.ExternalResource;

import ru.cynelin.start.configuration.Constants;

/**
 * A settings group file config/&lt;name&gt; that a test writes: a file already there (left by the program or by an
 * earlier test) is moved aside, so the test starts with none; afterwards the file, its backup and the then empty
 * folders are removed and the file moved aside comes back.
 */
public final class SettingsFileRule extends ExternalResource {

    private final Path file;
    private final Path backup;
    private Path aside;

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
    protected void before() throws IOException {
        if (Files.exists(file)) {
            aside = Files.move(file, Files.createTempFile("settings", ".properties"), StandardCopyOption.REPLACE_EXISTING);
        }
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
        if (aside != null) {
            try {
                Files.createDirectories(file.getParent());
                Files.move(aside, file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void deleteIfEmpty(Path dir) {
        try {
            Files.deleteIfExists(dir);
        } catch (IOException e) {
            // каталог не пуст - в нем есть другие настройки
        }
    }
}
