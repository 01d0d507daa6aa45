package ru.vallera.viki.settings.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

/**
 * Чтение LocalDate из JSON настроек: дата в формате yyyy-MM-dd; пустая строка - null
 */
public class LocalDateDeserialize extends JsonDeserializer<LocalDate> {

  @Override
  public LocalDate deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    String text = StringUtils.trimToNull(parser.getValueAsString());
    return text == null ? null : LocalDate.parse(text, LocalDateSerialize.FORMATTER);
  }
}
