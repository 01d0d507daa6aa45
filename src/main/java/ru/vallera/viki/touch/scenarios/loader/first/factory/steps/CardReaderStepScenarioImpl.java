/*
 * Scenario that completes with the card number once a user card is read. A card delivered as a
 * barcode counts only in develop mode or on devices without a card reader. The SKIP header button
 * ends the scenario with a void result.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.events.UserCardEventListener;
import ru.vallera.viki.core.scenarios.loader.first.factory.CardReaderStepScenario;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.touch.scenarios.loader.first.factory.CommonFactory;
import ru.cynelin.start.configuration.DebugUtils;

public class CardReaderStepScenarioImpl implements CardReaderStepScenario, UserCardEventListener, CommonFactory {

    private StepResult params;

    @Override
    public StepResult execute(StepResult params) {
        executeSynced(params);
        updateHead();
        return null;
    }

    @Override
    public void executeSynced(StepResult params) {
        this.params = params;
        updateHead();
    }

    @Override
    public void onUserCard(String userCard) {
        // The value returned by setCard is what completeScenario receives.
        completeScenario(params.setCard(userCard));
    }

    @Override
    public void onUserCardBarcode(String userCard) {
        // Where a card reader exists outside develop mode, barcode input is ignored and only the
        // reader event completes the scenario.
        if (DebugUtils.isDevelopMode() || !DeviceInfo.getInfo().hasCardReader()) {
            onUserCard(userCard);
        }
    }

    @Override
    public void onSkipTest() {
        completeScenarioVoidResult();
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.SKIP;
    }

    @Override
    public String getHeaderTitle() {
        return params.getFullDeviceString();
    }

}
