/*
 * Collects a login and password in a card dialog, then obtains a Kabinet token and stores it in
 * both server and Kabinet UTM settings. init registers a callback that fills kabinetUtmManager
 * once that bean exists, and executeSynced builds and shows the dialog. The Execute button runs
 * requestToken, which validates the inputs, reuses an existing token or creates one, saves it,
 * starts the manager if it is stopped, and completes the scenario. Any failure shows an error
 * dialog that reopens the same login dialog, so the user can retry.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm.kabinet;

import ru.vallera.pos.settings.KabinetUtmSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet.RequestKabinetTokenScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardPasswordInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.start.server.kabinet.KabinetServerHelper;
import ru.cynelin.start.server.kabinet.domain.token.CreateTokenRequest;
import ru.cynelin.start.server.kabinet.domain.token.CreateTokenResponse;
import ru.cynelin.start.server.kabinet.domain.token.GetTokenRequest;
import ru.cynelin.start.server.kabinet.domain.token.GetTokensResponse;

public class RequestKabinetTokenScenarioImpl implements RequestKabinetTokenScenario {

    private final ServerSettings serverSettings = SettingsManager.getSettings(ServerSettings.class);
    private final KabinetUtmSettings kabinetUtmSettings = SettingsManager.getSettings(KabinetUtmSettings.class);

    private KabinetUtmManager kabinetUtmManager;

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        // The bean arrives through a callback, possibly after init returns, so kabinetUtmManager
        // stays null until the bean becomes available.
        VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, bean -> kabinetUtmManager = bean);
    }

    @Override
    public void executeSynced() {
        CardDialogEntity dialog = new CardDialogEntity(
                new CardDialogInfo()
                        .setAdditionalStyle("-kabinet-login")
                        .setHeader(V.L("Settings.Kabinet.Authorization"))
        );

        // Login is prefilled with the server owner value. Both inputs are marked required, which
        // is what CardValidator checks in requestToken.
        CardInput login = new CardInput(V.L("Settings.Kabinet.Login"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG))
                .init(serverSettings.getOwner())
                .required();

        CardInput password = new CardPasswordInput(V.L("Settings.Kabinet.Password"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG))
                .required();

        dialog
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(UISkins.BUTTON_BLUE), () -> requestToken(login, password, dialog), false))
                .addItems(login, password);

        dialogManager.showDialog(dialog);
    }

    private void requestToken(CardInput login, CardInput password, CardDialogEntity dialog) {
        // If a required field is empty, the method returns before any request is sent and leaves
        // the dialog as it is.
        if (!CardValidator.valid(dialog.getItems())) {
            return;
        }

        try {
            // A new helper is built for every attempt, so timeout changes in the settings take
            // effect on the next press of Execute.
            KabinetServerHelper kabinetHelper = new KabinetServerHelper(
                    kabinetUtmSettings.getConnectionTimeout(),
                    kabinetUtmSettings.getSocketTimeout()
            );

            GetTokensResponse getTokensResponse = kabinetHelper.getRequestForObject(
                    new GetTokenRequest(login.getResult(), password.getResult())
            );

            String newToken;
            // With no existing tokens, a POST with the same credentials creates one. Otherwise the
            // first token in the list is reused and any others are ignored.
            if (getTokensResponse.isEmpty()) {
                CreateTokenResponse createTokenResponse = kabinetHelper.postRequestForObject(
                        new CreateTokenRequest(login.getResult(), password.getResult())
                );
                newToken = createTokenResponse.getToken();
            } else {
                newToken = getTokensResponse.get(0).getToken();
            }

            // Both settings objects receive the same value, keeping the two copies of the token in
            // step.
            serverSettings.setKabinetToken(newToken);
            kabinetUtmSettings.setKabinetToken(newToken);

            // The spinner and start happen only for a stopped manager, so a running manager keeps
            // running and simply picks up whatever the settings now hold.
            if (kabinetUtmManager.isStopped()) {
                dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.Starting"));
                kabinetUtmManager.start();
            }

            // Completion is reached only after the token is saved and the manager is handled.
            // Every exception skips it.
            completeScenario();
        } catch (Exception e) {
            // The message shown is the exception's own message. The callback shows the same dialog
            // entity again with its existing inputs, instead of building a new one.
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                    V.L("Dialogs.Error"),
                    e.getMessage(),
                    () -> dialogManager.showDialog(dialog)
            ));
        }
    }
}
