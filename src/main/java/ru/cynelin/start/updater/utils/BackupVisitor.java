package ru.cynelin.start.updater.utils;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Действия программы при создании и восстановлении резервной копии.
 */
public interface BackupVisitor {

    /**
     * Вызывается после создания папки копии, до копирования файлов.
     *
     * @param backupPath корневая папка копии
     */
    void onBackup(Path backupPath) throws IOException;

    /**
     * Вызывается после того, как файлы программы восстановлены, до восстановления базы.
     *
     * @param backupPath корневая папка (распакованной) копии
     */
    void onRestore(Path backupPath) throws IOException;

    /**
     * Путь (относительно домашней папки программы), который не копируется в резервную копию и не
     * удаляется при восстановлении. По умолчанию таких нет.
     */
    default boolean isSkipped(Path relativePath) {
        return false;
    }
}
