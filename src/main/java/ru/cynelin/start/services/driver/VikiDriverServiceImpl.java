package ru.cynelin.start.services.driver;

import org.apache.commons.lang3.SystemUtils;

import ru.cynelin.start.services.WindowsDriverServiceBase;
import ru.cynelin.start.services.commandline.CommandLine;

/**
 * Служба Windows «VikiDriver» (файл VikiService.exe в каталоге VikiService): держит связь с ККТ Вики
 * Принт и открывает кассе порт для подключения к ней. Есть только в Windows; в других ОС служба
 * считается не установленной и команды ничего не делают. Порты и скорость служба берёт из
 * settings.properties в своём каталоге (posPort, physicalPort, baudRate).
 */
public class VikiDriverServiceImpl extends WindowsDriverServiceBase implements VikiDriverService {

    /**
     * По этому имени сценарий смены типа подключения ККТ узнаёт драйвер среди служб.
     */
    private static final String SERVICE_NAME = "VikiDriver";
    private static final String SERVICE_EXE = "VikiService.exe";

    public VikiDriverServiceImpl(CommandLine commandLine) {
        this(commandLine, SystemUtils.IS_OS_WINDOWS);
    }

    VikiDriverServiceImpl(CommandLine commandLine, boolean windows) {
        super(commandLine, windows, SERVICE_NAME, SERVICE_EXE);
    }
}
