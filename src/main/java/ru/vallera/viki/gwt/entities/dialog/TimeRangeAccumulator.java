/*
 * Sets up bucket input for a range of two times, HH:MM — HH:MM, and checks that the second time is
 * not earlier than the first. The inherited logic fills the seven buckets, and validateRange then
 * parses the finished text.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketHour;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketMinute;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.utils.formatters.Pattern;

public class TimeRangeAccumulator extends BucketRangeAccumulator {
    
    private static final String DELIMITER = ":";
    private static final DateTimeFormatter formatter = Pattern.HHmm_colon.formatter();
    
    public TimeRangeAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction) {
        super(inputListener, onMainButtonAction, Arrays.asList(new BucketHour(), new BucketDelimiter(DELIMITER), new BucketMinute(), new BucketDelimiter(" — "),
                new BucketHour(), new BucketDelimiter(DELIMITER), new BucketMinute()));
    }
    
    @Override
    public String getDelimiter() {
        return DELIMITER;
    }
    
    @Override
    public String validateRange(String value) {
        // When the inherited validate rejects the text, the empty string is returned just as for a
        // valid range, so only an order error yields a message.
        if (!validate(value)) {
            return "";
        }
        List<LocalTime> values = Stream.of(RANGE_PATTERN.split(value))
                .map(v -> LocalTime.parse(StringUtils.trimToEmpty(v), formatter)).collect(Collectors.toList());
        // Equal times pass: 10:00 — 10:00 gives an empty string, while 10:00 — 09:30 gives the
        // localized error.
        return values.get(1).compareTo(values.get(0)) < 0 ? VikiLang.getString("Range.InvalidTimes") : "";
    }
}
