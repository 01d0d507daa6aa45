/*
 * Asks for a user's card number in an input dialog limited to digits and six characters, and ends
 * the scenario with the value it gets. The value comes from the dialog's keyboard or from the
 * onUserCard and onUserCardBarcode callbacks, which both hand it to completeScenario.
 */
package ru.vallera.viki.touch.scenarios.settings.users;

import ru.vallera.viki.core.scenarios.settings.users.UserCardScenario;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.VikiLang;

public class UserCardScenarioImpl implements UserCardScenario {

    /**
     * A non-empty card number must have exactly this many characters, and the dialog stops typing
     * at this length.
     */
    private static final int CARD_LENGTH = 6;

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(String cardNumber) {
        // The acceptance check lets a null or empty value through, so the card can be cleared;
        // otherwise it needs all six characters: "12345" is refused and "123456" passes. The last
        // argument hands completeScenarioVoidResult to the dialog, which ends the scenario with no
        // value.
        InputDialogEntity content = DialogsSettings.getBaseSettingsDialog(
            VikiLang.getString("Settings.Users.Card"),
            null,
            cardNumber,
            new KeyboardAccumulator(this::completeScenario)
                .setMaxLength(CARD_LENGTH)
                .setInputValidator(InputValidator.of(ShowKeyboardTask.integerTask())),
            newValue -> newValue == null || newValue.length() == 0 || newValue.length() == CARD_LENGTH,
            this::completeScenarioVoidResult);
        // The same integer keyboard task drives both the input validator above and the keyboard
        // shown with the dialog.
        dialogManager.showInputDialog(content, ShowKeyboardTask.integerTask());
    }

    @Override
    public void onUserCard(final String userCard) {
        completeScenario(userCard);
    }

    @Override
    public void onUserCardBarcode(final String userCard) {
        completeScenario(userCard);
    }
}
