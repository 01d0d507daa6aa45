/*
 * Immutable settings passed to the launcher: the window width and height plus develop, test and
 * standalone flags, which decide whether the splash frame appears.
 */
package ru.vallera.viki.gwt.launcher;

public class LauncherUIInfo {
    private final int width;
    private final int height;
    private final boolean developMode;
    private final boolean testMode;
    private final boolean standalone;

    public LauncherUIInfo(int width, int height, boolean developMode, boolean testMode, boolean standalone) {
        this.width = width;
        this.height = height;
        this.developMode = developMode;
        this.testMode = testMode;
        this.standalone = standalone;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isDevelopMode() {
        return developMode;
    }

    /**
     * Package-private, unlike the other getters, so only classes in this package, such as
     * LoaderFrame, can read the test flag.
     */
    boolean isTestMode() {
        return testMode;
    }

    public boolean isStandalone() {
        return standalone;
    }
}
