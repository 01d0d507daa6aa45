/*
 * Collects an address of four numbers joined by dots by giving BucketAccumulator four numeric
 * buckets with dot delimiter buckets between them.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.Arrays;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.entities.dialog.buckets.Bucket;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketNumeric;

@SuppressWarnings("WeakerAccess")
public class IpAddressAccumulator extends BucketAccumulator {

    /**
     * Used both by the delimiter buckets and by getDelimiter.
     */
    private static final String DELIMITER = ".";
    /**
     * Passed to each numeric bucket as its upper limit, the largest value a single byte holds.
     */
    private static final int MAX_OCTET_VALUE = 255;

    public IpAddressAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction) {
        super(inputListener, onMainButtonAction, Arrays.<Bucket>asList(
                new BucketNumeric(MAX_OCTET_VALUE),
                new BucketDelimiter(DELIMITER),
                new BucketNumeric(MAX_OCTET_VALUE),
                new BucketDelimiter(DELIMITER),
                new BucketNumeric(MAX_OCTET_VALUE),
                new BucketDelimiter(DELIMITER),
                new BucketNumeric(MAX_OCTET_VALUE)
        ));
    }

    @Override
    public String getDelimiter() {
        return DELIMITER;
    }

}
