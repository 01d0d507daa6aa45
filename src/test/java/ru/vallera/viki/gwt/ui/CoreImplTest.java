package ru.vallera.viki.gwt.ui;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;

/**
 * The page asks for the idle timeout of the screensaver: a register with the screensaver off answers 0 at once
 * (the answer is given on the one UI thread), one whose loader set the screensaver answers its timeout.
 */
public class CoreImplTest {

    @Test(timeout = 5000)
    public void idleTimeout() {
        CoreImpl core = new CoreImpl();
        assertEquals(0, core.getIdleTimeout());
        core.setScreensaverHandlers(Duration.ofSeconds(30), () -> { }, () -> { });
        assertEquals(30000, core.getIdleTimeout());
    }
}
