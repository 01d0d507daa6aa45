package ru.vallera.pos.keyboard;

import java.util.List;

import ru.vallera.pos.msr.MSRSentinels;

/**
 * Splits raw track codes into separate track strings, using the given sentinels.
 */
public interface TrackProcessor {
  /**
   * 
   * @param trackData
   * @param sentinels
   * @return array of track data
   */
  public String[] getTracks(List<Integer> trackData, MSRSentinels sentinels);
}
