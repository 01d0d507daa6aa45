/*
 * Collects a "from — to" pair of dates through two day.month.year bucket groups joined by " — ".
 * validate checks only the shape with a regex and can let blank text pass; validateRange parses
 * both dates and returns a localized message when the end precedes the start. Static helpers split
 * such text back into dates or build it from two dates.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.entities.dialog.buckets.Bucket;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDay;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketMonth;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketYear;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.utils.formatters.Pattern;

public class DateRangeAccumulator extends BucketRangeAccumulator {
    private static final DateTimeFormatter FORMATTER = Pattern.DDMMYYYY_dots.formatter();
    /**
     * Accepts days 01 to 31, months 01 to 12 and years 1900 to 2999 joined by the spaced " — "
     * separator, so "05.03.2021 — 10.03.2021" matches.
     */
    private static final String DATE_RANGE_PATTERN = "(0[1-9]|[12][0-9]|3[01])\\.(0[1-9]|1[012])\\.(19\\d{2}|2\\d{3}) — (0[1-9]|[12][0-9]|3[01])\\.(0[1-9]|1[012])\\.(19\\d{2}|2\\d{3})";
    private static final String DELIMITER = ".";
    /**
     * False by default, so blank text fails validate until setCanEmpty(true) is called.
     */
    private boolean canEmpty;

    public DateRangeAccumulator(
            Consumer<String> inputListener,
            Consumer<String> onMainButtonAction
    ) {
        super(
                inputListener,
                onMainButtonAction,
                Arrays.<Bucket>asList(
                        new BucketDay(),
                        new BucketDelimiter(DELIMITER),
                        new BucketMonth(),
                        new BucketDelimiter(DELIMITER),
                        new BucketYear(true),

                        new BucketDelimiter(" — "),
                        new BucketDay(),
                        new BucketDelimiter(DELIMITER),
                        new BucketMonth(),
                        new BucketDelimiter(DELIMITER),
                        new BucketYear(true)
                )
        );
    }

    @Override
    public String getDelimiter() {
        return DELIMITER;
    }

    @Override
    public boolean validate(String value) {
        if (StringUtils.isBlank(value) && canEmpty) {
            return true;
        }
        return java.util.regex.Pattern.matches(DATE_RANGE_PATTERN, StringUtils.trimToEmpty(value));
    }

    @Override
    public String validateRange(String value) {
        // Text without the full shape returns "" here, leaving the format error to validate and
        // keeping text that cannot be parsed away from parseRange.
        if (!java.util.regex.Pattern.matches(DATE_RANGE_PATTERN, StringUtils.trimToEmpty(value))) {
            return "";
        }
        List<LocalDate> dates = parseRange(value);
        // Only an end strictly before the start is rejected: "10.05.2020 — 01.05.2020" gives the
        // message, while equal dates give "".
        return dates.get(1).isBefore(dates.get(0))
                ? VikiLang.getString("Range.InvalidDates")
                : "";
    }

    /**
     * Splits on the inherited RANGE_PATTERN, trims each piece and parses it with FORMATTER; a
     * piece the formatter rejects makes LocalDate.parse throw.
     */
    private static List<LocalDate> parseRange(String value) {
        return Stream.of(RANGE_PATTERN.split(value))
                .map(v -> LocalDate.parse(StringUtils.trimToEmpty(v), FORMATTER))
                .collect(Collectors.toList());
    }

    public static LocalDate getFrom(String value) {
        return parseRange(value).get(0);
    }

    public static LocalDate getTo(String value) {
        return parseRange(value).get(1);
    }

    public void setCanEmpty(boolean canEmpty) {
        this.canEmpty = canEmpty;
    }

    public static String toValue(LocalDate begin, LocalDate end) {
        // Either date missing yields "", the same empty value that canEmpty lets through validate.
        if (!ObjectUtils.allNotNull(begin, end)) {
            return "";
        }
        return begin.format(Pattern.DDMMYYYY_dots.formatter()) + " — " + end.format(Pattern.DDMMYYYY_dots.formatter());
    }
}
