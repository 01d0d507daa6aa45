package ru.cynelin.start.services.script;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;

/**
 * Служебные действия системы кассы. Сброс кэша файловой системы - командой sync (в Windows не нужен);
 * сохранения лицензии и восстановления системы выполняют скрипты образа системы кассы, которых в этой системе нет.
 */
public class CashScriptServiceImpl implements CashScriptService {

    private static final Logger log = LoggerFactory.getLogger(CashScriptServiceImpl.class);

    private final CommandLine commandLine;

    public CashScriptServiceImpl(CommandLine commandLine) {
        this.commandLine = commandLine;
    }

    @Override
    public void syncFileSystem() {
        if (SystemUtils.IS_OS_WINDOWS) return;
        try {
            commandLine.execCommand("sync");
        } catch (CommandLineException e) {
            log.warn("Unable to sync file system: {}", e.getMessage());
        }
    }

    @Override
    public void saveLicense() {
        throw new UnsupportedOperationException("Скрипт сохранения лицензии есть только в образе системы кассы");
    }

    @Override
    public void recoverySystem() {
        throw new UnsupportedOperationException("Скрипт восстановления есть только в образе системы кассы");
    }
}
