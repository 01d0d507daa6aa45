/*
 * Holds the display's title, its plugin name and a filter that accepts image files by extension.
 */
package ru.cynelin.customerdisplay.swing;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;

public class Constants {

    public static final String DISPLAY_TITLE = "Дополнительный монитор";
    public static final String PLUGIN_NAME = "viki-swing";

    public static final String[] IMAGE_EXTENSION = {"bmp", "jpg", "jpeg", "png"};

    /**
     * Accepts a path only if it is itself a regular file, not one reached through a symbolic link,
     * and its lower-cased name has a listed extension, so "AD.PNG" passes.
     */
    public static final Predicate<Path> IMAGE_FILTER = path -> Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS)
            && FilenameUtils.isExtension(path.getFileName().toString().toLowerCase(), IMAGE_EXTENSION);
}
