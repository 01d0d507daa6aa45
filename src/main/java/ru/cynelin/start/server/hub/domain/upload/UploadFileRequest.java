/*
 * Builds a file upload request. The folder is formatted into the FILE_UPLOAD URL, and uuid, user
 * and target file name go as query parameters; the reply is UploadResponseData.
 */
package ru.cynelin.start.server.hub.domain.upload;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

@SuppressWarnings("unused")
public class UploadFileRequest extends BaseRequest<UploadResponseData> {
    public UploadFileRequest(UUID uuid, String kabinetUser, String folder, String fileName) {
        super(UploadResponseData.class, String.format(HubMethodMapping.FILE_UPLOAD.getUrl(), folder));
        getQueryParameters().put("uuid", uuid.toString());
        getQueryParameters().put("user", kabinetUser);
        getQueryParameters().put("name", fileName);
    }
}
