/*
 * Builds up a number typed on an on-screen keypad as two text parts, the integer digits in decimal
 * and the fractional digits in fraction. It reports the number as a long in minor units, that is,
 * the value times ten to the power fractionDigits. Subclasses feed keys through the doAppend and
 * doBackspace helpers, which refuse digits that would push the amount past maxValue.
 * notifyListener sends both the formatted text and the long to the listener, which must be set
 * first.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.entities.KeyboardListener;

public abstract class BaseNumericAccumulator implements KeyboardListener {

	private static final char DECIMAL_SEPARATOR = ',';
	private static final String DECIMAL_SEPARATOR_STRING = String.valueOf(DECIMAL_SEPARATOR);
	private static final char GROUPING_SEPARATOR = ' ';
	protected final DecimalFormat formatter;
	private final DecimalFormat decimalFormatter;
	protected BiConsumer<String, Long> listener;
	private Consumer<Long> onMainButtonAction;
	protected String decimal = "";
	protected String fraction = "";
	protected int fractionDigits;
	/**
	 * Counts the delimiter plus the typed fraction digits; any value above zero makes
	 * calculateString show the comma.
	 */
	protected int afterDelimiter = 0;
	private long maxValue = 1000000000000000L;
	private final Predicate<Long> canApplyAction = l -> true;

	public BaseNumericAccumulator(int fractionDigits) {
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
				otherSymbols.setDecimalSeparator(DECIMAL_SEPARATOR);
				otherSymbols.setGroupingSeparator(GROUPING_SEPARATOR);
		formatter = new DecimalFormat("#,##0", otherSymbols);
		decimalFormatter = new DecimalFormat("#,##0", otherSymbols);
		decimalFormatter.setMaximumFractionDigits(0);
		decimalFormatter.setMinimumFractionDigits(0);
		setFractionDigits(fractionDigits);
	}

	@Override
	public String getDelimiter() {
		return fractionDigits == 0 ? null : DECIMAL_SEPARATOR_STRING;
	}

	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public void applyAction() {
		if (onMainButtonAction != null) {
			Long input = getSum();
			if (canApplyAction.test(input)) {
				onMainButtonAction.accept(input);
			}
		}

	}

	protected String doAppendDecimal(String in, char keyCode) {
		if ("0".equals(in)) {
			return Character.toString(keyCode);
		}
		String next = in + keyCode;
		// The integer part is capped at maxValue divided by ten to the power fractionDigits. With
		// the default maxValue and two fraction digits the cap is 10000000000000, and a digit that
		// would go past it is dropped by returning the input unchanged.
		return Long.parseLong(next) <= this.maxValue / BigDecimal.valueOf(10).pow(fractionDigits).longValue() ? next : in;
	}

	protected String doAppendFraction(String in, char keyCode) {
		String out = in + keyCode;
		String value = decimal + getDelimiter() + out;
		// Checks the whole amount in minor units: with decimal "12", fraction "3" and key 4, the
		// value 12,34 times 100 gives 1234, which must not exceed maxValue.
		if (BigDecimalConverter.fromString(value).multiply(BigDecimal.valueOf(10).pow(fractionDigits))
				.compareTo(BigDecimal.valueOf(maxValue)) <= 0) {
			afterDelimiter++;
			return out;
		}
		return in;
	}

	protected String doBackspace(String in) {
		return in.isEmpty() ? "" : in.substring(0, in.length() - 1);
	}

	public void setFractionDigits(int fractionDigits) {
		this.fractionDigits = fractionDigits;
		formatter.setMaximumFractionDigits(this.fractionDigits);
		formatter.setMinimumFractionDigits(this.fractionDigits);
	}

	public void setListener(BiConsumer<String, Long> listener) {
		this.listener = listener;
	}

	public void setOnMainButtonAction(Consumer<Long> onMainButtonAction) {
		this.onMainButtonAction = onMainButtonAction;
	}

	public void changeSum(String value) {
		// Spaces are stripped and the text is split on the comma, so "1 234,5" gives decimal
		// "1234", fraction "5" and afterDelimiter 2.
		String[] parts = StringUtils.split(removeGroupingSeparators(value), ',');
		decimal = parts.length > 0 ? parts[0] : "";
		fraction = parts.length > 1 ? parts[1] : "";
		afterDelimiter = fraction.length() > 0 ? fraction.length() + 1 : 0;
		notifyListener(true);
	}

	protected void notifyListener(boolean force) {
		String text = calculateString();
		Long value = getSum(text);
		listener.accept(text, value);
	}

	void addDecimal(String value) {
		String d = removeGroupingSeparators(decimal);
		long longVal = Long.min(this.maxValue / BigDecimal.valueOf(10).pow(fractionDigits).longValue(),
				(d.isEmpty() ? 0 : Long.parseLong(d)) + Long.parseLong(value));
		decimal = String.valueOf(longVal);
	}

	public String getString() {
		return calculateString();
	}

	public Long getSum(String text) {
		if (StringUtils.isBlank(text)) {
			return null;
		}
		try {
			Number n = formatter.parse(text);
			// Parses the grouped text and scales it to minor units, truncating any remainder:
			// "12,34" with two fraction digits gives 1234. Text that cannot be parsed gives 0, and
			// blank text gives null.
			return BigDecimal.valueOf(n.doubleValue()).multiply(BigDecimal.valueOf(Math.pow(10, fractionDigits))).longValue();
		} catch (Exception e) {
			return 0L;
		}
	}

	protected String calculateString() {
		String d = removeGroupingSeparators(decimal);
		String f = fraction;
		// Regroups the integer digits, so decimal "1234567", fraction "5" and afterDelimiter 2
		// give "1 234 567,5".
		d = d.isEmpty() ? "" : decimalFormatter.format(Long.parseLong(d));
		return d + (afterDelimiter > 0 ? getDelimiter() : "") + f;
	}

	public String format(double number) {
		return formatter.format(number);
	}

	public Long getSum() {
		return getSum(calculateString());
	}

	private static String removeGroupingSeparators(String value) {
		return StringUtils.remove(value, GROUPING_SEPARATOR);
	}


}
