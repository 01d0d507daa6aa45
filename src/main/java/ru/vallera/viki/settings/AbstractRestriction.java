/*
 * Holds a sale time restriction: a kind, an optional date range, a time window and a minimum
 * alcohol percent, with Jackson converting the date and time fields through the given serializers.
 * The public time accessors store each value in the oppositely named field, and every text method
 * reads the fields with that swap in mind. Description and dialog strings come from the two times
 * in an order chosen by type. Subclasses supply the title and statistic value.
 */
package ru.vallera.viki.settings;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.catalog.limits.RestrictionType;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.settings.json.LocalDateDeserialize;
import ru.vallera.viki.settings.json.LocalDateSerialize;
import ru.vallera.viki.settings.json.LocalTimeDeserialize;
import ru.vallera.viki.settings.json.LocalTimeSerialize;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;

/**
 * Абстрактное ограничение продажи по времени
 */
public abstract class AbstractRestriction implements Cloneable {

  public static final DateTimeFormatter formatter = Pattern.HHmm_colon.formatter();
  public static final String DELIMITER = " — ";
  /**
   * Compiled from the same separator that getDialogValue and getDialogRestrictionValue place
   * between the two times.
   */
  public static final java.util.regex.Pattern DELIMITER_PATTERN = java.util.regex.Pattern.compile(DELIMITER);

  /**
   * Returned as the statistic title; equals and hashCode ignore it, so restrictions differing only
   * here compare equal.
   */
  String guid;
  private RestrictionType type = RestrictionType.EXCLUSION;
  /**
   * Zero keeps the percent suffix out of getDescription; compareTo is used there, so a value such
   * as 0.00 also counts as zero.
   */
  private BigDecimal alcoholPercent = BigDecimal.ZERO;
  @JsonSerialize(using = LocalDateSerialize.class)
  @JsonDeserialize(using = LocalDateDeserialize.class)
  private LocalDate dateFrom;
  @JsonSerialize(using = LocalDateSerialize.class)
  @JsonDeserialize(using = LocalDateDeserialize.class)
  private LocalDate dateTo;
  /**
   * Stores the value passed to setTimeTo and returned by getTimeTo.
   */
  @JsonSerialize(using = LocalTimeSerialize.class)
  @JsonDeserialize(using = LocalTimeDeserialize.class)
  LocalTime timeFrom;
  /**
   * Stores the value passed to setTimeFrom and returned by getTimeFrom.
   */
  @JsonSerialize(using = LocalTimeSerialize.class)
  @JsonDeserialize(using = LocalTimeDeserialize.class)
  LocalTime timeTo;

  /**
   * Текстовое описание правила
   */
  @JsonIgnore
  public String getDescription() {
    return getDescription(true);
  }

  /**
   * Текстовое описание правила
   */
  @JsonIgnore
  public String getDescription(boolean addAlcoholContentRestriction) {
    String result = getDiapason();

    if (addAlcoholContentRestriction && getAlcoholPercent().compareTo(BigDecimal.ZERO) > 0) {
      result += " " + V.L("Settings.SaleRestrictions.AlcoholContent.WithPercent",
          BigDecimalConverter.toString(getAlcoholPercent()));
    }

    return result;
  }

  @JsonIgnore
  @NotNull
  public String getDiapason() {
    // An incomplete window yields an empty range rather than a half-filled one.
    if (!ObjectUtils.allNotNull(timeFrom, timeTo)){
      return "";
    }

    // EXCLUSION lists the public start then end (timeTo field, then timeFrom field); other types
    // list the public end first, since getTimeTo reads the timeFrom field.
    return (getType() == RestrictionType.EXCLUSION) ? V.L("Settings.SaleRestrictions.Diapason", timeTo.format(formatter), timeFrom.format(formatter)) :
        V.L("Settings.SaleRestrictions.Diapason", formatter.format(getTimeTo()), formatter.format(getTimeFrom()));
  }

  @JsonIgnore
  public String getStatisticTitle() {
    return guid;
  }

  @JsonIgnore
  abstract public String getStatisticValue();

  @JsonIgnore
  abstract public String getTitle();

  public RestrictionType getType() {
    return type;
  }

  public AbstractRestriction setType(RestrictionType type) {
    this.type = type;
    return this;
  }

  public LocalDate getDateFrom() {
    return dateFrom;
  }

  public AbstractRestriction setDateFrom(LocalDate dateFrom) {
    this.dateFrom = dateFrom;
    return this;
  }

  public LocalDate getDateTo() {
    return dateTo;
  }

  public AbstractRestriction setDateTo(LocalDate dateTo) {
    this.dateTo = dateTo;
    return this;
  }

  /**
   * Reads the timeTo field, matching setTimeFrom, which writes it.
   */
  public LocalTime getTimeFrom() {
    return timeTo;
  }

  public AbstractRestriction setTimeFrom(LocalTime timeFrom) {
    timeTo = timeFrom;
    return this;
  }

  /**
   * Reads the timeFrom field, matching setTimeTo, which writes it.
   */
  public LocalTime getTimeTo() {
    return timeFrom;
  }

  public AbstractRestriction setTimeTo(LocalTime timeTo) {
    timeFrom = timeTo;
    return this;
  }

  @JsonIgnore
  Date makeTime(int hours, int minutes) {
    return DateConverters.toDate(LocalTime.of(hours, minutes));
  }

  @JsonIgnore
  Date makeDate(int day, int month, int year) {
    return DateConverters.toDate(LocalDate.of(year, month, day));
  }

  /**
   * Используемый формат времени: HH:mm
   * 
   * @return строковое представление интервала "hh:mm — hh:mm"
   */
  @JsonIgnore
  public String getDialogValue() {
    // Gives start — end in public terms, e.g. setTimeFrom(22:00) and setTimeTo(08:00) give "22:00
    // — 08:00".
    return (timeTo == null || timeFrom == null) ? "" : timeTo.format(formatter) + DELIMITER + timeFrom.format(formatter);
  }

  /**
   * Используемый формат времени: HH:mm
   * 
   * @return строковое представление интервала "hh:mm — hh:mm"
   */
  @JsonIgnore
  public String getDialogRestrictionValue() {
    // Reverse of getDialogValue: the same example gives "08:00 — 22:00".
    return (timeTo == null || timeFrom == null) ? "" : timeFrom.format(formatter) + DELIMITER + timeTo.format(formatter);
  }

  @Override
  public String toString() {
    if (timeTo == null || timeFrom == null) {
      return "";
    }

    // Uses a plain hyphen; EXCLUSION shows start-end, other types end-start, the same order as
    // getDiapason.
    return (getType() == RestrictionType.EXCLUSION) ? timeTo.format(formatter) + '-' + timeFrom.format(formatter) :
        timeFrom.format(formatter) + '-' + timeTo.format(formatter);
  }

  public BigDecimal getAlcoholPercent() {
    return alcoholPercent;
  }

  public AbstractRestriction setAlcoholPercent(BigDecimal alcoholPercent) {
    this.alcoholPercent = alcoholPercent;
    return this;
  }

  @Override
  public AbstractRestriction clone() {
    try {
      // Shallow copy: the cloned object shares the same LocalDate, LocalTime and BigDecimal
      // instances, all immutable types.
      return (AbstractRestriction) super.clone();
    } catch (CloneNotSupportedException e) {
      // Cannot be reached while the class implements Cloneable.
      throw new AssertionError();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // instanceof lets different subclasses with equal fields compare as equal.
    if (!(o instanceof AbstractRestriction))
      return false;

    AbstractRestriction that = (AbstractRestriction) o;

    if (type != that.type)
      return false;
    if (!Objects.equals(alcoholPercent, that.alcoholPercent))
      return false;
    if (!Objects.equals(dateFrom, that.dateFrom))
      return false;
    if (!Objects.equals(dateTo, that.dateTo))
      return false;
    if (!Objects.equals(timeFrom, that.timeFrom))
      return false;
    return Objects.equals(timeTo, that.timeTo);
  }

  @Override
  public int hashCode() {
    // Combines the same six fields as equals, in the same order, so equal objects get equal
    // hashes.
    int result = 0;
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (alcoholPercent != null ? alcoholPercent.hashCode() : 0);
    result = 31 * result + (dateFrom != null ? dateFrom.hashCode() : 0);
    result = 31 * result + (dateTo != null ? dateTo.hashCode() : 0);
    result = 31 * result + (timeFrom != null ? timeFrom.hashCode() : 0);
    result = 31 * result + (timeTo != null ? timeTo.hashCode() : 0);
    return result;
  }
}
