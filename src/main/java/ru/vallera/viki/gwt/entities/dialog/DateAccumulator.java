/*
 * Collects a date typed as day, dot, month, dot, year by handing BucketAccumulator a fixed list of
 * five buckets together with the two caller callbacks. getDelimiter reports the same dot that the
 * delimiter buckets hold.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.Arrays;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.entities.dialog.buckets.Bucket;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDay;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketMonth;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketYear;

@SuppressWarnings("WeakerAccess")
public class DateAccumulator extends BucketAccumulator {

    /**
     * Shared by both delimiter buckets and by getDelimiter, so changing it changes the separator
     * the accumulator both shows and reports.
     */
    private static final String DELIMITER = ".";

    public DateAccumulator(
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
                        new BucketYear(false)
                )
        );
    }

    @Override
    public String getDelimiter() {
        return DELIMITER;
    }
}
