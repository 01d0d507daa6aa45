/*
 * Contract for a hardware module that checks marking codes through a local service module. It
 * exposes availability and readiness flags, and a cisInfo lookup per code and product group that
 * can throw CRPTException. An init method streams InitState progress to a listener. The rest are
 * get/set pairs for the controller login, password, host and port, plus the switch that turns
 * mark-code checking on.
 */
package ru.cynelin.start.server.esm;

import java.util.function.Consumer;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.server.esm.domain.InitState;
import ru.cynelin.start.server.hub.domain.CISInfo;

public interface ESMConnector extends HardwareModule {
    boolean isAvailable();

    boolean isReady();

    /**
     * Получение инфы об маркировке
     * @param markCode - код маркировки
     */
    CISInfo cisInfo(String markCode, CRPTProductGroup productGroup) throws CRPTException;

    void init(Consumer<InitState> stateListener);

    boolean changeCRPTControllerSettings();

    boolean isChangeLmSettingsSuccess();
    void setChangeLmSettingsSuccess(boolean success);

    boolean isInitialized();

    void setCheckMarkCodes(boolean val);
    boolean isCheckMarkCodes();

    String getEsmCRPTControllerLogin();
    void setEsmCRPTControllerLogin(String value);

    String getEsmCRPTControllerPassword();
    void setEsmCRPTControllerPassword(String value);

    String getEsmCRPTControllerServerHost();
    void setEsmCRPTControllerServerHost(String value);

    int getEsmCRPTControllerPort();
    /**
     * The port is set as a String but read back as an int.
     */
    void setEsmCRPTControllerPort(String port);

    boolean checkEmptyEsmCRPTControllerSettingsValue();

    void uninstallESM();
}
