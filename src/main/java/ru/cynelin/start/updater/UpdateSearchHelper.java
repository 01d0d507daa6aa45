package ru.cynelin.start.updater;

import java.io.File;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.semver.Version;
import ru.cynelin.start.ProductInfo;

/**
 * Поиск пакетов обновления, принесенных вручную (на флешке или в каталоге обмена). Пакет - файл
 * "&lt;продукт или update&gt;_&lt;версия&gt;.zip" в корне каталога.
 */
public class UpdateSearchHelper {

    private static final Logger log = LoggerFactory.getLogger(UpdateSearchHelper.class);

    /** Есть ли в каталоге root пакет обновления продукта до версии новее текущей */
    public boolean hasManualUpdatesForVersion(java.nio.file.Path root, ProductInfo product) {
        File[] files = root == null ? null : root.toFile().listFiles(File::isFile);
        if (files == null) {
            return false;
        }
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(
                "(?i)^(?:update|" + java.util.regex.Pattern.quote(product.getProduct()) + ")[_-](\\d+\\.\\d+\\.\\d+(?:-[0-9A-Za-z]+)?)\\.zip$");
        for (File file : files) {
            Matcher matcher = pattern.matcher(file.getName());
            if (matcher.matches()) {
                try {
                    if (Version.of(matcher.group(1)).gt(product.getVersion())) {
                        return true;
                    }
                } catch (IllegalArgumentException e) {
                    log.debug("Wrong version in {}", file);
                }
            }
        }
        return false;
    }
}
