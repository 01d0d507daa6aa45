/*
 * Shows a select box of bank terminals and completes with the chosen item's id, or with a void
 * result on Cancel or when there are no terminals. The pair's left side holds the terminals to
 * list and its right side the currently selected one, which is preselected by matching providers.
 * Each entry gets an icon from the payment-system module's active plugin for that terminal's
 * provider, when such a plugin exists.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import gwt.material.design.client.constants.IconPosition;

import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectPluginScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemPlugin;

public class SelectPluginScenarioImpl implements SelectPluginScenario {

    @UI
    private DialogManager dialogManager;
    /**
     * Set asynchronously in init; mapItem dereferences it for every listed terminal.
     */
    private PaymentSystem module;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> module = it);
    }

    @Override
    public void executeSynced(Pair<Collection<BankTerminal>, BankTerminal> terminals) {
        // Only the first terminal chooses the header: a PaymentSystemPlugin gives the
        // payment-system title, anything else the bank-terminal title. An empty collection yields
        // null.
        String header = terminals.getLeft().stream().map(t -> {
            if (t instanceof PaymentSystemPlugin) {
                return V.L("Settings.PaymentSystem.Select");
            } else {
                return V.L("Settings.BankTerminal.Select");
            }
        }).findFirst().orElse(null);
        // With no terminals there is nothing to choose, so the scenario ends without a result.
        if (header == null) {
            completeScenarioVoidResult();
            return;
        }

        dialogManager.showSelectBox(
            new SelectBoxEntity<>(
                terminals.getLeft().stream().map(t -> mapItem(t, isEquals(t, terminals.getRight()))).collect(Collectors.toList()),
                header,
                V.L("Common.Buttons.Confirm")
            )
            .setConfirmConsumer(item -> completeScenario(item.getId()))
            .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
        );
    }

    /**
     * Matches by provider rather than by identity, so a different terminal object from the same
     * provider is still preselected; false when either side is null, for example when nothing is
     * selected yet.
     */
    private boolean isEquals(BankTerminal terminal1, BankTerminal terminal2) {
        return terminal1 != null && terminal2 != null && terminal1.getProvider().equals(terminal2.getProvider());
    }

    private RadioSettingsItem<BankTerminal> mapItem(BankTerminal bankTerminal, boolean selected) {
        PaymentSystemPlugin plugin = module.getActivePlugin(bankTerminal.getProvider());
        RadioSettingsItem<BankTerminal> item = new RadioSettingsItem<>(bankTerminal.getReadableName(), bankTerminal, selected);
        // Terminals whose provider has no active plugin are listed by name without an icon.
        if (plugin != null) {
            item.setSkin(new IconSkin(plugin.getIcon(), null).setIconPosition(IconPosition.RIGHT).setDimension(46, 46));
        }
        return item;
    }
}
