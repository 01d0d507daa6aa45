/*
 * Lists the hub methods and task versions this side supports, serialized by Jackson under the keys
 * out and in.
 */
package ru.cynelin.start.server.hub.domain.handshake;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.task.TaskType;

class CashMethods {
    @JsonProperty("out")
    private final Map<String, Integer> outMethods;
    @JsonProperty("in")
    private final Map<String, Integer> inTasks;

    /**
     * Both maps are taken once, when the object is built.
     */
    CashMethods() {
        this.outMethods = HubMethodMapping.toMap();
        this.inTasks = TaskType.toTypeVersionMap();
    }
}
