/*
 * Exposes over RMI a test service that clicks the mouse, reads screen pixel colours through an AWT
 * Robot, and passes scanned barcodes to EventManager. start must be called to publish the object
 * under the name TestGWT on port 7070. Every screen coordinate has WINDOW_HEADER_HEIGHT subtracted
 * from y, a value fixed once in the constructor. Failures in the Robot methods are logged and
 * rethrown as RemoteException so that callers receive them over RMI.
 */
package ru.cynelin.robot.server;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.rmi.RemoteException;
import java.time.Duration;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.EventManager;
import ru.cynelin.robot.CheckColorException;
import ru.cynelin.robot.TestGWT;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.utils.RMIUtils;
import ru.cynelin.utils.time.Timer;

public class TestGWTImpl implements TestGWT {
    private static final Logger log = LoggerFactory.getLogger(TestGWTImpl.class);

    private static final int RMI_PORT = 7070;
    private static final int WAIT_PRESS_RELEASE = 50;
    private static final int WAIT_AFTER_CLICK = 500;

    /**
     * Subtracted from each incoming y: a point at y 200 becomes 232 in develop mode and 168 on
     * systems other than Windows.
     */
    private final int WINDOW_HEADER_HEIGHT; // Windows 0 / develop mode -32 / other OS 32

    private final Robot robot = new Robot();

    public TestGWTImpl() throws AWTException {
        // The Robot sleeps 100 ms after each generated event, on top of the explicit delays below.
        robot.setAutoDelay(100);

        WINDOW_HEADER_HEIGHT = DebugUtils.isDevelopMode() ? -32 : SystemUtils.IS_OS_WINDOWS ? 0 : 32;
    }

    public void start() throws RemoteException {
        log.debug("GWT Tester started");
        RMIUtils.publishRMI(this, "TestGWT", RMI_PORT);
    }

    @Override
    public void click(final java.awt.Point point) throws RemoteException {
        try {
            if (point == null) throw new RemoteException("Didn't click. Parameter point must not be null");
            log.debug("Click on {}", new Point(point.x, point.y - WINDOW_HEADER_HEIGHT));

            if (StartProductInfo.getInstance().isEmbedded()) {
                // на embedded сначала уводим мышь в угол экрана
                robot.mouseMove(0, 0);
            }

            // Counting the auto delay after the move, the press and the release, plus the 50 ms
            // and 500 ms waits, one click takes at least 850 ms.
            robot.mouseMove(point.x, point.y - WINDOW_HEADER_HEIGHT);
            robot.mousePress(InputEvent.BUTTON1_MASK);
            robot.delay(WAIT_PRESS_RELEASE);
            robot.mouseRelease(InputEvent.BUTTON1_MASK);
            robot.delay(WAIT_AFTER_CLICK);
        } catch (RemoteException e) {
            log.error(e.getMessage());
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public void scanBarcode(String barcode) {
        log.debug("Scan barcode '{}'", barcode);
        // Only logs and forwards the barcode, so neither the header offset nor the Robot is
        // involved.
        EventManager.eventBarcode(barcode);
    }

    @Override
    public void checkColor(java.awt.Point point, Color expectedColor, Duration timeout) throws RemoteException {
        try {
            if( point == null ) throw new RemoteException(String.format("Didn't check the color %s. Parameter point must not be null", expectedColor));

            log.debug("Checking the color {} in {}", expectedColor, new Point(point.x, point.y - WINDOW_HEADER_HEIGHT));
            Timer timer = Timer.of(timeout);
            Color actualColor = null;

            // Polls until the timer expires, about every 10 ms plus any Robot delays; if the timer
            // has already expired, no pixel is read and the message reports a null colour.
            while (!timer.isExpired()) {
                // On embedded, the pointer moves to the corner and back before each read, and each
                // move adds the 100 ms auto delay.
                if (StartProductInfo.getInstance().isEmbedded()) {
                    robot.mouseMove(0, 0);
                    robot.mouseMove(point.x, point.y - WINDOW_HEADER_HEIGHT);
                }

                actualColor = robot.getPixelColor(point.x, point.y - WINDOW_HEADER_HEIGHT);
                if (actualColor.equals(expectedColor)) return;

                robot.delay(10);
            }

            String message = String.format("Didn't wait for %s the expected color %s at %s, the actual color is %s", timer.getElapsedTimeAsString(), expectedColor, point, actualColor);
            throw new CheckColorException(message);
        } catch (RemoteException e) {
            log.error(e.getMessage());
            throw e;
        } catch (Exception e) {
            log.error("Didn't check the color {} at {}. {}.message is '{}'", expectedColor, point, e.getClass().getSimpleName(), e.getMessage());
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public Color getPointColor(java.awt.Point point) throws RemoteException {
        try {
            if (point == null) throw new RemoteException("Didn't get the color. Parameter point must not be null");
            if (StartProductInfo.getInstance().isEmbedded()) {
                robot.mouseMove(0, 0);
                robot.mouseMove(point.x, point.y - WINDOW_HEADER_HEIGHT);
            }

            return robot.getPixelColor(point.x, point.y - WINDOW_HEADER_HEIGHT);
        } catch (RemoteException e) {
            log.error(e.getMessage());
            throw e;
        } catch (Exception e) {
            log.error("Didn't get the color at {}. {}.message is '{}'", point, e.getClass().getSimpleName(), e.getMessage());
            throw new RemoteException(e.getMessage(), e);
        } finally {
            robot.delay(10);
        }
    }

}
