/*
 * Declares a UI scenario taking an exit reason, plus two static helpers that look in the backups
 * folder for directories named by PATTERN and read the newest one. Both list only direct
 * subdirectories and rank them by the key replaceFirst("$2$3") produces, the eight date digits
 * followed by the six time digits, compared as strings. Because both parts are fixed-width digits,
 * string order equals numeric order. getLastBackupVersion yields the version part of that name;
 * getLastBackupTime yields its reformatted timestamp.
 */
package ru.vallera.viki.core.scenarios.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface RollbackScenario extends UIVoidResultScenario<ExitReason> {
    /**
     * Group 1 is a version such as 3.1.0 or 3.1.0-beta whose first number has no leading zero;
     * group 2 is eight digits and group 3 six digits.
     */
    Pattern PATTERN = Pattern.compile("backup_([1-9]\\d*\\.\\d+\\.\\d+(?:-[a-zA-Z0-9]+)?)_(\\d{8})_(\\d{6})");

    /**
     * Returns null if the folder is missing or unreadable, has no subdirectories, or none of their
     * names match.
     */
    static String getLastBackupVersion() {
        if (Files.exists(StartConstants.BACKUPS_FOLDER)) {
            // try-with-resources closes the directory stream; an IOException while listing yields
            // null.
            try (Stream<Path> files = Files.list(StartConstants.BACKUPS_FOLDER)) {
                // Only matching names are considered, and the chosen directory is the one whose
                // date and time digits are the latest.
                return files.filter(Files::isDirectory)
                        .map(p -> p.getFileName().toString())
                        .filter(p -> PATTERN.matcher(p).matches())
                        .max(Comparator.comparing((String p) -> PATTERN.matcher(p).replaceFirst("$2$3")))
                        .map(p -> {
                            // A fresh matcher is needed because group values exist only after
                            // matches() has run on it.
                            Matcher matcher = PATTERN.matcher(p);
                            return matcher.matches() ? matcher.group(1) : null;
                        })
                        .orElse(null);
            } catch (IOException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same scan as getLastBackupVersion, but an empty string replaces null for every miss. The
     * digits are parsed with one formatter and rendered with another; digits forming no valid
     * date-time, such as month 13, make parse throw an unchecked exception that the IOException
     * handler does not catch.
     */
    static String getLastBackupTime() {
        if (Files.exists(StartConstants.BACKUPS_FOLDER)) {
            try (Stream<Path> files = Files.list(StartConstants.BACKUPS_FOLDER)) {
                return files.filter(Files::isDirectory)
                        .map(p -> p.getFileName().toString())
                        .filter(p -> PATTERN.matcher(p).matches())
                        .max(Comparator.comparing((String p) -> PATTERN.matcher(p).replaceFirst("$2$3")))
                        .map(p -> {
                            Matcher matcher = PATTERN.matcher(p);
                            if (!matcher.matches())
                                return "";
                            return LocalDateTime.parse(
                                    matcher.group(2) + matcher.group(3),
                                    ru.cynelin.utils.formatters.Pattern.YYYYMMDDHHmmss.formatter()
                            ).format(ru.cynelin.utils.formatters.Pattern.DDMMMMYYYY_HHmmss_dots_colon.formatter());
                        })
                        .orElse("");
            } catch (IOException e) {
                return "";
            }
        } else {
            return "";
        }
    }
}
