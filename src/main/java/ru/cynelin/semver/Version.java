package ru.cynelin.semver;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Номер версии вида "major.minor.patch[-build]". Недостающие части номера считаются нулями.
 * Сборка (build) сравнивается после major/minor/patch: числовая - как число, иначе - как строка;
 * версия без сборки младше той же версии со сборкой.
 */
public final class Version implements Comparable<Version>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final java.util.regex.Pattern PATTERN =
            java.util.regex.Pattern.compile("^\\s*[vV]?(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?(?:-([0-9A-Za-z.]+))?\\s*$");

    private final int major;
    private final int minor;
    private final int patch;
    private final String build;

    private Version(int major, int minor, int patch, String build) {
        if (major < 0 || minor < 0 || patch < 0) {
            throw new IllegalArgumentException("Version numbers can't be negative");
        }
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = StringUtils.trimToNull(build);
    }

    /** Версия из чисел major, minor, patch (недостающие - нули). */
    public static Version of(int... numbers) {
        if (numbers == null || numbers.length == 0 || numbers.length > 3) {
            throw new IllegalArgumentException("Version needs 1-3 numbers");
        }
        return new Version(numbers[0], numbers.length > 1 ? numbers[1] : 0, numbers.length > 2 ? numbers[2] : 0, null);
    }

    /**
     * Разбирает строку вида "1", "1.2", "1.2.3" или "1.2.3-456".
     *
     * @throws IllegalArgumentException если строка не похожа на версию
     */
    @JsonCreator
    public static Version of(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version is null");
        }
        Matcher matcher = PATTERN.matcher(version);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Wrong version: " + version);
        }
        return new Version(Integer.parseInt(matcher.group(1)),
                matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : 0,
                matcher.group(3) != null ? Integer.parseInt(matcher.group(3)) : 0,
                matcher.group(4));
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public String getBuild() {
        return build;
    }

    public boolean hasBuild() {
        return build != null;
    }

    public boolean gt(Version other) {
        return compareTo(other) > 0;
    }

    public boolean ge(Version other) {
        return compareTo(other) >= 0;
    }

    public boolean lt(Version other) {
        return compareTo(other) < 0;
    }

    public boolean le(Version other) {
        return compareTo(other) <= 0;
    }

    @Override
    public int compareTo(Version other) {
        int result = Integer.compare(major, other.major);
        if (result == 0) {
            result = Integer.compare(minor, other.minor);
        }
        if (result == 0) {
            result = Integer.compare(patch, other.patch);
        }
        if (result == 0) {
            result = compareBuild(build, other.build);
        }
        return result;
    }

    private static int compareBuild(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (StringUtils.isNumeric(a) && StringUtils.isNumeric(b)) {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        return a.compareTo(b);
    }

    /** "major.minor.patch" без сборки. */
    public String toComparableString() {
        return major + "." + minor + "." + patch;
    }

    /** "major.minor.patch-build" (или без сборки, если её нет). */
    public String getVersionWithBuild() {
        return build == null ? toComparableString() : toComparableString() + "-" + build;
    }

    @JsonValue
    @Override
    public String toString() {
        return getVersionWithBuild();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Version)) {
            return false;
        }
        Version version = (Version) o;
        return major == version.major && minor == version.minor && patch == version.patch && Objects.equals(build, version.build);
    }

    @Override
    public int hashCode() {
        return Objects.hash(major, minor, patch, build);
    }
}
