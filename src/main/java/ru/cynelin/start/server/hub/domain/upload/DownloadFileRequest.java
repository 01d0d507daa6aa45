/*
 * Builds a request for one file's content. The folder is formatted into the FILE_CONTENT_DOWNLOAD
 * URL, the name goes as "file", and the reply is raw JsonNode.
 */
package ru.cynelin.start.server.hub.domain.upload;

import com.fasterxml.jackson.databind.JsonNode;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

@SuppressWarnings("unused")
public class DownloadFileRequest extends BaseRequest<JsonNode> {
    public DownloadFileRequest(String folder, String fileName) {
        super(JsonNode.class, String.format(HubMethodMapping.FILE_CONTENT_DOWNLOAD.getUrl(), folder));
        getQueryParameters().put("file", fileName);
    }
}
