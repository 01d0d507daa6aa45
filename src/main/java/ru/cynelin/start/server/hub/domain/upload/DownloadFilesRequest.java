/*
 * Builds a request that lists a folder's files. The folder is formatted into the FILE_DOWNLOAD
 * URL, and uuid and user go as query parameters.
 */
package ru.cynelin.start.server.hub.domain.upload;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

@SuppressWarnings("unused")
public class DownloadFilesRequest extends BaseRequest<FilesResponseData> {
    public DownloadFilesRequest(UUID uuid, String folder, String kabinetUser) {
        super(FilesResponseData.class, String.format(HubMethodMapping.FILE_DOWNLOAD.getUrl(), folder));
        // A null uuid throws NullPointerException here.
        getQueryParameters().put("uuid", uuid.toString());
        getQueryParameters().put("user", kabinetUser);
    }
}
