/*
 * Builds and runs the settings page for editing one payment agent: a name row plus one row per OFD
 * requisite, with each row's edits written straight back into the agent's requisite map. INN rows
 * work differently: when the DaData bridge reports online they run a legal-entity search that can
 * also fill an empty name and supplier phone, and otherwise they open a numeric input dialog.
 * Changes stay on the in-memory agent until finishing, when a named agent is stored in
 * PaymentAgentsSettings. Deleting asks for confirmation and removes the agent.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.agents;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchParam;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.agents.EditAgentScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.dadata.DaDataBridge;
import ru.cynelin.utils.validators.InnValidator;

public class EditAgentScenarioImpl implements EditAgentScenario {

    /**
     * Store that receives the edited agent on finish or delete; loaded once in init.
     */
    private PaymentAgentsSettings settings;
    /**
     * Agent being edited; every row callback mutates this object directly.
     */
    private Agent agent;
    @UI private DialogManager dialogManager;
    @UI private SettingsPlaceManager settingsManager;
    @UI private KeyboardManager keyboardManager;

    @Use private DaDataSearchScenario daDataSearch;

    private SettingsPageEntity page;
    private EditableSettingsItem agentName;
    /**
     * Row for each requisite, kept so callbacks can refresh a row's description after a lookup or
     * dialog.
     */
    private Map<OfdRequisite, BaseSettingsItem<?>> items;

    /**
     * Assigned through a callback once the bundle bean is available, so it may be set after init
     * returns.
     */
    private DaDataBridge daDataBridge;

    @Override
    public void init() {
        settings = SettingsManager.getSettings(PaymentAgentsSettings.class);
        VikiBundleManager.getBeanWhenAvailable(DaDataBridge.class, it -> daDataBridge = it);
    }

    @Override
    public Void execute(Agent params) {
        // Builds and shows the page first, then refreshes the header, whose title and tools read
        // the agent set here.
        executeSynced(params);
        updateHead();
        return null;
    }

    @Override
    public String getHeaderTitle() {
        // A null name marks a new agent, so the title then omits the name.
        return agent.getName() == null
                ? V.L("Settings.SaleRules.Agent.Title.New", agent.getType().getDescription())
                : V.L("Settings.SaleRules.Agent.Title", agent.getType().getDescription(), agent.getName());
    }

    @Override
    public List<HeaderTools> getHeaderTools() {
        // The delete tool is hidden for the agent with id AGENT_LOTTERY (compared ignoring case)
        // and for an unnamed, not yet saved agent.
        if (!"AGENT_LOTTERY".equalsIgnoreCase(agent.getId()) && agent.getName() != null) {
            return Collections.singletonList(HeaderTools.DELETE);
        }
        return Collections.emptyList();
    }

    @Override
    public void executeSynced(Agent pAgent) {
        agent = pAgent;
        // Rows are built before the INN click handlers can run, and those handlers look up items
        // at click time, so the field is filled by then; the keys come from a map, so toMap never
        // sees a duplicate.
        items = agent.getRequisites().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                item -> getItem(item.getKey(), item.getValue()).setMaxLength(item.getKey().getMaxLength())));

        agentName = new EditableSettingsItem(
                V.L("Settings.SaleRules.Agent.Name"),
                agent.getName(),
                s -> {
                    // Renaming updates the header title at once.
                    agent.setName(s);
                    updateHead();
                }
        );
        page = new SettingsPageEntity(
                agentName,
                new SettingsGroupItem(
                        V.L("Settings.SaleRules.Agent.Parameters"),
                        items.values()
                )
        );
        // The same page object is re-shown after a DaData lookup, so it is kept in a field.
        settingsManager.showSettingPage(page);
    }

    private void changeValue(OfdRequisite key, String value) {
        // Only the in-memory agent changes; nothing is saved until complete runs.
        agent.getRequisites().put(key, value);
    }

    private BaseSettingsItem<?> getItem(OfdRequisite type, String value) {
        if (type.isINN()) {
            // The INN row is not edited in place; clicking it starts a lookup or the manual
            // dialog.
            return new RunnableSettingsItem(type.getDescription(), value, () -> {
                BaseSettingsItem<?> item = items.get(type);
                // Online: look the INN up via DaData; otherwise fall back to manual input
                if (daDataBridge.checkOnline()) {
                    // The current row text seeds the search; on a search error the manual dialog
                    // opens instead.
                    daDataSearch.runWith(new DaDataSearchParam("settings", item.getDescriptionText()),
                            (error) -> requestInn(type, item))
                            .ifPresent(legalEntity -> {
                                final String inn = legalEntity.getInn();
                                // A found entity without an INN also falls back to manual entry.
                                if (inn != null) {
                                    changeValue(type, inn);
                                    item.setDescription(inn);

                                    // Only the supplier INN lookup may fill related fields.
                                    if (type == OfdRequisite.SUPPLIER_INN) {
                                        // Fill the name only when it is blank, so a name the user
                                        // typed is kept.
                                        if (StringUtils.isBlank(agent.getName())) {
                                            agentName.set(legalEntity.getName());
                                        }

                                        // Same rule for the phone: an existing phone is not
                                        // overwritten, and it is filled only if the agent has a
                                        // supplier phone row.
                                        if(StringUtils.isBlank(agent.getRequisites().get(OfdRequisite.SUPPLIER_PHONE))) {
                                            final BaseSettingsItem<?> settingsItem = items.get(OfdRequisite.SUPPLIER_PHONE);
                                                if (settingsItem != null) {
                                                    settingsItem.setDescription(legalEntity.getPhone());
                                                    changeValue(OfdRequisite.SUPPLIER_PHONE, legalEntity.getPhone());
                                                }
                                        }
                                    }
                                } else requestInn(type, item);
                            });
                    // Re-shows the page and header after the search so rows changed by the lookup
                    // are displayed.
                    settingsManager.showSettingPage(page);
                    updateHead();
                } else {
                    requestInn(type, item);
                }
            });
        } else if (type.isPhone()) {
            // Phone rows reject input that PhoneUtils rejects and use the phone keyboard.
            return new EditableSettingsItem(type.getDescription(), value, v -> changeValue(type, v),
                    InputValidator.of(PhoneUtils::validate))
                    .setKeyboardTask(ShowKeyboardTask.phoneTask());
        } else {
            return new EditableSettingsItem(type.getDescription(), value,
                    v -> changeValue(type, v));
        }
    }

    /**
     * Opens a digit-only dialog for an INN, prefilled with the row's current text and capped at 12
     * characters.
     */
    private void requestInn(OfdRequisite type, BaseSettingsItem<?> item) {
        String initialText = item.getDescriptionText();

        InputDialogInfo inputDialogInfo = new InputDialogInfo();
        inputDialogInfo.setPlaceholder(initialText);
        inputDialogInfo.setText(initialText);

        KeyboardAccumulator accumulator = new KeyboardAccumulator(
                null,
                value -> {
                    // On apply, the dialog closes and both the agent and the row get the new
                    // value.
                    dialogManager.closeDialog();
                    changeValue(type, value);
                    item.setDescription(value);
                    updateHead();
        }).setMaxLength(12);
        InputDialogEntity dialog = new InputDialogEntity(inputDialogInfo, accumulator);
        dialog.setForbiddenProperty(VikiStringProperty.empty());
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo(
                "\u0421\u041e\u0425\u0420\u0410\u041d\u0418\u0422\u042c"), accumulator::applyAction, true);

        // The confirm button starts enabled only if the prefilled text already passes
        // InnValidator.
        confirmAction.enabledProperty().set(InnValidator.validate(initialText));
        // Reset comes before setting the initial value so the accumulator starts from the row's
        // text.
        accumulator.reset();
        accumulator.setInitValue(initialText);
        InputValidator applyValidator = InputValidator.of(InnValidator::validate);
        accumulator.setCanApplyAction(applyValidator::validate);
        ShowKeyboardTask keyboardType = ShowKeyboardTask.integerTask();
        // Input is checked against the same integer keyboard task that is shown at the end.
        accumulator.setInputValidator(InputValidator.of(keyboardType));
        accumulator.setInputListener((value, valueToShow) -> {
            dialog.getInput().set(valueToShow);
            // Each keystroke updates the shown text and re-checks the INN, enabling or disabling
            // confirm.
            confirmAction.enabledProperty().set(applyValidator.validate(value));
        });

        dialog.setCancelAction(new DialogServerAction(
                new DialogActionInfo("\u041e\u0422\u041c\u0415\u041d\u0410"),
                dialogManager::closeDialog, true))
                .setConfirmAction(confirmAction);
        // The main button follows the confirm button's enabled state.
        dialog.enabledMainButtonProperty().bind(confirmAction.enabledProperty());
        dialogManager.showDialog(dialog);

        // The keyboard is shown after the dialog, feeding the accumulator set up above.
        keyboardManager.show(accumulator, keyboardType);
    }

    @Override
    public void onFinishEvent() {
        // An invalid agent triggers a warning that lists the required requisites; its first action
        // saves anyway, and the second does nothing.
        if (agent.isValid()) {
            complete();
        } else dialogManager.showDialog(DialogsSettings.warnAgentInvalid(
                V.L("Settings.SaleRules.Agent.RequiredRequisites", agent.requiredRequisites()),
                this::complete,
                () -> {}
        ));
    }

    private void complete() {
        // A nameless agent is not stored, but the scenario still completes, so a new agent left
        // unnamed is dropped.
        if (agent.getName() != null) settings.setRequisites(agent);
        completeScenario();
    }

    @Override
    public void eventDeletePressed() {
        // The warning shows the agent name in quotes; confirming deletes the agent and ends the
        // scenario with no result, while cancelling just closes the dialog.
        dialogManager.showDialog(DialogsSettings.warnConfirmation(
                DialogImage.BAD, V.L("Common.Buttons.Delete"),
                V.L("Settings.SaleRules.Agent.Delete"), "«" + agent.getName() + "»",
                () -> {
                    settings.deleteAgent(agent);
                    completeScenarioVoidResult();
                },
                dialogManager::closeDialog
        ));
    }
}
