/*
 * Builds a JSON request for the Mercury device from the command name and session key, serialized
 * by a shared mapper. The response type and the flag getters are kept out of the JSON by
 * JsonIgnore. getBytes frames the JSON with a four-byte length prefix, and getResponseType tells
 * the caller which Response subclass to parse the reply into. The base wait timeout is read once
 * from plugin configuration and shared by all instances. Equality and hash depend only on the
 * class and the command.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.mercury.mapper.DefaultServerMapper;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.cynelin.start.configuration.Constants;

public class Request<T extends Response> {

    protected static final Logger LOG = LoggerFactory.getLogger(Request.class);
    private static final DefaultServerMapper mapper = new DefaultServerMapper();
    /**
     * Loaded on the first getWaitTimeout call and then reused by every Request instance that does
     * not override the method.
     */
    private static Duration TIMEOUT = null;

    @JsonIgnore
    private final Class<T> responseType;

    @JsonInclude
    private String sessionKey;

    private String command;

    public Request(Class<T> responseType, String command) {
        this.responseType = responseType;
        this.command = command;
    }

    public Request<T> setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    @JsonIgnore
    public byte[] getBytes() {
        try {
            byte[] outData = mapper.getMapper()
                    .writeValueAsBytes(this);
            // ByteBuffer writes big-endian by default, so a 20-byte JSON body gives a 24-byte
            // frame starting 00 00 00 14.
            return ByteBuffer.allocate(4 + outData.length)
                    .putInt(outData.length)
                    .put(outData)
                    .array();
        } catch (Exception e) {
            // On any serialization failure, a frame announcing a zero-length body is returned
            // instead of throwing.
            return ByteBuffer.allocate(4).putInt(0).array();
        }
    }

    public Class<T> getResponseType() {
        return responseType;
    }

    public String getCommand() {
        return command;
    }

    @JsonIgnore
    public boolean isCached() {
        return false;
    }

    @JsonIgnore
    public boolean isSessional() {
        return true;
    }

    @Override
    public String toString() {
        try {
            // The class name is followed directly by the JSON, with no separator.
            return new StringBuffer(getClass().getSimpleName())
                    .append(mapper.getMapper().writeValueAsString(this)).toString();
        } catch (JsonProcessingException e) {
            return super.toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Request<?> request = (Request<?>) o;
        // The session key is ignored, so two requests of one class with the same command are equal
        // whatever their sessions.
        return Objects.equals(command, request.command);
    }

    @Override
    public int hashCode() {
        return Objects.hash(command);
    }

    @JsonIgnore
    public Duration getWaitTimeout() {
        if (TIMEOUT == null) {
            try {
                // Taken from the mercury fiscal printer plugin key requestTimeout, in seconds,
                // with a default of "3". A non-numeric value falls back to 3 seconds with a
                // warning.
                TIMEOUT = Duration.ofSeconds(Integer.parseInt(
                        StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "mercury", "requestTimeout", "3")));
            } catch (Exception e) {
                TIMEOUT = Duration.ofSeconds(3L);
                LOG.warn("Can't get requestTimeout from fiscalPrinter-mercury-config.xml. Exception is {}", e.getMessage());
            }
            LOG.warn("Use requestTimeout {} seconds", TIMEOUT.getSeconds());
        }
        return TIMEOUT;
    }
}
