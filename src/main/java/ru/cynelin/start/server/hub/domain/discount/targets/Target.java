/*
 * Base class for discount targets, built from JSON by deserialize. That factory reads "type" and
 * the raw "data" node and passes both the node and the type's data class to
 * DefaultServerMapper.createAnyData. It then sets the type on the returned subclass instance and
 * keeps the data node's JSON text in data.
 */
package ru.cynelin.start.server.hub.domain.discount.targets;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.cynelin.start.server.DefaultServerMapper;

public class Target
{
	private TargetType type;
	private String     data;

	public TargetType getType()
	{
		return type;
	}

	public Target setType(TargetType type)
	{
		this.type = type;

		return this;
	}

	public String getData()
	{
		return data;
	}

	public Target setData(String data)
	{
		this.data = data;

		return this;
	}

	@JsonCreator
	public static Target deserialize(@JsonProperty("type") TargetType type, @JsonProperty("data") JsonNode data) throws IOException
	{
		return DefaultServerMapper.getInstance().createAnyData(data, type.getDataClass()).setType(type).setData(data.toString());
	}
}
