/*
 * Enum singleton that chooses once, when the class loads, the Linux detector on Linux and the
 * Windows detector on any other OS, then forwards each call to it.
 */
package ru.cynelin.customerdisplay.swing.screen;

import java.awt.Rectangle;

import org.apache.commons.lang3.SystemUtils;

public enum ScreenDetectorImpl implements ScreenDetector {
    INSTANCE;

    private final ScreenDetector delegate =
            SystemUtils.IS_OS_LINUX ?
            new ScreenDetectorLinux() :
            new ScreenDetectorWindows();


    @Override
    public Rectangle detectBounds() {
        return delegate.detectBounds();
    }
}
