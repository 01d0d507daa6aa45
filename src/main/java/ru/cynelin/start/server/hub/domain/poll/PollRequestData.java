package ru.cynelin.start.server.hub.domain.poll;

import java.util.List;

import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.task.TaskResult;

/**
 * Results of the tasks processed since the previous poll.
 */
class PollRequestData implements BaseRequestData {
    private static final long serialVersionUID = 3187705302931407761L;

    private final List<TaskResult> results;

    PollRequestData(List<TaskResult> results) {
        this.results = results;
    }

    List<TaskResult> getResults() {
        return results;
    }
}
