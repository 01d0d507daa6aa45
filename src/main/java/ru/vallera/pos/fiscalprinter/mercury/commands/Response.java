/*
 * Base of device replies, carrying the result code, description and session key read from JSON by
 * a shared mapper. fromBytes parses a reply into the subclass that the request names. JSON that
 * does not map to that type is rethrown as MercuryPrinterException with the raw body, decoded as
 * UTF-8, appended to the message, while other IOExceptions propagate.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ru.vallera.pos.fiscalprinter.mercury.exceptions.MercuryPrinterException;
import ru.vallera.pos.fiscalprinter.mercury.mapper.DefaultServerMapper;

public class Response {

    private static final DefaultServerMapper mapper = new DefaultServerMapper();

    private int result;

    private String description;

    private String sessionKey;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public static <T extends Response> T fromBytes(byte[] bytes, Class<T> valueType) throws IOException {
        try {
            return mapper.getMapper().readValue(bytes, valueType);
        } catch (JsonMappingException e) {
            throw new MercuryPrinterException(String.format("%s\nOriginal JSON is %s", e.getMessage(),
                    new String(bytes, StandardCharsets.UTF_8)));
        }
    }

    @Override
    public String toString() {
        try {
            // Prints the class name followed by its JSON, and falls back to Object.toString if
            // serialization fails.
            return new StringBuffer(getClass().getSimpleName()).append(mapper.getMapper()
                    .writeValueAsString(this))
                    .toString();
        } catch (Exception e) {
            return super.toString();
        }
    }
}
