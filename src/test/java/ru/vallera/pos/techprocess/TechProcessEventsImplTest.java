package ru.vallera.pos.techprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.vallera.pos.check.events.ReadyToStartNewCheckListener;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.events.UserLoginListener;

/**
 * Центр событий: раздача событий слушателям группы и текущий пользователь по входу и выходу.
 */
public class TechProcessEventsImplTest {

    private final TechProcessEventsImpl events = new TechProcessEventsImpl();

    @Test
    public void failingListenerDoesNotStopOthers() {
        List<String> calls = new ArrayList<>();
        events.addReadyToStartNewCheckListener(() -> {
            throw new IllegalStateException("broken listener");
        });
        ReadyToStartNewCheckListener second = () -> calls.add("second");
        events.addReadyToStartNewCheckListener(second);

        events.eventReadyToStartNewCheck();

        assertEquals(1, calls.size());
    }

    @Test
    public void currentUserFollowsLoginAndLogout() {
        List<UserEntity> logouts = new ArrayList<>();
        events.addUserLoginListener(new UserLoginListener() {
            @Override public void eventUserLogin(UserEntity user) { }
            @Override public void eventUserLogout(UserEntity user) { logouts.add(user); }
            @Override public void eventUserNotFound() { }
            @Override public void eventAccessDenied() { }
        });
        UserEntity user = new UserEntity();

        events.eventUserLogin(user);
        assertSame(user, events.getCurrentUser());

        events.eventUserLogout(user);
        assertNull(events.getCurrentUser());
        assertSame(user, logouts.get(0));
    }
}
