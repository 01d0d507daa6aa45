/*
 * Finds the customer-display rectangle on Linux by parsing xrandr output for the DPI-1 output. It
 * returns a fixed fallback rectangle in several cases: the device reports no Swing customer
 * display, no command-line bean is obtained, no output line matches, or any exception is thrown.
 * The command-line bean and the xrandr lines are each fetched through ThreadUtils.waitObject with
 * a 100 ms and a ten-minute duration.
 */
package ru.cynelin.customerdisplay.swing.screen;

import java.awt.Rectangle;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class ScreenDetectorLinux implements ScreenDetector {
    /**
     * Rectangle arguments are x, y, width, height, so the fallback is 800x480 placed at (0, 800).
     */
    private static final Rectangle DEFAULT_LINUX_SCREEN = new Rectangle(0, 800, 800, 480);
    // matches the xrandr line of the DPI-1 output: WIDTHxHEIGHT+LEFT+TOP
    private static final Pattern LINUX_DISPLAY_PARAMS = Pattern.compile("DPI-1 connected (?<WIDTH>\\d+)x(?<HEIGHT>\\d+)\\+(?<LEFT>\\d+)\\+(?<TOP>\\d+).*");
    private final Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public Rectangle detectBounds() {
        try {
            if (!DeviceInfo.getInfo().hasCustomerDisplaySwing()) {
                log.info("Devise {} has not additional display", DeviceInfo.getInfo().getVikiDevice());
                return DEFAULT_LINUX_SCREEN;
            } else {

                CommandLine cmd = ThreadUtils.waitObject(() -> VikiBundleManager.getBean(CommandLine.class),
                        Duration.ofMillis(100), Duration.ofMinutes(10));
                if (cmd == null) {
                    log.warn("Can't detect screen parameters because command line not available");
                    return DEFAULT_LINUX_SCREEN;
                }

                // Only the first line that fully matches the pattern is used, and the trailing .*
                // lets it ignore whatever follows the geometry on that line.
                return ThreadUtils.waitObject(() -> callXRANDR(cmd), Duration.ofMillis(100), Duration.ofMinutes(10)).stream()
                        .map(LINUX_DISPLAY_PARAMS::matcher)
                        .filter(Matcher::matches)
                        .findFirst()
                        .map(this::getRectangle)
                        .orElseGet(() -> {
                            log.warn("Can't detect screen parameters because not completable lines in result");
                            return DEFAULT_LINUX_SCREEN;
                        });
            }
        } catch (Exception e) {
            log.warn("Can't detect screen parameters. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            return DEFAULT_LINUX_SCREEN;
        }
    }

    private List<String> callXRANDR(CommandLine cmd) {
        try {
            List<String> lines = cmd.execCommand("xrandr", 1000L);
            // Empty output is turned into null, the same value a failed command gives, so
            // waitObject sees both cases alike.
            return lines.isEmpty() ? null : lines;
        } catch (CommandLineException e) {
            log.warn("Can't detect screen parameters {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            return null;
        }
    }

    /**
     * Reorders the groups because xrandr writes size before offset, e.g. "DPI-1 connected
     * 800x480+0+1080 ..." gives Rectangle(0, 1080, 800, 480).
     */
    @NotNull
    private Rectangle getRectangle(Matcher m) {
        int x = Integer.parseInt(m.group("LEFT"));
        int y = Integer.parseInt(m.group("TOP"));
        int width = Integer.parseInt(m.group("WIDTH"));
        int height = Integer.parseInt(m.group("HEIGHT"));
        return new Rectangle(x, y, width, height);
    }
}
