package ru.cynelin.start.server.hub.taskprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.cynelin.start.server.hub.task.TaskType;

/**
 * Tasks of a poll reply are routed by their wire type to the processor TaskType names; a type the
 * cash register does not know gets no result.
 */
public class TaskProcessorFactoryTest {

    /** A task as the hub sends it in a poll reply */
    private static Task task(long id, String type) throws IOException {
        return DefaultServerMapper.getInstance()
                .createAnyData("{\"taskId\":" + id + ",\"type\":\"" + type + "\",\"data\":{}}", Task.class);
    }

    @Test
    public void pingTaskIsAnsweredByPingProcessor() throws IOException {
        List<TaskResult> results = TaskProcessorFactory.processTasks(Collections.singletonList(task(7, "ping")));

        assertEquals(1, results.size());
        TaskResult result = results.get(0);
        assertEquals(7, result.getTaskId());
        assertEquals(TaskType.PING, result.getTaskTypeEnum());
        assertEquals(TaskResultType.SUCCESS, result.getResult());
        assertEquals("На связи", result.getMessage());
        assertTrue(TaskProcessorFactory.getProcessor(PingRequestProcessor.class) instanceof PingRequestProcessor);
    }

    @Test
    public void resultsKeepTheOrderOfTheTasks() throws IOException {
        List<TaskResult> results = TaskProcessorFactory.processTasks(Arrays.asList(task(1, "ping"), task(2, "PING"), task(3, "ping")));

        assertEquals(3, results.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, results.get(i).getTaskId());
            assertEquals(TaskResultType.SUCCESS, results.get(i).getResult());
        }
    }

    @Test
    public void unknownTaskTypeIsRefused() throws IOException {
        Task unknown = task(9, "no_such_task");
        assertNull(unknown.getTypeEnum());

        try {
            TaskProcessorFactory.processTasks(Collections.singletonList(unknown));
            fail("a task of an unknown type must not be processed");
        } catch (RuntimeException expected) {
            // no processor and no result type for it: the batch is refused
        }
    }
}
