/*
 * Finds customer-display bounds on Windows from the position of the main application window, which
 * is located by the title DeviceInfo supplies. It reads that window's rectangle through User32 via
 * JNA, then returns the bounds of the first screen device that does not fully contain it. It
 * returns 800x480 at the origin in several cases: the window is missing, its handle or rectangle
 * cannot be read, no screen qualifies, or anything is thrown.
 */
package ru.cynelin.customerdisplay.swing.screen;

import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.cynelin.utils.ScreenUtils;

public class ScreenDetectorWindows implements ScreenDetector {
    private final Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public Rectangle detectBounds() {
        try {
            if (ScreenUtils.windowExists(DeviceInfo.getInfo().getWindowTitle())) {
                WinDef.HWND hwnd = ScreenUtils.getWinHwnd(DeviceInfo.getInfo().getWindowTitle());
                WinDef.RECT rect = new WinDef.RECT();
                if (hwnd != null) {
                    boolean rectOK = User32.INSTANCE.GetWindowRect(hwnd, rect);
                    if (rectOK) {
                        // A negative left or top is clamped to 0, and width uses abs(left), e.g.
                        // left=-8, right=1928 gives x=0, width=1920.
                        int x = Math.max(0, rect.left);
                        int y = Math.max(0, rect.top);
                        int width = rect.right - Math.abs(rect.left);
                        int height = rect.bottom - Math.abs(rect.top);
                        Rectangle posBounds = new Rectangle(x, y, width, height);
                        // the first screen that does not hold the main application window
                        return Stream.of(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
                                .filter(gd -> {
                                    Rectangle dBounds = gd.getDefaultConfiguration().getBounds();
                                    // contains is true only when the window lies wholly inside a
                                    // screen, so a window straddling two screens excludes neither.
                                    return !dBounds.contains(posBounds);
                                })
                                .findFirst()
                                .map(gd -> gd.getDefaultConfiguration().getBounds())
                                .orElse(new Rectangle(0, 0, 800, 480));
                    }
                }
            }
        } catch (Throwable e) {
            log.warn("Can't detect display bounds of main application window. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
        }
        return new Rectangle(0, 0, 800, 480);
    }
}
