/*
 * Holds the input for a product search: a set of rests types and an optional search text, both
 * normalized once in the constructor.
 */
package ru.vallera.viki.core.scenarios.acceptance.egais.rests.search;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.RestsType;

public class SearchParams {

	private final Set<RestsType> restsType;
	private final String searchString;


	public SearchParams(RestsType... restsType) {
		this(null, restsType);
	}

	public SearchParams(String searchString, RestsType... restsType) {
		// Null entries are dropped and duplicate types collapse into one set element.
		this.restsType = Stream.of(restsType).filter(Objects::nonNull).collect(Collectors.toSet());
		// Blank text becomes null, and other text is trimmed, e.g. "  abc " is stored as "abc".
		this.searchString = StringUtils.trimToNull(searchString);
	}

	public Set<RestsType> getRestsType() {
		return restsType;
	}

	public String getSearchString() {
		return searchString;
	}
}
