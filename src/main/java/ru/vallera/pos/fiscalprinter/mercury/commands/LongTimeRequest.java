/*
 * Request for a reply that may take long: it keeps the base serialization but replaces the
 * configured wait timeout with a fixed one minute.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.Duration;

public class LongTimeRequest<T extends Response> extends Request<T> {

    private static final Duration TIMEOUT = Duration.ofMinutes(1L);

    public LongTimeRequest(Class<T> responseType, String command) {
        super(responseType, command);
    }

    @Override
    @JsonIgnore
    public Duration getWaitTimeout() {
        // Warns on every call, whereas the base class logs only once, when it first loads its
        // value.
        LOG.warn("Use requestTimeout {} seconds", TIMEOUT.getSeconds());
        return TIMEOUT;
    }
}
