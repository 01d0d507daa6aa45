package ru.vallera.viki.settings.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.EnumSet;
import java.util.Set;

import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.catalog.limits.RestrictionType;

/**
 * Ограничение продажи алкоголя в файле выгрузки: имя класса ограничения (BaseAlcoholRestriction,
 * VikiSaleRestriction), вид, крепость, период, время и дни (для базового) или день (для дневного).
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AlcoholRestriction {

  private String className;
  private RestrictionType type;
  private BigDecimal alcoholPercent;
  @JsonSerialize(using = LocalDateSerialize.class)
  @JsonDeserialize(using = LocalDateDeserialize.class)
  private LocalDate dateFrom;
  @JsonSerialize(using = LocalDateSerialize.class)
  @JsonDeserialize(using = LocalDateDeserialize.class)
  private LocalDate dateTo;
  @JsonSerialize(using = LocalTimeSerialize.class)
  @JsonDeserialize(using = LocalTimeDeserialize.class)
  private LocalTime timeFrom;
  @JsonSerialize(using = LocalTimeSerialize.class)
  @JsonDeserialize(using = LocalTimeDeserialize.class)
  private LocalTime timeTo;
  private Set<DayOfWeek> days = EnumSet.noneOf(DayOfWeek.class);
  private DayOfWeek day;

  public AlcoholRestriction() {
  }

  public AlcoholRestriction(Class<?> restrictionClass) {
    this.className = restrictionClass.getSimpleName();
  }

  public String getClassName() {
    return className;
  }

  public AlcoholRestriction setClassName(String className) {
    this.className = className;
    return this;
  }

  public RestrictionType getType() {
    return type;
  }

  public AlcoholRestriction setType(RestrictionType type) {
    this.type = type;
    return this;
  }

  public BigDecimal getAlcoholPercent() {
    return alcoholPercent;
  }

  public AlcoholRestriction setAlcoholPercent(BigDecimal alcoholPercent) {
    this.alcoholPercent = alcoholPercent;
    return this;
  }

  public LocalDate getDateFrom() {
    return dateFrom;
  }

  public AlcoholRestriction setDateFrom(LocalDate dateFrom) {
    this.dateFrom = dateFrom;
    return this;
  }

  public LocalDate getDateTo() {
    return dateTo;
  }

  public AlcoholRestriction setDateTo(LocalDate dateTo) {
    this.dateTo = dateTo;
    return this;
  }

  public LocalTime getTimeFrom() {
    return timeFrom;
  }

  public AlcoholRestriction setTimeFrom(LocalTime timeFrom) {
    this.timeFrom = timeFrom;
    return this;
  }

  public LocalTime getTimeTo() {
    return timeTo;
  }

  public AlcoholRestriction setTimeTo(LocalTime timeTo) {
    this.timeTo = timeTo;
    return this;
  }

  public Set<DayOfWeek> getDays() {
    return days;
  }

  public AlcoholRestriction setDays(Set<DayOfWeek> days) {
    this.days = days == null ? EnumSet.noneOf(DayOfWeek.class) : EnumSet.copyOf(days.isEmpty() ? EnumSet.noneOf(DayOfWeek.class) : days);
    return this;
  }

  public DayOfWeek getDay() {
    return day;
  }

  public AlcoholRestriction setDay(DayOfWeek day) {
    this.day = day;
    return this;
  }
}
