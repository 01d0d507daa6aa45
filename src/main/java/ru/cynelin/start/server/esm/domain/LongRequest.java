/*
 * Base for slow service calls that puts a timeout header on every request it builds.
 */
package ru.cynelin.start.server.esm.domain;

import static ru.cynelin.start.server.esm.ESMServiceConsts.HDR_TIMEOUT_MS;

import java.time.Duration;

import ru.cynelin.domain.BaseRequest;

public class LongRequest<T> extends BaseRequest<T> {

    /**
     * Ten minutes, 600000 ms, as a string header value, far above DEFAULT_TIMEOUT_MS of 30000.
     */
    public static final String TIMEOUT = String.valueOf(Duration.ofMinutes(10).toMillis());

    public LongRequest(Class<T> type, String url) {
        super(type, url);
        getHeaderParameters().put(HDR_TIMEOUT_MS, TIMEOUT);
    }
}
