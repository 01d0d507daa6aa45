package ru.vallera.viki.settings.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Запись LocalDate в JSON настроек: дата в формате yyyy-MM-dd
 */
public class LocalDateSerialize extends JsonSerializer<LocalDate> {

  static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE;

  @Override
  public void serialize(LocalDate value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
    gen.writeString(value.format(FORMATTER));
  }
}
