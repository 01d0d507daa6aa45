package ru.cynelin.start.server.kontur_market.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Arrays;

import ru.cynelin.start.server.kontur_market.data.PurchaseType;

/**
 * Читает вид чека без учёта регистра; незнакомое значение даёт null.
 */
public class PurchaseTypeDeserialize extends JsonDeserializer<PurchaseType> {
    @Override
    public PurchaseType deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String value = p.getValueAsString();
        return Arrays.stream(PurchaseType.values())
                .filter(t -> t.name().equalsIgnoreCase(value))
                .findFirst()
                .orElse(null);
    }
}
