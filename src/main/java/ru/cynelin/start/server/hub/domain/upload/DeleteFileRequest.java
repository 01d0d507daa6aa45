/*
 * Builds a file delete request. The folder is formatted into the FILE_DELETE URL template, and the
 * user and file name go as query parameters.
 */
package ru.cynelin.start.server.hub.domain.upload;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

@SuppressWarnings("unused")
public class DeleteFileRequest extends BaseRequest<FilesResponseData> {
    public DeleteFileRequest(String kabinetUser, String folder, String file) {
        super(FilesResponseData.class, String.format(HubMethodMapping.FILE_DELETE.getUrl(), folder));
        getQueryParameters().put("user", kabinetUser);
        getQueryParameters().put("fileName", file);
    }
}
