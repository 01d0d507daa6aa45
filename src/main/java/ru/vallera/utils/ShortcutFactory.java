package ru.vallera.utils;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Ярлыки Windows (.lnk), создаваемые через объект WScript.Shell в PowerShell
 */
public final class ShortcutFactory {

    private ShortcutFactory() {
    }

    /**
     * Ярлык на рабочем столе пользователя: имя ярлыка без расширения
     */
    public static void createDesktopShortcut(String target, String name) throws IOException {
        createShortcut(target, Paths.get(System.getProperty("user.home"), "Desktop", name + ".lnk").toString());
    }

    /**
     * Ярлык по полному пути linkPath (к нему добавляется .lnk, если расширения нет)
     */
    public static void createShortcut(String target, String linkPath) throws IOException {
        String link = linkPath.toLowerCase().endsWith(".lnk") ? linkPath : linkPath + ".lnk";
        String script = String.format("$s=(New-Object -COM WScript.Shell).CreateShortcut('%s');$s.TargetPath='%s';$s.Save()",
                link.replace("'", "''"), target.replace("'", "''"));
        Process process = new ProcessBuilder("powershell", "-NoProfile", "-Command", script).redirectErrorStream(true).start();
        try {
            if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("Unable to create shortcut " + link);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while creating shortcut " + link, e);
        }
    }
}
