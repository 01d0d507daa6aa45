package ru.cynelin.start.configuration;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Пишет свойства как есть, строками "ключ=значение", без экранирования и разбиения на списки
 * (для файлов, которые читают сторонние программы).
 */
public class UnescapeIOFactory extends PropertiesConfiguration.DefaultIOFactory {

    @Override
    public PropertiesConfiguration.PropertiesWriter createPropertiesWriter(Writer out, char delimiter) {
        return new PropertiesConfiguration.PropertiesWriter(out, delimiter) {
            @Override
            public void writeProperty(String key, Object value, boolean forceSingleLine) throws IOException {
                writeln(key + "=" + value);
            }
        };
    }
}
