package ru.cynelin.utils;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JFrame;

import org.apache.commons.lang3.SystemUtils;

import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

/**
 * Экран и окна.
 * <p>
 * Уменьшенное разрешение - интерфейс рисуется в окне вдвое меньшего размера, чем экран высокой четкости
 * (интерфейс рассчитан на экраны до {@link #MAX_NATIVE_WIDTH} точек по ширине).
 */
public final class ScreenUtils {

    static final int MAX_NATIVE_WIDTH = 1920;

    private ScreenUtils() {
    }

    /** Экран достаточно велик, чтобы уменьшить разрешение вдвое */
    public static boolean hasCompatibleResolution() {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return screen.width > MAX_NATIVE_WIDTH;
    }

    /** Делает окно вдвое меньше экрана, по центру (если экран для этого подходит) */
    public static void decreaseResolution(JFrame frame) {
        if (!hasCompatibleResolution()) {
            return;
        }
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = new Dimension(screen.width / 2, screen.height / 2);
        frame.setExtendedState(JFrame.NORMAL);
        frame.setSize(size);
        frame.setPreferredSize(size);
        frame.setLocationRelativeTo(null);
    }

    /** Есть ли в Windows окно с таким заголовком */
    public static boolean windowExists(String title) {
        return getWinHwnd(title) != null;
    }

    /** Окно Windows с таким заголовком; null, если его нет или система не Windows */
    public static WinDef.HWND getWinHwnd(String title) {
        if (!SystemUtils.IS_OS_WINDOWS || title == null) {
            return null;
        }
        return User32.INSTANCE.FindWindow(null, title);
    }
}
