package ru.cynelin.start.services.time;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.commandline.CommandLineService;
import ru.cynelin.utils.time.Now;

/**
 * Дата, время и часовой пояс системы через timedatectl (Linux) и w32tm/tzutil (Windows).
 * Время считается сбитым, если часы не синхронизированы по NTP и показывают дату раньше выпуска программы.
 */
public class TimeServiceImpl implements TimeService {

    private static final Logger log = LoggerFactory.getLogger(TimeServiceImpl.class);

    private static final long COMMAND_TIMEOUT = 30_000;
    private static final DateTimeFormatter SET_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final CommandLine commandLine;

    private volatile ZoneId nextTimeZone;
    private volatile boolean timeChanged;
    private volatile boolean needSetTime;

    public TimeServiceImpl() {
        this(new CommandLineService());
    }

    public TimeServiceImpl(CommandLine commandLine) {
        this.commandLine = commandLine;
    }

    @Override
    public void updateDateSettings() {
        ZoneId systemZone = readSystemTimeZone();
        if (systemZone != null && !systemZone.equals(ZoneId.systemDefault())) {
            log.info("System time zone {} differs from JVM time zone {}", systemZone, ZoneId.systemDefault());
            TimeZone.setDefault(TimeZone.getTimeZone(systemZone));
        }
        LocalDate releaseDate = StartProductInfo.getInstance().getReleaseDate();
        needSetTime = releaseDate != null && Now.localDate().isBefore(releaseDate) && !isNTPSyncEnabled();
        if (needSetTime) {
            log.warn("System date {} is before release date {}: time must be set", Now.localDate(), releaseDate);
        }
    }

    @Override
    public boolean isNTPSyncEnabled() {
        if (SystemUtils.IS_OS_LINUX) {
            return "yes".equalsIgnoreCase(firstLine("timedatectl show -p NTPSynchronized --value"));
        }
        if (SystemUtils.IS_OS_WINDOWS) {
            try {
                commandLine.execCommand("w32tm /query /status", COMMAND_TIMEOUT);
                return true;
            } catch (CommandLineException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void forceTimeSync() {
        if (SystemUtils.IS_OS_LINUX) {
            exec("timedatectl set-ntp true");
            exec("systemctl restart systemd-timesyncd");
        } else if (SystemUtils.IS_OS_WINDOWS) {
            exec("w32tm /resync");
        }
    }

    @Override
    public LocalDateTime getNextDateTime() {
        return LocalDateTime.now(getNextTimeZone());
    }

    @Override
    public ZoneId getNextTimeZone() {
        return nextTimeZone != null ? nextTimeZone : ZoneId.systemDefault();
    }

    @Override
    public void setDate(LocalDate date) {
        setDateTime(date.atTime(getNextDateTime().toLocalTime()));
    }

    @Override
    public void setTime(LocalTime time) {
        setDateTime(getNextDateTime().toLocalDate().atTime(time));
    }

    private void setDateTime(LocalDateTime dateTime) {
        boolean ok = true;
        if (SystemUtils.IS_OS_LINUX) {
            exec("timedatectl set-ntp false");
            ok = exec("timedatectl set-time '" + dateTime.format(SET_TIME_FORMAT) + "'");
        } else if (SystemUtils.IS_OS_WINDOWS) {
            ok = exec("date " + dateTime.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            ok = exec("time " + dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))) && ok;
        }
        if (!ok) {
            return;
        }
        timeChanged = true;
        needSetTime = false;
    }

    @Override
    public void setTimeZone(ZoneId zoneId) {
        if (zoneId.equals(getNextTimeZone())) {
            return;
        }
        if (SystemUtils.IS_OS_LINUX) {
            if (!exec("timedatectl set-timezone " + zoneId.getId())) {
                return;
            }
        } else if (SystemUtils.IS_OS_WINDOWS) {
            log.warn("Time zone {} can not be set on Windows by IANA id", zoneId);
            return;
        }
        nextTimeZone = zoneId;
        timeChanged = true;
    }

    @Override
    public boolean isTimeChanged() {
        return timeChanged;
    }

    @Override
    public boolean isNeedSetTime() {
        return needSetTime;
    }

    @Override
    public void markCurrentTimeAsCorrect() {
        needSetTime = false;
    }

    private ZoneId readSystemTimeZone() {
        if (!SystemUtils.IS_OS_LINUX) {
            return null;
        }
        String zone = firstLine("timedatectl show -p Timezone --value");
        try {
            return StringUtils.isBlank(zone) ? null : ZoneId.of(zone.trim());
        } catch (Exception e) {
            log.warn("Unknown system time zone {}", zone);
            return null;
        }
    }

    private String firstLine(String command) {
        try {
            List<String> lines = commandLine.execCommand(command, COMMAND_TIMEOUT);
            return lines.isEmpty() ? null : lines.get(0).trim();
        } catch (CommandLineException e) {
            log.warn("Command '{}' failed: {}", command, e.getMessage());
            return null;
        }
    }

    private boolean exec(String command) {
        try {
            commandLine.execCommand(command, COMMAND_TIMEOUT);
            return true;
        } catch (CommandLineException e) {
            log.error("Command '{}' failed", command, e);
            return false;
        }
    }
}
