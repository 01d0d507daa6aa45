/*
 * Lets callers trigger a statistics send and register a Consumer that receives each resulting
 * StatisticsResponse.
 */
package ru.cynelin.start.server.statistics;

import java.util.function.Consumer;

import ru.cynelin.start.server.statistics.domain.StatisticsResponse;

public interface StatisticsServerBridge {
    
    void sendStatistics();
    
    void setResponseConsumer(Consumer<StatisticsResponse> responseConsumer);
}
