/*
 * Watches one directory for files being created or deleted and hands each matching file's absolute
 * path to the create or delete callback. A null root switches to removable-drive detection, which
 * gets the callbacks as they are at the time of start(). Otherwise the directory is created if
 * missing, registered with a WatchService, and polled in a background loop that filters by file
 * name. The loop runs until its thread is interrupted, then closes the service. Set the callbacks
 * before calling start().
 */
package ru.vallera.viki.core.utils;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.executors.CoreExecutor;

public class FileSystemWatcher {

    private static final Logger log = LoggerFactory.getLogger(FileSystemWatcher.class);
    /**
     * Only creation and deletion are registered; OVERFLOW events can still arrive from any
     * WatchService and are skipped in the loop.
     */
    private static final WatchEvent.Kind<?>[] events = new WatchEvent.Kind<?>[]{StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE};

    private final Path root;
    /**
     * Tested against the bare file name, not the full path; when null, every create and delete
     * event is passed on.
     */
    private final Predicate<String> fileChecker;

    /**
     * The watch loop reads these fields each time an event arrives, so a setter called after
     * start() still takes effect there, but not on the null-root path.
     */
    private Consumer<Path> onCreate;
    private Consumer<Path> onDelete;

    public FileSystemWatcher(Path root, Predicate<String> fileChecker) {
        this.root = root;
        this.fileChecker = fileChecker;
    }

    public void setOnCreate(Consumer<Path> onCreate) {
        this.onCreate = onCreate;
    }

    public void setOnDelete(Consumer<Path> onDelete) {
        this.onDelete = onDelete;
    }

    public void start() {
        try {
            // No root means "watch removable drives" rather than a folder, so no WatchService is
            // opened.
            if (root == null) {
                WindowsUSBFlashDetector.INSTANCE.startDetecting(onCreate, onDelete);
            } else {
                WatchService watchService = FileSystems.getDefault().newWatchService();
                try {
                    // register() needs an existing directory, so a missing folder is created
                    // first.
                    if (Files.notExists(root)) {
                        Files.createDirectories(root);
                    }
                    root.register(watchService, events);
                } catch (IOException e) {
                    // The service would otherwise stay open with nothing left to close it, because
                    // the loop that normally closes it never starts.
                    closeQuietly(watchService);
                    throw e;
                }
                startWatch(watchService);
            }
        } catch (IOException e) {
            // Both creation and registration failures leave here as ScenarioException.
            throw ScenarioException.wrap(e);
        }
    }

    private void startWatch(WatchService watchService) {
        CoreExecutor.runAsync(() -> {
            log.info("Start watch file system events in {}", root.toAbsolutePath());
            // Thread.interrupted() clears the flag; an interrupt during take() is handled
            // separately below, and both paths close the service.
            while (!Thread.interrupted()) {
                WatchKey key;
                try {
                    key = watchService.take();
                } catch (InterruptedException e) {
                    closeQuietly(watchService);
                    return;
                }

                for (WatchEvent<?> watchEvent : key.pollEvents()) {
                    // OVERFLOW has no file context, so the events it stands for are not reported.
                    if (watchEvent.kind() == StandardWatchEventKinds.OVERFLOW) continue;

                    @SuppressWarnings("unchecked")
                    Path file = ((WatchEvent<Path>) watchEvent).context();

                    if (fileChecker != null) {
                        // Any event rejected by the predicate is dropped, for both create and
                        // delete.
                        if (!fileChecker.test(file.getFileName().toString())) continue;
                    }

                    if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                        // The event context is relative to root; for root "in" and a file "a.xml",
                        // the callback gets the absolute path of in joined with a.xml. It runs
                        // asynchronously, so a slow callback does not block the loop.
                        CoreExecutor.acceptAsync(onCreate, Paths.get(root.toAbsolutePath().toString(), file.toString()), getClass());

                    /*
                      В ENTRY_DELETE в контекст попадает только имя удаленного файла, сам файл не сущесвует,
                      его ФС уже удалила. Поэтому воссоздаем путь к файлу по пути к нашей папке.

                      По идее может быть неверный путь к файлу, из-за того что возможно мы следим не за корневой папкой в ФС,
                      а за каким нибудь подкаталогом.
                     */
                    } else if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
                        CoreExecutor.acceptAsync(onDelete, Paths.get(root.toAbsolutePath().toString(), file.toString()), getClass());
                    }
                }

                // Without reset() the key is not queued again and no further events from this
                // directory would be delivered.
                key.reset();
            }
            closeQuietly(watchService);
        }, getClass().getSimpleName());
    }

    /**
     * A failure on close is only logged, so shutdown and error paths never throw from here.
     */
    private static void closeQuietly(WatchService watchService) {
        try {
            watchService.close();
        } catch (IOException e) {
            log.warn("Failed to close watch service", e);
        }
    }
}
