package ru.cynelin.start.server.update.domain.changelog;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.domain.ServerInfo;

/**
 * One released version in the changelog: its number, release date and description sections.
 */
public class ChangelogServerItem {

    private Version version;
    private LocalDate date;
    private List<ServerInfo> info = Collections.emptyList();

    public Version getVersion() {
        return version;
    }

    public LocalDate getDate() {
        return date;
    }

    public List<ServerInfo> getInfo() {
        return info;
    }
}
