package ru.vallera.viki.gwt.places.common;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.eventsources.StatusEventSource;

public class StatusToolTest {

    @Test
    public void skinShownBeforeTheInvokerIsShownAgainAfterIt() {
        StatusTool tool = new StatusTool(4, UISkins.STATUS_CLOUD_CONNECTED, UISkins.STATUS_CLOUD_DISCONNECTED);
        tool.show(UISkins.STATUS_CLOUD_CONNECTED);
        StatusEventSource invoker = mock(StatusEventSource.class);
        tool.setInvoker(invoker);

        tool.show(UISkins.STATUS_CLOUD_CONNECTED);

        verify(invoker).show(UISkins.STATUS_CLOUD_CONNECTED, 4);
    }
}
