package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.apache.commons.lang.StringUtils;

/**
 * Класс, содержащий значение типа long с форматированием.
 * Предназначен для печати на чеках, в отчетах.
 * Хранит само значение и допустимую, согласно
 * формату печати, точность.
 */
public class LongExtended {

	private Long value;
	// Если precision = 0, то 1000 -> 1000
	private int precision;

	//Длина печатаемой строки
	private int length;

	//Формат с разрядамия (123'456'789)
	private boolean formatThousand;


	public LongExtended(Integer value) {
		this.value = (value.longValue());
		this.precision = 0;
	}

	public LongExtended(Long value) {
		this.value=value;
		this.precision = 0;
	}

	public LongExtended(Long value, int precision) {
		this.value = value;
		this.precision = precision;
	}

	public LongExtended(Double value, int precision) {
		// Scales by 10^precision and truncates the rest: 1.239 with precision 2 gives 123.9, which
		// is stored as 123.
		this.value = BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(10).pow(precision)).longValue();
		this.precision = precision;
	}

	public LongExtended(Float value, int precision) {
		this.value = BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(10).pow(precision)).longValue();
		this.precision = precision;
	}



	public Long getValue() {
		return value;
	}

	public void setValue(Long newValue) {
		value=newValue;
	}

	/**
	 * Внутреннее значение скейла
	 * @param precision
	 */
	public void setPrecision(int precision) {
		this.precision=precision;
	}

	public void setPrecision(BigDecimal precision) {
		this.precision=precision.intValue();
	}

	public String toDoubleString (){
		if (value == null) {
			return "null";
		}
		String result;
		if (precision == 0) {
			// Grouping applies only when precision is 0. For example, 1234567 prints as 1'234'567,
			// and the other symbols come from the default locale.
			if (formatThousand) {
				//Формат с разрядами
				DecimalFormat format = new DecimalFormat();
				DecimalFormatSymbols dfs = format.getDecimalFormatSymbols();
				dfs.setGroupingSeparator('\'');
				format.setGroupingSize(3);
				format.setDecimalFormatSymbols(dfs);
				result = format.format(value);
			} else {
				result = value.toString();
			}
		} else {
			result = BigDecimal.valueOf(value, precision).toString();
		}
		// Length 0 means no padding; value 5 with length 3 prints as 005.
		return length == 0 ? result : StringUtils.leftPad(result, length, '0');
	}

	/**
	 * A null value yields zero. With useRound the scale equals precision; otherwise the scale is
	 * set to 8 digits, so 12345 at precision 2 gives 123.45000000.
	 */
	public BigDecimal getBigDecimal(boolean useRound) {
		if (value == null)
			return BigDecimal.ZERO;
		else if(useRound) {
			return BigDecimal.valueOf(value, precision);
		}
		else {
			return BigDecimal.valueOf(value, precision).setScale(8);
		}
	}

	/**
	 * Возвращает целое значение value
	 */
	@Override
	public String toString() {
		// Ignores precision: 12345 with precision 2 returns 12345, and a null value returns the
		// text null.
		return String.valueOf(value);
	}

	public int getPrecision() {
		return precision;
	}

	public int getLength() {
		return length;
	}


	public void setLength(int length) {
		this.length = length;
	}

	public boolean isFormatThousand() {
		return formatThousand;
	}


	public void setFormatThousand(boolean formatThousand) {
		this.formatThousand = formatThousand;
	}

}
