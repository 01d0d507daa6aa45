/*
 * Stores one sale ban on a product as a Hibernate-cached entity keyed by a string code. isActive
 * combines an optional weekday mask, an open-ended date window and a daily time window, which may
 * cross midnight, to decide whether the ban applies now. A static initializer reads the code
 * column length so that setCode can truncate longer codes. equals and hashCode depend on code
 * alone.
 */
package ru.vallera.pos.catalog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "cg_sale_denied_restrictions")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class SaleDeniedRestrictionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(SaleDeniedRestrictionEntity.class);

	/**
	 * Set once by the static initializer from the code column's annotation; that annotation sets
	 * no length, so the JPA default of 255 applies.
	 */
	private static int MAX_CODE_LENGTH;

	@Id
	@Column(name = "code", nullable = false)
	private String code;
	
	@Column(name = "deleted")
	private boolean deleted = false;
	
	@Column(name = "lastimporttime", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastImportTime;
	
	@Column(name = "sincedate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date sinceDate;
	
	@Column(name = "sincetime")
	@Temporal(TemporalType.TIME)
	private Date sinceTime;
	
	@Column(name = "tilldate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date tillDate;
	
	@Column(name = "tilltime")
	@Temporal(TemporalType.TIME)
	private Date tillTime;
	
	@ManyToOne
    @JoinColumn(name = "product_item")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private ProductEntity product;
	
	@Column(name = "daysmask")
	private Short daysMask;

	static {
		Field[] fields = SaleDeniedRestrictionEntity.class.getDeclaredFields();
		Column columnAnnotation;

		for (Field field : fields) {
			if (field != null && (columnAnnotation = field.getAnnotation(Column.class)) != null) {
				// Only the code column's length is captured; other annotated columns are passed
				// over.
				if ("code".equals(field.getName())) {
					MAX_CODE_LENGTH = columnAnnotation.length();
				}
			}
		}
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		// Equal only when the other entity has a non-null code equal to this one, so an entity
		// with a null code equals nothing, not even itself.
		if (object != null && object instanceof SaleDeniedRestrictionEntity && ((SaleDeniedRestrictionEntity) object).getCode() != null
				&& (((SaleDeniedRestrictionEntity) object).getCode().equals(getCode()))) {
			result = true;
		}
		return result;
	}

	@Override
	public int hashCode() {
		if (code != null) {
			return code.hashCode();
		} else {
			return 0;
		}
	}

	/**
	 * <p>Возвращает <b>TRUE</b>, если:
	 * <ul>
	 * <li>дата окончания установлена после текущей даты;
	 * <li>дата начала установлена до текущей даты;
	 * <li>день недели соответствует сегодняшнему;
	 * <li>текущее время соответствует диапазону времени,
	 * который задан параметрами <b>sinceTime</b> и <b>tillTime</b>.</ul>
	 * 
	 * @see #sinceDate
	 * @see #tillDate
	 * @see #sinceTime
	 * @see #tillTime
	 * @see #daysMask
	 * */
	public boolean isActive() {
		// A null or zero mask means every day; any other mask must be accepted by
		// DayOfWeek.isToday, or the result is false.
		if (daysMask != null && daysMask != 0 && !DayOfWeek.isToday(daysMask)) {
			return false;
		}

		Date now = new Date();

		// Both date bounds are exclusive, and a null bound leaves that side open.
		if ((getSinceDate() == null || now.after(getSinceDate())) && (getTillDate() == null || now.before(getTillDate()))) {
			Date timeSince = getSinceTime();
			Calendar calendarSince = Calendar.getInstance();
			calendarSince.setTime(now);
			// A missing start time means midnight at the start of today.
			if (timeSince == null) {
				calendarSince.set(Calendar.HOUR_OF_DAY, 0);
				calendarSince.set(Calendar.MINUTE, 0);
				calendarSince.set(Calendar.SECOND, 0);
				calendarSince.set(Calendar.MILLISECOND, 0);
			} else {
				setTimeOnlyToCalendar(timeSince, calendarSince);
			}
			Date timeTill = getTillTime();
			Calendar calendarTill = Calendar.getInstance();
			calendarTill.setTime(now);
			if (timeTill == null) {
				// Hour 24 on a lenient Calendar rolls over to 00:00 of the next day, so a missing
				// end time means the end of today.
				calendarTill.set(Calendar.HOUR_OF_DAY, 24);
				calendarTill.set(Calendar.MINUTE, 0);
				calendarTill.set(Calendar.SECOND, 0);
				calendarTill.set(Calendar.MILLISECOND, 0);
			} else {
				setTimeOnlyToCalendar(timeTill, calendarTill);
			}

			// Both calendars read 00:00:00 when both times are missing or both are set to
			// midnight, and then the whole day is active; milliseconds are not compared.
			if (isTimeZero(calendarSince) && isTimeZero(calendarTill)) {
				return true;
			}

			// The comparisons below are strict, so the exact start or end moment counts as
			// inactive. With since 22:00 and till 06:00 the ban is active at 23:30 and at 03:00
			// but not at 12:00. With since 22:00 and no end time, till becomes next-day midnight,
			// so the range runs from 22:00 to midnight.
			Calendar calendarNow = Calendar.getInstance();
			calendarNow.setTime(now);

			// a range crossing midnight is active before its end or after its start
			return calendarSince.after(calendarTill)
					&& (calendarSince.before(calendarNow) || calendarTill.after(calendarNow))
					|| (calendarSince.before(calendarNow) && calendarTill.after(calendarNow));
		} else {
			return false;
		}
	}

	/**
	 * Copies the time of day onto the calendar and keeps its date, so a stored time is applied to
	 * today in the default time zone.
	 */
	private void setTimeOnlyToCalendar(Date time, Calendar calendar) {
		Calendar calendarTime = Calendar.getInstance();
		calendarTime.setTime(time);
		calendar.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND));
		calendar.set(Calendar.MILLISECOND, calendarTime.get(Calendar.MILLISECOND));
	}

	private boolean isTimeZero(Calendar time) {
		return time.get(Calendar.HOUR_OF_DAY) == 0 && time.get(Calendar.MINUTE) == 0 && time.get(Calendar.SECOND) == 0;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		// A longer code is cut to MAX_CODE_LENGTH with a warning, e.g. 300 characters keep the
		// first 255; null is stored as is.
		if (code != null && code.length() > MAX_CODE_LENGTH) {
			log.warn("TRUNCATING \"code\" property: its value too long!");
			this.code = code.substring(0, MAX_CODE_LENGTH);
		} else {
			this.code = code;
		}
	}

	public Date getSinceDate() {
		return sinceDate;
	}

	public void setSinceDate(Date sinceDate) {
		this.sinceDate = sinceDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public Date getSinceTime() {
		return sinceTime;
	}

	public void setSinceTime(Date sinceTime) {
		this.sinceTime = sinceTime;
	}

	public Date getTillTime() {
		return tillTime;
	}

	public void setTillTime(Date tillTime) {
		this.tillTime = tillTime;
	}

	public ProductEntity getProduct() {
		return product;
	}

	public void setProduct(ProductEntity product) {
		this.product = product;
	}

	public Short getDaysMask() {
		return daysMask;
	}

	public void setDaysMask(Short daysMask) {
		this.daysMask = daysMask;
	}

	public Date getLastImportTime() {
		return lastImportTime;
	}

	public void setLastImportTime(Date lastImportTime) {
		this.lastImportTime = lastImportTime;
	}
	
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	public boolean isDeleted() {
		return deleted;
	}
}
