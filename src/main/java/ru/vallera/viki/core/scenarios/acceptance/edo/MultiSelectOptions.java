/*
 * Options for a multi-value picker over one enum type: a title, the full set of values, a
 * distinguished allValue and the values selected at the start. Both sets are stored and returned
 * as given, with no copy.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import java.util.EnumSet;
import java.util.Set;

public class MultiSelectOptions<T extends Enum<T>> {
	private final String title;
	private final EnumSet<T> allValues;
	private final Set<T> selectedValues;
	private final T allValue;

	public MultiSelectOptions(String title, EnumSet<T> allValues, T allValue, Set<T> selectedValues) {
		this.title = title;
		this.allValues = allValues;
		this.allValue = allValue;
		this.selectedValues = selectedValues;
	}

	public String getTitle() {
		return title;
	}

	public EnumSet<T> getAllValues() {
		return allValues;
	}

	public Set<T> getSelectedValues() {
		return selectedValues;
	}

	public T getAllValue() {
		return allValue;
	}
}
