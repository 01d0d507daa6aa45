/*
 * Adds the range separator, an em dash with a space on each side, as both a plain string and a
 * compiled pattern. The constructor is package-private, so only subclasses in this package can
 * create one.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import ru.vallera.viki.gwt.entities.dialog.buckets.Bucket;

public abstract class BucketRangeAccumulator extends BucketAccumulator implements RangeAccumulator {
	public static final String RANGE_DELIMITER = " — ";

	static final Pattern RANGE_PATTERN = Pattern.compile(" — ");

	@SuppressWarnings("rawtypes")
	BucketRangeAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction, List<Bucket> buckets) {
		super(inputListener, onMainButtonAction, buckets);
	}

}
