package ru.vallera.viki.settings.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Запись LocalTime в JSON настроек: время в формате HH:mm
 */
public class LocalTimeSerialize extends JsonSerializer<LocalTime> {

  static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("HH:mm");

  @Override
  public void serialize(LocalTime value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
    gen.writeString(value.format(FORMATTER));
  }
}
