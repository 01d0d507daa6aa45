/*
 * Collects a number of four groups separated by single spaces, each group a
 * BucketNumericLeadingZero capped at 9999.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.Arrays;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.entities.dialog.buckets.Bucket;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketNumericLeadingZero;

@SuppressWarnings("WeakerAccess")
public class KktRegNumberAccumulator extends BucketAccumulator {

    /**
     * Shared by the delimiter buckets and by getDelimiter.
     */
    private static final String DELIMITER = " ";
    /**
     * Upper limit handed to each of the four group buckets.
     */
    private static final int MAX_OCTET_VALUE = 9999;

    public KktRegNumberAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction) {
        super(inputListener, onMainButtonAction, Arrays.<Bucket>asList(
                new BucketNumericLeadingZero(MAX_OCTET_VALUE),
                new BucketDelimiter(DELIMITER),
                new BucketNumericLeadingZero(MAX_OCTET_VALUE),
                new BucketDelimiter(DELIMITER),
                new BucketNumericLeadingZero(MAX_OCTET_VALUE),
                new BucketDelimiter(DELIMITER),
                new BucketNumericLeadingZero(MAX_OCTET_VALUE)
        ));
    }

    @Override
    public String getDelimiter() {
        return DELIMITER;
    }

}
