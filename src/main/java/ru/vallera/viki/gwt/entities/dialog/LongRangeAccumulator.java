/*
 * Collects two whole numbers joined by " — " using two numeric buckets, and checks them in two
 * steps. validate tests only the digits-separator-digits shape; validateRange then parses both
 * numbers and returns a localized message when either lies outside the configured range or the
 * second is smaller than the first, and "" otherwise. getFrom and getTo read a single side without
 * validating.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.Range;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.entities.dialog.buckets.Bucket;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketNumeric;
import ru.vallera.viki.lang.VikiLang;

/**
 * Пример:
 *
 * 124 - 1237813215
 */
@SuppressWarnings("WeakerAccess")
public class LongRangeAccumulator extends BucketRangeAccumulator {
    private static final String INT_RANGE_PATTERN = "\\d+ — \\d+";
    /**
     * Built with Range.between, so both bounds are inclusive.
     */
    private final Range<Long> range;

    public LongRangeAccumulator(Consumer<String> onMainButtonAction) {
        // Defaults to the range 0 to Long.MAX_VALUE with a no-op input listener.
        this(s -> {
        }, 0L, Long.MAX_VALUE, onMainButtonAction);
    }

    public LongRangeAccumulator(Consumer<String> inputListener, Long minValue, Long maxValue, Consumer<String> onMainButtonAction) {
        super(
                inputListener,
                onMainButtonAction,
                Arrays.<Bucket>asList(
                        new BucketNumeric(Integer.MAX_VALUE),
                        new BucketDelimiter(" — "),
                        new BucketNumeric(Integer.MAX_VALUE)
                )
        );
        range = Range.between(minValue, maxValue);
    }

    public LongRangeAccumulator(Consumer<String> onInputComplete, Long minValue, Long maxValue) {
        this(s -> {
        }, minValue, maxValue, onInputComplete);
    }

    @Override
    public void applyKey(char keycode) {
        // The delimiter holds an em dash, so a typed hyphen is turned into one.
        if ('-' == keycode) {
            keycode = '—';
        }
        super.applyKey(keycode);
    }

    @Override
    public String getDelimiter() {
        return " — ";
    }

    @Override
    public boolean validate(String value) {
        return Pattern.matches(INT_RANGE_PATTERN, StringUtils.trimToEmpty(value));
    }

    @Override
    public String validateRange(String value) {
        // Checks run in this order: with range 1 to 100, "0 — 5" gives InvalidMin, "5 — 200" gives
        // InvalidMax and "50 — 10" gives InvalidLongs.
        if (validate(value)) {
            List<Long> values = getValues(value);
            if (!range.contains(values.get(0))) {
                return VikiLang.getString("Range.InvalidMin", range.getMinimum(), range.getMaximum());
            }
            if (!range.contains(values.get(1))) {
                return VikiLang.getString("Range.InvalidMax", range.getMinimum(), range.getMaximum());
            }

            if (values.get(1).compareTo(values.get(0)) < 0) {
                return VikiLang.getString("Range.InvalidLongs");
            }
        }
        return "";
    }

    private List<Long> getValues(String value) {
        // Blank pieces become null rather than failing the parse.
        return Stream.of(RANGE_PATTERN.split(value))
                .map(v -> StringUtils.isNotBlank(v) ? Long.valueOf(Long.parseLong(StringUtils.trimToEmpty(v))) : null)
                .collect(Collectors.toList());
    }


    public Long getFrom(String val) {
        return getBySplitIndex(val, 0);
    }

    public Long getTo(String val) {
        return getBySplitIndex(val, 1);
    }

    private Long getBySplitIndex(String value, int index) {
        if (value == null) return null;
        // Returns null for null text, a missing side or a side that does not parse; the piece is
        // not trimmed, so whitespace left by the split also yields null.
        String[] parts = RANGE_PATTERN.split(value);
        if (index >= parts.length) return null;
        String s = parts[index];
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
