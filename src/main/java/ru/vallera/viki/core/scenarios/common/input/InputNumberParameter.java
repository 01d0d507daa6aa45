/*
 * Settings for entering a single number or a number range: a placeholder, fixed minimum and
 * maximum bounds, an optional initial value, the action button text and a prefix. The bounds are
 * final. The range start and finish begin equal to those bounds and can be moved with chained
 * setters.
 */
package ru.vallera.viki.core.scenarios.common.input;

import ru.vallera.viki.lang.V;

/**
 * Параметры ввода числа сценарием.
 *
 */
public class InputNumberParameter {

	private final String placeHolder;
	private final long minValue;
	private final long maxValue;
	/**
	 * Boxed so that null can mean no initial value; getInitValueText turns that case into an empty
	 * string.
	 */
	private Long initValue;
	// для диапазона
	private long startValue;
	private long finishValue;
	private String mainActionText = V.L("Common.Buttons.Execute");
	private String prefix;

	public InputNumberParameter(String placeHolder, long maxValue) {
		// Delegates with a minimum of zero, so new InputNumberParameter(hint, 99) gets bounds 0
		// and 99, and its range starts as 0 to 99.
		this(placeHolder, 0, maxValue);
	}

	public InputNumberParameter(String placeHolder, long minValue, long maxValue) {
		this.placeHolder = placeHolder;
		this.minValue = minValue;
		this.maxValue = maxValue;
		startValue = minValue;
		finishValue = maxValue;
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	public long getMinValue() {
		return minValue;
	}

	public long getMaxValue() {
		return maxValue;
	}

	public long getStartValue() {
		return startValue;
	}

	public InputNumberParameter setStartValue(long startValue) {
		this.startValue = startValue;
		return this;
	}

	public long getFinishValue() {
		return finishValue;
	}

	public InputNumberParameter setFinishValue(long finishValue) {
		this.finishValue = finishValue;
		return this;
	}

	public Long getInitValue() {
		return initValue;
	}

	public InputNumberParameter setInitValue(Long initValue) {
		this.initValue = initValue;
		return this;
	}

	public String getInitValueText() {
		return initValue != null ? initValue.toString() : "";
	}

	public String getMainActionText() {
		return mainActionText;
	}

	public InputNumberParameter setMainActionText(String mainActionText) {
		this.mainActionText = mainActionText;
		return this;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

}
