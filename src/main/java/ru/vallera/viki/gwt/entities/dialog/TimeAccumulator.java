/*
 * Sets up bucket input for a time: an hour bucket, a colon delimiter and a minute bucket, in that
 * order, handed to the inherited bucket logic.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.Arrays;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketHour;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketMinute;

public class TimeAccumulator extends BucketAccumulator {
  
  private static final String DELIMITER = ":";
  
  public TimeAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction) {
    super(inputListener, onMainButtonAction,  Arrays.asList(new BucketHour(), new BucketDelimiter(DELIMITER),  new BucketMinute()));
  }

  /**
   * The same colon that sits between the buckets.
   */
  @Override
  public String getDelimiter() {
    return DELIMITER;
  }
}
