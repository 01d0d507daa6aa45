package ru.cynelin.start.server.kontur_market.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import ru.cynelin.start.server.kontur_market.data.PurchaseType;

/**
 * Пишет вид чека строчными буквами: "sale" или "return".
 */
public class PurchaseTypeSerializer extends JsonSerializer<PurchaseType> {
    @Override
    public void serialize(PurchaseType value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeString(value.name().toLowerCase());
    }
}
