package ru.cynelin.start.services.commandline;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

/**
 * Выполнение команд операционной системы. Команды возвращают строки своего вывода; ненулевой код завершения,
 * превышение времени или сбой запуска дают {@link CommandLineException}.
 */
public interface CommandLine {

    /** Время выполнения команды по умолчанию, мс */
    long DEFAULT_TIMEOUT = 60_000;

    /** Обработчик, который отбрасывает вывод ошибок команды */
    Consumer<String> IGNORE = line -> {
    };

    // Сведения о системе строками "Ключ=Значение"
    String OS_COMMAND_WMIC = "wmic os get Caption,Version,TotalVisibleMemorySize,OSArchitecture /value";
    String OS_COMMAND = "Get-CimInstance Win32_OperatingSystem | ForEach-Object { "
            + "\"Caption=$($_.Caption)\"; \"Version=$($_.Version)\"; "
            + "\"TotalVisibleMemorySize=$($_.TotalVisibleMemorySize)\"; \"OSArchitecture=$($_.OSArchitecture)\" }";
    String CPU_COMMAND_WMIC = "wmic cpu get Name,NumberOfCores,NumberOfLogicalProcessors /value";
    String CPU_COMMAND = "Get-CimInstance Win32_Processor | Select-Object -First 1 | ForEach-Object { "
            + "\"Name=$($_.Name)\"; \"NumberOfCores=$($_.NumberOfCores)\"; \"NumberOfLogicalProcessors=$($_.NumberOfLogicalProcessors)\" }";
    String CSPRODUCT_COMMAND_WMIC = "wmic csproduct get Name,Vendor /value";
    String CSPRODUCT_COMMAND = "Get-CimInstance Win32_ComputerSystemProduct | ForEach-Object { "
            + "\"Name=$($_.Name)\"; \"Vendor=$($_.Vendor)\" }";

    default List<String> execCommand(String command) throws CommandLineException {
        return execCommand(command, DEFAULT_TIMEOUT);
    }

    default List<String> execCommand(String command, long timeoutMillis) throws CommandLineException {
        return execCommand(command, null, timeoutMillis);
    }

    /** Выполняет команду в каталоге workDir (null - текущий каталог) */
    List<String> execCommand(String command, Path workDir, long timeoutMillis) throws CommandLineException;

    /** Выполняет команду; строки вывода ошибок передаются errorConsumer */
    List<String> execCommand(String command, long timeoutMillis, Consumer<String> errorConsumer) throws CommandLineException;

    default List<String> execPowerShellCommand(String command) throws CommandLineException {
        return execPowerShellCommand(command, DEFAULT_TIMEOUT);
    }

    List<String> execPowerShellCommand(String command, long timeoutMillis) throws CommandLineException;

    /** Есть ли в системе утилита wmic (в новых версиях Windows ее нет) */
    boolean isWMICCompatible();
}
