package ru.cynelin.start.server.hub.taskprocessor.log;

/**
 * Result of a publish_log task sent back to the hub: the number the log was saved under and the
 * URL it was uploaded to (null if the upload gave none).
 */
public class LogProcessingResult {
    private final String logNumber;
    private final String url;

    public LogProcessingResult(String logNumber, String url) {
        this.logNumber = logNumber;
        this.url = url;
    }

    public String getLogNumber() {
        return logNumber;
    }

    public String getUrl() {
        return url;
    }
}
