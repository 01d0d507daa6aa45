/*
 * Describes one CDN host with a measured latency and an optional time until which the host is
 * skipped. Jackson binds only host; latency and skipTillTime are ignored in JSON and are set
 * through constructors or setters. getParameterString packs the three values into a
 * semicolon-separated line, and toString gives a readable form.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.StringJoiner;

import org.apache.commons.lang3.time.DurationFormatUtils;

import ru.cynelin.utils.formatters.Pattern;

public class CdnInfo {

    private String host;

    @JsonIgnore
    private Duration latency;

    @JsonIgnore
    private LocalDateTime skipTillTime;

    public CdnInfo() {
    }

    public CdnInfo(String host) {
        this.host = host;
    }

    public CdnInfo(String host, Duration latency) {
        this.host = host;
        this.latency = latency;
    }

    public String getHost() {
        return host;
    }

    public void setLatency(Duration latency) {
        this.latency = latency;
    }

    public Duration getLatency() {
        return latency;
    }

    /**
     * Returns this so calls can be chained; passing null clears the skip time.
     */
    public CdnInfo setSkipTillTime(LocalDateTime skipTillTime) {
        this.skipTillTime = skipTillTime;
        return this;
    }

    public LocalDateTime getSkipTillTime() {
        return skipTillTime;
    }

    @JsonIgnore
    public String getParameterString() {
        // Host always comes first, and latency in milliseconds and the skip time are each added
        // after a semicolon only when set, so host h with 250 ms latency gives h;250. With a skip
        // time but no latency, the time takes the second position.
        StringBuilder result = new StringBuilder(host);
        if (latency != null) {
            result.append(";").append(latency.toMillis());
        }
        if (skipTillTime != null) {
            result.append(";").append(skipTillTime.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()));
        }
        return result.toString();
    }

    @Override
    public String toString() {
        // Latency prints as seconds and milliseconds, so 1500 ms becomes 1,500 seconds; an unset
        // latency prints nothing and an unset skip time prints clear.
        return new StringJoiner(", ", CdnInfo.class.getSimpleName() + "[", "]")
                .add("host='" + host + "'")
                .add("latency=" + Optional.ofNullable(latency).map(d -> DurationFormatUtils.formatDuration(d.toMillis(), "s,SSS") + " seconds").orElse(""))
                .add("skipTillTime=" + Optional.ofNullable(skipTillTime).map(t -> t.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())).orElse("clear"))
                .toString();
    }
}
