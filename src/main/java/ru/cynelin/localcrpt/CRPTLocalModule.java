/*
 * Contract for a hardware module backed by a local database of marking codes: callers validate or
 * load its state with a token and a cancel predicate, probe whether it is ready, read its version
 * and status, and look up a code.
 */
package ru.cynelin.localcrpt;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.localcrpt.exception.ConfiguredLocalCRPTDatabaseException;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.server.hub.domain.CISInfo;

public interface CRPTLocalModule extends HardwareModule {

	void validateLocalCRPTModuleState(String token, @NotNull Predicate<CRPTLocalModule> interrupter) throws ConfiguredLocalCRPTDatabaseException;

	CISInfo checkCisInLocalCRPTDatabase(String exciseBarcode, CRPTProductGroup crptProductGroup, CRPTException exception);

	CRPTLocalModuleInfo getLocalCRPTModuleInfo();

	boolean checkAccessLocalCRPTModuleDatabase();

}
