/*
 * Builds the poll call, which sends task results under the POLL mapping and expects a PollResponse
 * in return.
 */
package ru.cynelin.start.server.hub.domain.poll;

import java.util.List;
import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.task.TaskResult;

public class PollRequest extends BaseRequest<PollResponse> {

    /**
     * The results list is wrapped in PollRequestData as given; this constructor does no null
     * check.
     */
    public PollRequest(UUID erpUUID, List<TaskResult> taskResults) {
        super(
                PollResponse.class,
                HubMethodMapping.POLL,
                erpUUID,
                new PollRequestData(taskResults)
        );
    }
}
