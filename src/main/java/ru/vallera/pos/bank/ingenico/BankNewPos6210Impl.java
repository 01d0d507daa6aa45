/*
 * Adapts the parent terminal integration to one terminal model. It supplies the localized name,
 * the provider key and the processing folders, and it offers no service operations. It also writes
 * the COM port setting, adding a prefix where needed, and maps reversals to their own operation
 * code.
 */
package ru.vallera.pos.bank.ingenico;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.SystemUtils;

import ru.vallera.pos.bank.datastruct.BankOperation;
import ru.vallera.pos.bank.datastruct.BankOperationType;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.viki.lang.V;

public class BankNewPos6210Impl extends BankIngenicoArcusImpl {

    private final static Path PROCESSING_PATH = Paths.get("banks", "Arcus_NewPos6210");
    /**
     * Computed once when the class loads, from the working directory. Only Windows gets the
     * windows subfolder; every other OS gets linux_arm.
     */
    private final static Path FULL_PROCESSING_PATH = Paths.get(System.getProperty("user.dir"))
            .resolve(PROCESSING_PATH).resolve(SystemUtils.IS_OS_WINDOWS ? "windows" : "linux_arm");

    @Override
    public String getReadableName() {
        return V.L("Settings.BankTerminal.NewPos6210");
    }

    @Override
    public String getProvider(){return "newPos6210";}

    @Override
    public Path getProcessing() {
        return PROCESSING_PATH;
    }

    @Override
    protected Path getFullPathToProcessingFolder() {
        return FULL_PROCESSING_PATH;
    }

    @Override
    protected Path getBackupFolder() {
        return null;
    }

    @Override
    public List<? extends BankOperation> getAvailableServiceOperations() {
        return Collections.emptyList();
    }

    @Override
    protected void setPortProperty(Path iniFilePath, String port) {
        // on Windows, port names longer than four characters (COM10 and up) need the device namespace prefix
        if (SystemUtils.IS_OS_WINDOWS && port.length() > 4) {
            // For example, COM10 is written as //./COM10, while COM3 is written unchanged.
            setProperty(iniFilePath, "COM_PORT", String.format("//./%s", port));
        } else {
            setProperty(iniFilePath, "COM_PORT", port);
        }
    }

    @Override
    protected Optional<String> makeCodeOperationByOperationType(SaleData saleData, BankOperationType operationType) {
        // Only REVERSAL gets the /o4 code; every other type is passed to the parent unchanged.
        return operationType == BankOperationType.REVERSAL ? Optional.of("/o4") : super.makeCodeOperationByOperationType(saleData, operationType);
    }
}
