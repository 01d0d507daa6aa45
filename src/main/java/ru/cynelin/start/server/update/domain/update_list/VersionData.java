package ru.cynelin.start.server.update.domain.update_list;

import java.util.Objects;

import ru.cynelin.semver.Version;

/**
 * The versions a patch moves between: from the installed one to the new one.
 */
public class VersionData {

    private Version from;
    private Version to;

    public Version getFrom() {
        return from;
    }

    public Version getTo() {
        return to;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VersionData that = (VersionData) o;
        return Objects.equals(from, that.from) && Objects.equals(to, that.to);
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to);
    }
}
