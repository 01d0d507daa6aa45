package ru.vallera.viki.core.events;

import java.nio.file.Path;
import java.util.Set;

/**
 * Entries may be files or folders; as a Set, each path arrives once.
 */
public interface GoodsImportFilesEventListener {

    /**
     * Событие о появлении файлов
     *
     * @param files список путей к файлам/папкам
     */
    void eventGoodsImportFilesExists(Set<Path> files);
}
