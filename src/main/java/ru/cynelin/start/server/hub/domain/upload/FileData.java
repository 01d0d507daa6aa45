/*
 * Describes one stored file and derives a dialog title and subtitle from it. Instances order by
 * name, which FilesResponseData relies on when sorting.
 */
package ru.cynelin.start.server.hub.domain.upload;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDateTime;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.cynelin.utils.formatters.Pattern;

@SuppressWarnings("unused")
public class FileData implements Comparable<FileData> {
    private Long bytes;
    private String hash;
    private String name;
    private String contentType;
    private LocalDateTime lastModified;
    private JsonNode data;

    public Long getBytes() {
        return bytes;
    }

    public String getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public LocalDateTime getLastModified() {
        return lastModified;
    }

    public JsonNode getData() {
        return data;
    }

    /**
     * Drops any directory part, then only the last extension; for example "reports/day.tar.gz"
     * gives "day.tar", and a null name gives null.
     */
    public String getNameForDialog() {
        return FilenameUtils.removeExtension(FilenameUtils.getName(getName()));
    }

    /**
     * Empty when no modification time is known; otherwise "Выгружены " followed by the time in the
     * Pattern.DDMMYY_HHmm_dots_colon format.
     */
    public String getDescriptionForDialog() {
        return getLastModified() == null
                ? ""
                : String.format("Выгружены %s", getLastModified().format(Pattern.DDMMYY_HHmm_dots_colon.formatter()));
    }

    @Override
    public int compareTo(@NotNull FileData o) {
        // StringUtils.compare puts a null name before any non-null one, and two null names compare
        // equal.
        return StringUtils.compare(getName(), o.getName());
    }
}
