package ru.vallera.viki.settings.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalTime;

import org.apache.commons.lang3.StringUtils;

/**
 * Чтение LocalTime из JSON настроек: время в формате HH:mm; пустая строка - null
 */
public class LocalTimeDeserialize extends JsonDeserializer<LocalTime> {

  @Override
  public LocalTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    String text = StringUtils.trimToNull(parser.getValueAsString());
    return text == null ? null : LocalTime.parse(text, LocalTimeSerialize.FORMATTER);
  }
}
