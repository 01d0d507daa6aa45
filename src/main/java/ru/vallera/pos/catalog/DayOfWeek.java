package ru.vallera.pos.catalog;

import java.util.Calendar;
import java.util.Comparator;

/**
 * День недели в ограничениях продаж. В маске дней бит с номером ordinal() отмечает день;
 * порядок - как в {@link Calendar}: с воскресенья.
 */
public enum DayOfWeek {
	SUNDAY("Воскресенье"),
	MONDAY("Понедельник"),
	TUESDAY("Вторник"),
	WEDNESDAY("Среда"),
	THURSDAY("Четверг"),
	FRIDAY("Пятница"),
	SATURDAY("Суббота");

	private final String dayName;

	DayOfWeek(String dayName) {
		this.dayName = dayName;
	}

	public String getDayName() {
		return dayName;
	}

	public int getMask() {
		return 1 << ordinal();
	}

	/**
	 * Порядок, в котором воскресенье идёт последним.
	 */
	public static Comparator<DayOfWeek> sundayIsLast() {
		return Comparator.comparing(day -> day == SUNDAY);
	}

	/**
	 * @return первый день, отмеченный в маске, или null, если маска пуста
	 */
	public static DayOfWeek decode(Number mask) {
		if (mask == null) {
			return null;
		}
		for (DayOfWeek day : values()) {
			if ((mask.intValue() & day.getMask()) != 0) {
				return day;
			}
		}
		return null;
	}

	public static DayOfWeek today() {
		return values()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
	}

	/**
	 * @return true, если сегодняшний день отмечен в маске
	 */
	public static boolean isToday(Short mask) {
		return mask != null && (mask & today().getMask()) != 0;
	}

	/**
	 * Маска дня как short (для ограничений по дням недели).
	 */
	public Short getAsShort() {
		return (short) getMask();
	}
}
