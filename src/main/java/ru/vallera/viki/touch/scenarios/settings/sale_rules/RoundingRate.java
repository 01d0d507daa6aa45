/*
 * Maps each rounding rate (null for none) to its display label, with a lookup from a raw rate back
 * to a constant.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.util.Objects;

public enum RoundingRate {
	WITHOUT_ROUNDING(null, "Не округлять"),
	ROUND_10(10L, "До 10 копеек"),
	ROUND_50(50L, "До 50 копеек"),
	ROUND_100(100L, "До 1 рубля"),
	ROUND_1000(1000L, "До 10 рублей");

	private final Long rate;
	private final String label;

	private RoundingRate(final Long rate, final String label) {
		this.rate = rate;
		this.label = label;
	}

	public Long getRate() {
		return rate;
	}

	public String getLabel() {
		return label;
	}

	public static RoundingRate getRoundingRate(Long rate) {
		for (RoundingRate r : values()) {
			// Objects.equals matches a null rate to WITHOUT_ROUNDING; an unlisted rate such as 20
			// matches nothing and also falls back to WITHOUT_ROUNDING.
			if (Objects.equals(r.getRate(), rate)) {
				return r;
			}
		}
		return RoundingRate.WITHOUT_ROUNDING;
	}
}
