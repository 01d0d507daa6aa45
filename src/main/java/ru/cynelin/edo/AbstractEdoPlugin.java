package ru.cynelin.edo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Общая часть плагинов операторов ЭДО: каталог файлов машиночитаемой доверенности и разбор документа
 * из сохраненных транзакций.
 */
public abstract class AbstractEdoPlugin implements EdoPlugin {

    private static final Logger log = LoggerFactory.getLogger(AbstractEdoPlugin.class);

    /** Каталог файлов машиночитаемой доверенности (МЧД) */
    public static final Path WARRANT_FOLDER = Paths.get("warrant");

    /**
     * Описание загруженной доверенности: имена файлов в каталоге через запятую или «Не загружена»
     */
    public static String getWarrantDescription(Path folder) {
        if (folder == null || !Files.isDirectory(folder)) {
            return "Не загружена";
        }
        try (Stream<Path> files = Files.list(folder)) {
            String names = files.filter(Files::isRegularFile)
                    .map(p -> p.getFileName().toString())
                    .sorted()
                    .collect(Collectors.joining(", "));
            return names.isEmpty() ? "Не загружена" : names;
        } catch (IOException e) {
            log.warn("Unable to read {}", folder, e);
            return "Не загружена";
        }
    }

    /**
     * Документ из транзакций одного документооборота (код транзакции - документ)
     */
    public abstract EdoWayBill mapWayBill(Map<String, RawEdoDoc> transactions) throws Exception;
}
