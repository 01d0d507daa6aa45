/*
 * Statistics request to the hub. The superclass receives the response type, the STATISTICS method
 * mapping, the UUID and the data payload, and this class adds version, model and IP strings.
 */
package ru.cynelin.start.server.statistics.domain;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class StatisticsRequest extends BaseRequest<StatisticsResponse> {
    private final String version;
    private final String model;
    private final String readableModel;
    private final String kktModel;
    private final String kktReadableModel;
    private final String ip;

    public StatisticsRequest(UUID uuid, String version, String model,
                             String readableModel, String kktModel, String kktReadableModel, String ip,
                             StatisticsRequestData data) {
        // Fixes the reply type to StatisticsResponse and the method to STATISTICS, so callers
        // choose only the UUID and the data.
        super(StatisticsResponse.class, HubMethodMapping.STATISTICS, uuid, data);
        this.version = version;
        this.model = model;
        this.readableModel = readableModel;
        this.kktModel = kktModel;
        this.kktReadableModel = kktReadableModel;
        this.ip = ip;
    }
}
