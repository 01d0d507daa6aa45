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
    setType(limit.getType());
    setAlcoholPercent(limit.getAlcoholPercent());
    setDateFrom(limit.getDateFrom() == null ? null : DateConverters.toLocalDate(limit.getDateFrom()));
    setDateTo(limit.getDateTo() == null ? null : DateConverters.toLocalDate(limit.getDateTo()));
    setTimeFrom(limit.getTimeFrom() == null ? null : DateConverters.toLocalDateTime(limit.getTimeFrom()).toLocalTime());
    setTimeTo(limit.getTimeTo() == null ? null : DateConverters.toLocalDateTime(limit.getTimeTo()).toLocalTime());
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
    limit.setType(getType());
    limit.setAlcoholPercent(getAlcoholPercent());
    limit.setDateFrom(getDateFrom() == null ? null : DateConverters.toDate(getDateFrom()));
    limit.setDateTo(getDateTo() == null ? null : DateConverters.toDate(getDateTo()));
    limit.setTimeFrom(getTimeFrom() == null ? null : DateConverters.toDate(getTimeFrom()));
    limit.setTimeTo(getTimeTo() == null ? null : DateConverters.toDate(getTimeTo()));
    limit.setDayOfWeek((short) days.stream().mapToInt(DayOfWeek::getMask).reduce(0, (a, b) -> a | b));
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
