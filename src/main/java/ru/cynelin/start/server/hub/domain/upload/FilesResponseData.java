/*
 * Holds a user and a list of files from a files reply. getFiles hands back that list sorted by
 * name.
 */
package ru.cynelin.start.server.hub.domain.upload;

import com.fasterxml.jackson.annotation.JsonAlias;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

@SuppressWarnings("unused")
public class FilesResponseData {
    private String user;
    private List<FileData> files;

    public String getUser() {
        return user;
    }

    /**
     * Both "tiles" and "files" JSON keys are accepted for this list.
     */
    @JsonAlias({"tiles", "files"})
    public List<FileData> getFiles() {
        // A missing list becomes an empty one; sorting is done in place, so the stored list itself
        // is reordered.
        List<FileData> items = ObjectUtils.defaultIfNull(files, Collections.emptyList());
        items.sort(FileData::compareTo);
        return items;
    }
}
