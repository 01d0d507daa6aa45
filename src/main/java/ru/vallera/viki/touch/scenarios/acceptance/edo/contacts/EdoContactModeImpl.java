/*
 * Drives a screen of document-exchange supplier contacts: a list grouped into incoming requests,
 * accepted, rejected and failed contacts, plus a detail pane with accept and reject buttons.
 * Activation and refresh clear the shown contact and remember its id. They fetch contacts through
 * the bridge into the shared map and build the grouped list. An async task then pushes that list
 * to the UI and re-shows the remembered contact. The map and the displayed contact are read both
 * by that async task and by list-item actions, so their accessors are synchronized on this
 * instance.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo.contacts;

import static java.time.Duration.ofMillis;
import static java.util.Arrays.asList;
import static java.util.Comparator.comparing;
import static java.util.stream.Collectors.toList;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEdo.acceptContact;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEdo.alertWithError;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEdo.rejectContact;
import static ru.cynelin.utils.concurrent.ThreadUtils.sleep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoMode;
import ru.vallera.viki.core.scenarios.acceptance.edo.contact.EdoContactMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.EdoContactInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListGroup;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoContactEntity;
import ru.vallera.viki.gwt.entities.acceptance.edo.EdoContactListEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoContact;
import ru.cynelin.edo.EdoContactStatus;
import ru.cynelin.edo.EdoModule;

public class EdoContactModeImpl implements EdoContactMode, FinishEventListener {

    private static final Logger log = LoggerFactory.getLogger(EdoContactModeImpl.class);
    /**
     * Replaced wholesale on each fetch; lookups use contact ids, as in getCachedContact.
     */
    private final Map<String, EdoContact> contacts = new HashMap<>();

    /**
     * Compared by reference, so selecting the same contact object again does nothing; resetting it
     * to null forces the next showContact to redraw.
     */
    @Nullable
    private EdoContact currentlyDisplayedContact;

    @UI
    private AcceptancePlaceManager placeManager;

    @UI
    private DialogManager dialogs;

    /**
     * Assigned only when the callback registered in init fires, so it stays null until an
     * EdoModule bean becomes available.
     */
    private EdoModule edoBridge;

    @Use
    private EdoMode edoMode;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EdoModule.class, edoBridge -> this.edoBridge = edoBridge);
    }

    @Override
    public String getHeaderTitle() {
        return V.L("Acceptance.Goods.Contact");
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.BACKWARD;
    }

    @Override
    public void onActivateMode() {

        // The id is taken before the list is rebuilt so the same contact can be reselected
        // afterwards. For example, with contact "42" shown, this returns "42" and clears the
        // field, and the async task later looks "42" up in the freshly loaded map.
        String currentContactId = resetCurrentContact();

        placeManager.setPlaceName("edo_contact");
        placeManager.show();
        updateHead();

        EdoContactListEntity listPage = getContactsListPage(true);
        updateContactsList(listPage, currentContactId);
    }

    private void updateContactsList(EdoContactListEntity listPage, String currentContactId) {

        if (listPage == null) {
            return;
        }
        // The list update and the reselection run off the calling thread through CoreExecutor, so
        // onActivateMode returns before the UI is filled.
        CoreExecutor.runAsync(() -> {
            // short pause before the list is pushed to the UI
            sleep(ofMillis(50));
            placeManager.updateContactItems(listPage);
            if (currentContactId != null) {
                // The lookup goes against the map as just reloaded, not against the object that
                // was displayed before.
                EdoContact contact = getCachedContact(currentContactId);
                showContact(contact);
                placeManager.selectContactItem(currentContactId);
            }
            else {
                showHint();
            }
        }, getClass());
    }

    private synchronized EdoContact getCachedContact(String contactId) {
        return contacts.get(contactId);
    }

    private synchronized void showHint() {
        // The text depends only on whether the map is empty: an empty map gives "supplier list is
        // empty", otherwise the hint asks the user to find a supplier in the list on the left.
        placeManager.showHint(contacts.isEmpty() ? "Список поставщиков пуст" : "Найдите нужного поставщика\nв списке слева");
    }

    private EdoContactListEntity getContactsListPage(boolean fetchContacts) {
        // Fetches without forcing; only onRefresh passes true as the force flag to the bridge.
        return getContactsListPage(fetchContacts, false);
    }

    /**
     * Before any items arrive, the detail pane is reset to the hint and the selection is cleared.
     * The spinner appears only when contacts are actually fetched; with fetchContacts false, the
     * list is rebuilt from the map as it stands.
     */
    private EdoContactListEntity getContactsListPage(boolean fetchContacts, boolean forceFetch) {
        if (fetchContacts) {
            dialogs.showSpinner("Получение списка поставщиков");
        }
        showHint();
        placeManager.deselectContactItem();

        EgaisDocumentListGroup inboxList = new EgaisDocumentListGroup("Запросы на добавление");
        EgaisDocumentListGroup successList = new EgaisDocumentListGroup("Ваши поставщики");
        EgaisDocumentListGroup canceledList = new EgaisDocumentListGroup("Отклоненные поставщики");
        EgaisDocumentListGroup errorsList = new EgaisDocumentListGroup("Ошибочные запросы")
            .setFailed(true);
        try {
            if (fetchContacts) {
                Map<String, EdoContact> contactsMap = edoBridge.getContacts(forceFetch);
                updateContacts(contactsMap);
            }
            if (!contacts.isEmpty()) {
                List<EdoContact> inboxContacts = new ArrayList<>();
                List<EdoContact> successContacts = new ArrayList<>();
                List<EdoContact> canceledContacts = new ArrayList<>();
                List<EdoContact> errorsContacts = new ArrayList<>();
                // Checks run in a fixed order: incoming, then accepted, rejected, failed. A
                // contact lands in the first group it matches, and one that matches none appears
                // in no group.
                for (EdoContact contact : contacts.values()) {
                    if (contact.isIncoming()) {
                        inboxContacts.add(contact);
                    }
                    else if (contact.isAccepted()) {
                        successContacts.add(contact);
                    }
                    else if (contact.isRejected()) {
                        canceledContacts.add(contact);
                    }
                    else if (contact.isFailed()) {
                        errorsContacts.add(contact);
                    }
                }

                inboxList.setItems(contactToItems(inboxContacts));
                successList.setItems(contactToItems(successContacts));
                canceledList.setItems(contactToItems(canceledContacts));
                errorsList.setItems(contactToItems(errorsContacts));
            }


            dialogs.hideSpinner();
        }
        catch (Exception e) {
            log.error("Error on update contacts list", e);
            dialogs.showDialog(alertWithError("Ошибка получения списка поставщиков", e.getMessage(), dialogs::closeDialog));
        }


        // The list is copied into a new ArrayList because Arrays.asList is fixed-size and the add
        // below would throw UnsupportedOperationException. The first three groups are always
        // present; the error group is appended only when it has items.
        EdoContactListEntity list = new EdoContactListEntity(new ArrayList<>(asList(inboxList, successList, canceledList)));
        if (!errorsList.getItems().isEmpty()) {
            list.getGroups().add(errorsList);
        }

        return list;
    }

    private synchronized void updateContacts(Map<String, EdoContact> items) {
        // Clearing first drops contacts missing from the new fetch; both steps happen under one
        // lock, so synchronized readers never see a half-filled map.
        contacts.clear();
        contacts.putAll(items);
    }

    private List<EgaisDocumentItem> contactToItems(List<EdoContact> contacts) {
        // Each group is ordered by contact name in natural String order before being mapped to
        // list items.
        List<EdoContact> sortedContacts = contacts.stream().sorted(comparing(EdoContact::getName)).collect(toList());
        return sortedContacts.stream().map(this::mapToItem).collect(toList());
    }

    private EgaisDocumentItem mapToItem(EdoContact contact) {
        // The item is flagged failed only for status ERROR. Its action keeps this exact contact
        // object, which contactSelected compares by reference.
        return new EgaisDocumentItem(contact.getId(), contact.getName(), "")
            .setFailed(contact.getStatus() == EdoContactStatus.ERROR)
            .setAction(() -> contactSelected(contact));
    }

    private synchronized void contactSelected(EdoContact contact) {
        if (currentlyDisplayedContact == contact) {
            return;
        }
        // The old highlight is cleared before the new one is set, so only one item stays selected.
        placeManager.deselectContactItem();
        placeManager.selectContactItem(contact.getId());
        showContact(contact);
    }

    @Override
    public void onRefresh() {
        String currentContactId = resetCurrentContact();

        EdoContactListEntity listPage = getContactsListPage(true, true);
        updateContactsList(listPage, currentContactId);
    }

    private synchronized void showContact(EdoContact contact) {
        // Returns early if the same contact object is already shown; after a reset the field is
        // null, so any contact is redrawn.
        if (currentlyDisplayedContact == contact) {
            return;
        }

        currentlyDisplayedContact = contact;

        EdoContactInfo info = makeContactInfo(contact);

        EdoContactEntity contactEntity = new EdoContactEntity(info);
        contactEntity.setFooterActions(fillFooter(contact));
        placeManager.showContact(contactEntity);
    }

    private EdoContactInfo makeContactInfo(EdoContact contact) {
        EdoContactInfo info = new EdoContactInfo()
            .setName(contact.getName())
            .setStatus(contact.getDescription())
            .setFailed(contact.getStatus().isFailed());

        Map<String, String> requisites = info.getRequisites();
        requisites.put("ИНН", contact.getInn());
        requisites.put("КПП", contact.getKpp());
        requisites.put("E-Mail", contact.getEmail());
        requisites.put("", contact.getComment());

        return info;
    }

    /**
     * Incoming contacts get a reject action, then an accept action; accepted contacts get only a
     * reject action; each action is added only if the bridge reports it as available. All other
     * contacts get no footer buttons.
     */
    private List<DialogServerAction> fillFooter(EdoContact contact) {
        List<DialogServerAction> result = new ArrayList<>();
        if (contact.isIncoming()) {
            if (edoBridge.rejectContactAvailable()) {
                result.add(makeRejectAction(contact));
            }

            if (edoBridge.acceptContactAvailable()) {
                result.add(makeAcceptAction(contact));
            }
        }
        else if (contact.isAccepted()) {
            if (edoBridge.rejectContactAvailable()) {
                result.add(makeRejectAction(contact));
            }
        }
        return result;
    }

    private DialogServerAction makeRejectAction(EdoContact contact) {
        return new DialogServerAction(() -> reject(contact), "ОТКЛОНИТЬ");
    }

    private DialogServerAction makeAcceptAction(EdoContact contact) {
        return new DialogServerAction(() -> accept(contact), V.L("Acceptance.Accept"));
    }

    private void accept(EdoContact contact) {
        // The bridge call runs only after the user confirms in the dialog. Afterwards the list is
        // rebuilt from the cached map without a new fetch, and the same contact id is reselected.
        // If the bridge throws, an error alert replaces the list update.
        dialogs.showDialog(acceptContact(dialogs::closeDialog, () -> {
            try {
                edoBridge.acceptContact(contact);
                resetCurrentContact();
                EdoContactListEntity listPage = getContactsListPage(false);
                updateContactsList(listPage, contact.getId());
            }
            catch (Exception e) {
                dialogs.showDialog(alertWithError("Ошибка принятия контакта", e.getMessage(), dialogs::closeDialog));
            }
        }));
    }

    private void reject(EdoContact contact) {
        // Mirrors accept: confirmation first, then the bridge call, then a rebuild without a fetch
        // that reselects the contact; a failure shows its own error alert.
        dialogs.showDialog(rejectContact(dialogs::closeDialog, () -> {
            try {
                edoBridge.rejectContact(contact);
                resetCurrentContact();
                EdoContactListEntity listPage = getContactsListPage(false);
                updateContactsList(listPage, contact.getId());
            }
            catch (Exception e) {
                dialogs.showDialog(alertWithError("Ошибка отклонения контакта", e.getMessage(), dialogs::closeDialog));
            }
        }));
    }

    private synchronized String resetCurrentContact() {
        // Returns null when nothing is displayed, so callers then show the hint instead of
        // reselecting.
        String currentContactId = currentlyDisplayedContact != null ? currentlyDisplayedContact.getId() : null;

        currentlyDisplayedContact = null;
        return currentContactId;
    }

    @Override
    public List<HeaderTools> getHeaderTools() {
        // Refresh is the only header tool this screen offers.
        return Collections.singletonList(HeaderTools.REFRESH);
    }

    @Override
    public void onFinishEvent() {
        // On a finish event, control goes back to the parent document-exchange mode by activating
        // it.
        edoMode.activate();
    }

}
