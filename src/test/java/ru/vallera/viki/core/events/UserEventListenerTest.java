package ru.vallera.viki.core.events;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.header.status.AlertStatusItem;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.places.common.StatusManager;

/**
 * The default handlers of a screen that does not handle the user events itself.
 */
public class UserEventListenerTest {

    private final StatusManager statusManager = mock(StatusManager.class);
    private Field newUI;
    private Object previousUI;

    @Before
    public void useMockUI() throws Exception {
        newUI = UIManager.class.getDeclaredField("newUI");
        newUI.setAccessible(true);
        previousUI = newUI.get(UIManager.getInstance());
        GwtUIManager ui = mock(GwtUIManager.class);
        when(ui.getStatusManager()).thenReturn(statusManager);
        UIManager.getInstance().eventCashLoad(ui);
    }

    @After
    public void restoreUI() throws Exception {
        newUI.set(UIManager.getInstance(), previousUI);
    }

    @Test
    public void accessDeniedShowsTheAlert() {
        new UserEventListener() {
        }.onLoginAccessDenied(null);

        verify(statusManager).setUserName("");
        verify(statusManager).addTemporaryStatus(AlertStatusItem.USER_ACCESS_DENIED);
    }
}
