package ru.cynelin.start.server.update.domain;

import java.util.Collections;
import java.util.List;

/**
 * A section of a version description from the update server: a header and its lines.
 */
public class ServerInfo {

    private String header;
    private List<String> content = Collections.emptyList();

    public String getHeader() {
        return header;
    }

    public List<String> getContent() {
        return content;
    }
}
