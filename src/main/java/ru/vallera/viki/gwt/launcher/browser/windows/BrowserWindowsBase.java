/*
 * Starts a Chromium-family browser on Windows, points it at the local app port, and reports the
 * browser file's version. The constructor resolves the executable from the system property
 * viki.browser.path, or else from the subclass default. setup stores the port, which
 * createRunString reads, so setup must run before launch. launch first kills any process whose
 * command line starts with the executable path, polls until the check query settles, then starts
 * the subclass command line. stop, the check query and getVersion all run shell queries through
 * execCommandLine, keyed by the escaped path.
 */
package ru.vallera.viki.gwt.launcher.browser.windows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.utils.PropertyUtil;
import ru.vallera.viki.gwt.launcher.LauncherUIInfo;
import ru.vallera.viki.gwt.launcher.browser.Browser;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineService;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;

public abstract class BrowserWindowsBase implements Browser {
    protected static final Logger log = LoggerFactory.getLogger(Browser.class);

    /**
     * PowerShell script that terminates every process whose command line starts with the path,
     * with or without a leading quote. The %s must be browserCmd escaped by regexPath.
     */
    public static final String BROWSER_STOP = "Get-WmiObject Win32_Process | \nWhere-Object { $_.CommandLine -match '^\"{0,1}%s.*$' } |\nForEach-Object { $_.Terminate() }";
    /**
     * Prints one process id per matching process; stopBeforeStart treats output with no nonblank
     * line as none left.
     */
    private static final String BROWSER_CHECK = "Get-CimInstance Win32_Process | Where-Object { $_.CommandLine -match '^\"{0,1}%s.*$' } | Select-Object -ExpandProperty ProcessId";
    /**
     * Both version queries print Version and LastModified as name/value lines for getVersion; the
     * wmic form is chosen when the command service reports WMIC support.
     */
    private static final String BROWSER_VERSION = "Get-WmiObject -Class CIM_DataFile -Filter \"Name = '%s'\" | \nSelect-Object Version, LastModified | Format-List";
    private static final String BROWSER_VERSION_WMIC = "wmic datafile where \"name='%s'\" get Version,LastModified /value";
    /**
     * Parses LastModified after the text from the last '+' is cut off: a 14-digit timestamp, a dot
     * and six fraction digits.
     */
    private static final DateTimeFormatter RELEASE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss.SSSSSS");
    /**
     * Milliseconds allowed for each shell command run by execCommandLine.
     */
    public static final long BROWSER_TIMEOUT = 10000;

    private final CommandLineService cmd;
    /**
     * The path with each backslash doubled, as the regex and WQL filters need, e.g.
     * C:\a\chrome.exe becomes C:\\a\\chrome.exe.
     */
    private final String browserCmd;
    protected Path BROWSER_PATH;
    protected int port;

    /**
     * getDefaultBrowserPath is called here, before subclass fields are initialised, so overrides
     * must not read their own fields.
     */
    protected BrowserWindowsBase() {
        String browserPath = System.getProperty("viki.browser.path");
        BROWSER_PATH = browserPath != null ? Paths.get(browserPath).toAbsolutePath() : getDefaultBrowserPath();
        cmd = new CommandLineService(CommandLine.IGNORE);
        browserCmd = StringUtils.replace(BROWSER_PATH.toString(), "\\", "\\\\");
    }

    @Override
    public void launch() {
        stopBeforeStart();
        internalOpenUrl(createRunString());
    }

    /**
     * BROWSER_CHECK is passed to ThreadUtils.waitWhile with durations of 1 and 20 seconds, using
     * the same escaped path as the kill query.
     */
    private void stopBeforeStart() {
        // Убиваем старые процессы перед запуском
        execCommandLine(String.format(BROWSER_STOP, regexPath(browserCmd)));
        // Ждём пока процессы умрут
        ThreadUtils.waitWhile(() -> execCommandLine(String.format(BROWSER_CHECK, regexPath(browserCmd)))
                .stream()
                .noneMatch(StringUtils::isNotBlank), Duration.ofSeconds(1), Duration.ofSeconds(20));
    }

    /**
     * The child process gets the browser's own folder as its working directory.
     */
    private void internalOpenUrl(List<String> params) {
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(params);
            processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
            processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
            File directory = BROWSER_PATH.getParent().toFile();
            processBuilder.directory(directory);
            log.debug("Start browser: {}", String.join(" ", params));
            // The process is not waited for, and its output goes to this process's own streams.
            processBuilder.start();
        } catch (IOException e) {
            // A browser that cannot be started surfaces as an unchecked exception from launch or
            // openUrl.
            throw new IllegalStateException("Cannot execute browser.", e);
        }
    }

    @Override
    public void stop(int code) {
        // The exit code is not used; every process started from this executable is terminated, not
        // only the one this object launched.
        execCommandLine(String.format(BROWSER_STOP, regexPath(browserCmd)));
    }

    /**
     * Escapes regex metacharacters but not backslash, which is already doubled, e.g. "Program
     * Files (x86)" becomes "Program Files \(x86\)" and "chrome.exe" becomes "chrome\.exe".
     */
    private static String regexPath(String path) {
        return path.replaceAll("[.$^{}\\[\\]()|*+?]", "\\\\$0");
    }

    /**
     * Commands starting with "wmic" run as plain commands and the rest through PowerShell. Any
     * exception yields an empty list, so callers see a failure as no output.
     */
    private List<String> execCommandLine(String cmdLine) {
        try {
            return StringUtils.startsWithIgnoreCase(cmdLine, "wmic") ? cmd.execCommand(cmdLine, BROWSER_TIMEOUT) : cmd.execPowerShellCommand(cmdLine, BROWSER_TIMEOUT);
        } catch (Exception ex) {
            return Collections.emptyList();
        }
    }

    /**
     * The first element must be the executable, followed by its arguments; it is passed unchanged
     * to ProcessBuilder.
     */
    protected abstract List<String> createRunString();

    abstract public Path getDefaultBrowserPath();

    @Override
    public void setup(LauncherUIInfo settings, int port) {
        this.port = port;
    }

    /**
     * Blank lines are dropped before parsing. A missing Version gives "Не известно", and a missing
     * LastModified adds nothing. Otherwise the timestamp is appended after a non-breaking space in
     * parentheses. A LastModified that does not fit RELEASE_FORMATTER makes LocalDateTime.parse
     * throw.
     */
    @Override
    public String getVersion() {
        Properties browserProperties = PropertyUtil.parseProperties(
                execCommandLine(String.format(cmd.isWMICCompatible() ? BROWSER_VERSION_WMIC : BROWSER_VERSION, browserCmd))
                        .stream()
                        .filter(StringUtils::isNoneBlank)
                        .collect(Collectors.toList()));
        String version = browserProperties.getProperty("Version", "Не известно");
        String lastModified = browserProperties.getProperty("LastModified");

        return version + Optional.ofNullable(lastModified)
                .map(s -> StringUtils.substringBeforeLast(s, "+"))
                .map(s -> LocalDateTime.parse(s, RELEASE_FORMATTER))
                .map(d -> "\u00A0(" + d.format(Pattern.DDMMMMYYYY_HHmmss_dots_colon.formatter()) + ")")
                .orElse("");
    }

    /**
     * Unlike launch, this does not stop running instances first and passes a fixed flag set.
     */
    public void openUrl(String url) {
        internalOpenUrl(Arrays.asList(BROWSER_PATH.toString(), url, "--enable-leak-detection", "--crash-on-failure", "--no-sandbox"));
    }
}
