package ru.vallera.viki.settings;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Comparator;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;
import ru.vallera.pos.catalog.limits.RestrictionType;

/**
 * Ограничение продажи алкоголя в один день недели: дополнительный запрет (RESTRICTION) или исключение
 * из базового ограничения (EXCLUSION).
 */
public class VikiSaleRestriction extends AbstractRestriction implements Comparable<VikiSaleRestriction> {

  private DayOfWeek day;

  public VikiSaleRestriction(RestrictionType type) {
    guid = UUID.randomUUID().toString();
    setType(type);
  }

  /**
   * Новое исключение на основе базового ограничения: его время и крепость
   */
  public VikiSaleRestriction(BaseAlcoholRestriction base) {
    this(RestrictionType.EXCLUSION);
    if (base != null) {
      setTimeFrom(base.getTimeFrom());
      setTimeTo(base.getTimeTo());
      setAlcoholPercent(base.getAlcoholPercent());
    }
  }

  /**
   * Ограничение из сохраненного лимита на указанный день
   */
  public VikiSaleRestriction(AlcoholLimitEntity limit, DayOfWeek day) {
    guid = limit.getGuid();
    this.day = day;
    BaseAlcoholRestriction.readLimit(this, limit);
  }

  @JsonIgnore
  public String getGuid() {
    return guid;
  }

  public DayOfWeek getDay() {
    return day;
  }

  public VikiSaleRestriction setDay(DayOfWeek day) {
    this.day = day;
    return this;
  }

  /**
   * Переносит ограничение в сохраненный лимит: вид, крепость, период, время и день
   */
  public void updateLimit(AlcoholLimitEntity limit) {
    BaseAlcoholRestriction.writeLimit(this, limit);
    limit.setDayOfWeek(day == null ? null : (short) day.getMask());
  }

  /**
   * Новый (не базовый) лимит для сохранения
   */
  public AlcoholLimitEntity toLimit() {
    AlcoholLimitEntity result = new AlcoholLimitEntity();
    result.setGuid(guid);
    result.setBase(false);
    updateLimit(result);
    return result;
  }

  /**
   * Возвращает день исключения базовому лимиту (например, когда исключение удаляется)
   */
  public void addToBaseLimit(AlcoholLimitEntity baseLimit) {
    if (getType() == RestrictionType.EXCLUSION && day != null) {
      baseLimit.addDay((short) day.getMask());
    }
  }

  /** По дню недели (воскресенье последним), затем по началу времени */
  @Override
  public int compareTo(@NotNull VikiSaleRestriction other) {
    return Comparator.comparing(VikiSaleRestriction::getDay, Comparator.nullsLast(DayOfWeek.sundayIsLast().thenComparing(Comparator.naturalOrder())))
        .thenComparing(VikiSaleRestriction::getTimeFrom, Comparator.nullsLast(Comparator.naturalOrder()))
        .compare(this, other);
  }

  @Override
  @JsonIgnore
  public String getStatisticValue() {
    return (day != null ? day.getDayName() + " " : "") + toString();
  }

  @Override
  @JsonIgnore
  public String getTitle() {
    return day != null ? day.getDayName() : "";
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o) && o instanceof VikiSaleRestriction && day == ((VikiSaleRestriction) o).day;
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + (day != null ? day.hashCode() : 0);
  }
}
