package ru.vallera.viki.gwt.server.services.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowToastTask;
import ru.vallera.viki.gwt.core.client.transfer.ErrorEvent;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.SystemEvent;
import ru.vallera.viki.gwt.core.client.transfer.SystemEventTask;

/**
 * The browser registers, then polls the server for the events pushed to it.
 */
public class EventTransferServiceImplTest {

    private final EventTransferServiceImpl transfer = new EventTransferServiceImpl();

    @Test
    public void registeredClientTakesPushedEventsInOrder() {
        Integer clientId = transfer.registerClient().getClientId();
        Event first = new ShowToastTask(new TextInfo("one"));
        Event second = new ShowToastTask(new TextInfo("two"));
        transfer.push(first);
        transfer.push(second);

        List<Event> events = transfer.poll(clientId);

        assertEquals(2, events.size());
        assertSame(first, events.get(0));
        assertSame(second, events.get(1));
    }

    @Test
    public void onePollTakesAtMostFiftyEvents() {
        Integer clientId = transfer.registerClient().getClientId();
        for (int i = 0; i < 60; i++) {
            transfer.push(new ShowToastTask(new TextInfo("toast " + i)));
        }

        assertEquals(50, transfer.poll(clientId).size());
        assertEquals(10, transfer.poll(clientId).size());
    }

    @Test
    public void staleClientIsToldToUnregister() {
        Integer stale = transfer.registerClient().getClientId();
        Integer current = transfer.registerClient().getClientId();
        assertNotEquals(stale, current);
        Event event = new ShowToastTask(new TextInfo("for the new page"));
        transfer.push(event);

        List<Event> answer = transfer.poll(stale);

        assertEquals(1, answer.size());
        assertTrue(answer.get(0).isSystemEvent());
        assertEquals(SystemEventTask.UNREGISTER, ((SystemEvent) answer.get(0)).getTask());
        // the event stays for the registered page
        assertSame(event, transfer.poll(current).get(0));
    }

    @Test
    public void pollWaitingWhenAnotherPageRegistersIsToldToUnregister() throws Exception {
        Integer stale = transfer.registerClient().getClientId();
        AtomicReference<Thread> staleThread = new AtomicReference<>();
        CompletableFuture<List<Event>> staleAnswer = CompletableFuture.supplyAsync(() -> {
            staleThread.set(Thread.currentThread());
            return transfer.poll(stale);
        });
        // the page reloads while its poll waits on the empty queue
        while (staleThread.get() == null || staleThread.get().getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        Integer current = transfer.registerClient().getClientId();
        Event event = new ShowToastTask(new TextInfo("for the new page"));
        transfer.push(event);

        List<Event> answer = staleAnswer.get(5, TimeUnit.SECONDS);

        assertTrue(answer.get(0).isSystemEvent());
        assertEquals(SystemEventTask.UNREGISTER, ((SystemEvent) answer.get(0)).getTask());
        assertSame(event, transfer.poll(current).get(0));
    }

    @Test
    public void pollingBeforeRegisteringGivesAnError() {
        List<Event> answer = transfer.poll(42);

        assertEquals(1, answer.size());
        assertTrue(answer.get(0).isError());
        assertEquals("Need register client", ((ErrorEvent) answer.get(0)).getMessage());
    }
}
