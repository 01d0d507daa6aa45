package ru.vallera.viki.settings;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;
import ru.cynelin.utils.time.DateConverters;

/**
 * Базовое ограничение продажи алкоголя: время и дни недели, в которые оно действует
 * (дни, занятые исключениями, в него не входят).
 */
public class BaseAlcoholRestriction extends AbstractRestriction {

  private final Set<DayOfWeek> days = EnumSet.noneOf(DayOfWeek.class);

  public BaseAlcoholRestriction() {
    guid = UUID.randomUUID().toString();
  }

  /**
   * Ограничение из сохраненного базового лимита
   */
  public BaseAlcoholRestriction(AlcoholLimitEntity limit) {
    guid = limit.getGuid();
    readLimit(this, limit);
    for (DayOfWeek day : DayOfWeek.values()) {
      if (limit.getDayOfWeek() != null && (limit.getDayOfWeek() & day.getMask()) != 0) {
        days.add(day);
      }
    }
  }

  @JsonIgnore
  public String getGuid() {
    return guid;
  }

  /** Дни недели, в которые действует ограничение */
  public Set<DayOfWeek> getDays() {
    return days;
  }

  /**
   * Переносит ограничение в сохраненный лимит: вид, крепость, период, время и маску дней
   */
  public void updateLimit(AlcoholLimitEntity limit) {
    writeLimit(this, limit);
    limit.setDayOfWeek((short) days.stream().mapToInt(DayOfWeek::getMask).reduce(0, (a, b) -> a | b));
  }

  /**
   * Переносит в ограничение вид, крепость, период и время сохраненного лимита (и для дневных ограничений)
   */
  static void readLimit(AbstractRestriction restriction, AlcoholLimitEntity limit) {
    restriction.setType(limit.getType());
    restriction.setAlcoholPercent(limit.getAlcoholPercent());
    restriction.setDateFrom(limit.getDateFrom() == null ? null : DateConverters.toLocalDate(limit.getDateFrom()));
    restriction.setDateTo(limit.getDateTo() == null ? null : DateConverters.toLocalDate(limit.getDateTo()));
    restriction.setTimeFrom(limit.getTimeFrom() == null ? null : DateConverters.toLocalDateTime(limit.getTimeFrom()).toLocalTime());
    restriction.setTimeTo(limit.getTimeTo() == null ? null : DateConverters.toLocalDateTime(limit.getTimeTo()).toLocalTime());
  }

  /**
   * Переносит в сохраненный лимит вид, крепость, период и время ограничения (и для дневных ограничений)
   */
  static void writeLimit(AbstractRestriction restriction, AlcoholLimitEntity limit) {
    limit.setType(restriction.getType());
    limit.setAlcoholPercent(restriction.getAlcoholPercent());
    limit.setDateFrom(restriction.getDateFrom() == null ? null : DateConverters.toDate(restriction.getDateFrom()));
    limit.setDateTo(restriction.getDateTo() == null ? null : DateConverters.toDate(restriction.getDateTo()));
    limit.setTimeFrom(restriction.getTimeFrom() == null ? null : DateConverters.toDate(restriction.getTimeFrom()));
    limit.setTimeTo(restriction.getTimeTo() == null ? null : DateConverters.toDate(restriction.getTimeTo()));
  }

  @Override
  @JsonIgnore
  public String getStatisticValue() {
    return toString() + " " + days.stream().sorted(DayOfWeek.sundayIsLast()).map(DayOfWeek::getDayName).collect(Collectors.joining(","));
  }

  @Override
  @JsonIgnore
  public String getTitle() {
    return "Время продажи алкоголя";
  }
}
