/*
 * Pairs a ResultType with a Long value, with getters and no setters.
 */
package ru.cynelin.start.server.hub.domain.discount.result;

import ru.cynelin.server.ResultType;

public class Result
{
	private ResultType type;
	private Long       value;

	public ResultType getType()
	{
		return type;
	}

	public Long getValue()
	{
		return value;
	}
}
