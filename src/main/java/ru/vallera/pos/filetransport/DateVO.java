/*
 * Wraps a possibly null Date so that its toString gives an SQL timestamp cast in the form
 * CAST('yyyyMMdd HH:mm:ss' AS timestamp), or a typed null cast.
 */
package ru.vallera.pos.filetransport;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Специальный класс для вставки в шаблон строки в ковычках
 */
class DateVO {
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
	private Date date = null;

	public DateVO(Date date) {
		this.date = date;
	}	
	
	@Override
	public String toString() {
		if (date == null)
			return "CAST(null as timestamp)";
		return "CAST('" + sdf.format(date) + "' AS timestamp)";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DateVO) {
			// Two null dates are equal, and a null date never equals a non-null one.
			if (date == null && ((DateVO)obj).date == null) return true;
			if (date == null && obj != null) return false;
			return date.equals(((DateVO)obj).date);
		} else
		    return false;
	}

	@Override
	public int hashCode() {
		if (date == null) return 0;
		else 
			return date.hashCode();
	}

	
	
}
