/*
 * Lets the cashier enter, look up, save or remove the buyer's legal-entity details for the current
 * purchase check through one card dialog. executeSynced reads the params, the current check and
 * the fiscal printer's useFfd12 flag, builds the dialog items, fills them from the check's ext
 * data, and then either shows the dialog or starts the DaData search right away. The search,
 * citizenship and document-type helpers close the dialog, run a nested scenario synchronously,
 * write its result into the shared dialog items and reopen the same dialog. complete validates the
 * items, builds a LegalEntity, saves it, copies each field into the check's ext data and ends the
 * scenario. executeSynced relies on checkService and fp, which are only set by the callbacks
 * registered in init.
 */
package ru.vallera.viki.touch.scenarios.purchase.legal_entity;

import java.time.LocalDate;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.LegalEntity;
import ru.vallera.pos.check.LegalEntityCitizenship;
import ru.vallera.pos.check.LegalEntityDocumentType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.CountrySearchScenario;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchParam;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchScenario;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityParams;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityScenario;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.SelectDocumentTypeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.validators.InnValidator;

/**
 * реализация сценария редактирования информации о предприятии
 */
public class EditLegalEntityScenarioImpl implements EditLegalEntityScenario {

    @UI private DialogManager dialogManager;
    @UI private SearchPlaceManager placeManager;
    @UI private PurchaseManager purchaseManager;
    @Use private DaDataSearchScenario daDataSearchScenario;
    @Use private CountrySearchScenario countrySearchScenario;
    @Use private SelectDocumentTypeScenario selectDocumentTypeScenario;

    /**
     * Both services are set asynchronously by the bean callbacks in init.
     */
    private CheckService checkService;
    private FiscalPrinter fp;
    /**
     * Current check, which may be null when no purchase exists yet; complete replaces it with an
     * existing or newly created check.
     */
    private PurchaseEntity check;
    /**
     * Passed to the DaData search and used to show the search place again after a nested scenario
     * has replaced it.
     */
    private String place;
    private Supplier<PurchaseEntity> purchaseSupplier;

    private CardDialogEntity dialog;
    private CardToggle russian;
    private CardInput inn;
    private CardInput name;
    private CardInput address;
    private CardInput birthDate;
    private CardRunnable citizenship;
    private CardRunnable documentType;
    private CardInput documentData;

    /**
     * Holds the entity returned by the DaData search, so complete updates that object instead of
     * creating a new one; it is null until a search returns something.
     */
    private LegalEntity legalEntity;
    /**
     * Decides whether the extended fields are visible and whether an empty search result falls
     * back to the dialog or ends the scenario.
     */
    private boolean ffd12;

    @Override
    public void init() {
        // Each callback stores its bean as soon as the bundle manager provides it.
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, (t) -> this.checkService = t);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, (t) -> this.fp = t);
    }

    @Override
    public void executeSynced(EditLegalEntityParams params) {
        place = params.getPlace();
        purchaseSupplier = params.getPurchaseSupplier();
        // Every later use of check in this method is null-guarded.
        check = checkService.getCheck();
        ffd12 = fp.getInfo().useFfd12();
        CardDialogInfo info = new CardDialogInfo()
                .setHeader(V.L("Purchase.LegalEntity"))
                .setAdditionalStyle("-legal_entity");
        dialog = new CardDialogEntity(info);
        // Starts as a citizen; when the toggle is hidden (no useFfd12) it stays true, so only the
        // INN group is ever shown.
        russian = new CardToggle("Гражданин РФ")
                .init(true)
                .setVisible(ffd12);
        inn = new CardInput(V.L("Purchase.LegalEntity.Inn"), KeyboardFactory.integerKeyboard(12));
        // Blank input passes the second check so that only the required rule reports a missing
        // INN; a non-blank value must also pass InnValidator.
        inn.required("Не указан ИНН")
                .getValidator()
                .and(s -> StringUtils.isBlank(s) || InnValidator.validate(s),"Неверный ИНН");
        CardButton selectInn = new CardButton(new DialogServerAction(this::findByDadata, V.L("Common.Buttons.Search")));
        name = new CardInput(V.L("Purchase.LegalEntity.Name"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU))
                .required();
        address = new CardInput(V.L("Purchase.LegalEntity.Address"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU, 255))
                .setVisible(ffd12);
        birthDate = new CardInput("Дата рождения", KeyboardFactory.dateKeyboard())
                .setVisible(ffd12);
        citizenship = new CardRunnable("Гражданство")
                .setOnAction(this::selectCitizenship)
                .setVisible(ffd12);
        documentType = new CardRunnable("Код вида документа, удостоверяющего личность")
                .setOnAction(this::selectDocumentType)
                .setVisible(ffd12);
        documentData = new CardInput("Данные документа, удостоверяющего личность", KeyboardFactory.stringKeyboard(KeyboardLayout.RU, 64))
                .setVisible(ffd12);

        DialogServerAction cancelAction = new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel"));
        DialogServerAction deleteAction = new DialogServerAction(this::delete, V.L("Common.Buttons.Delete"));
        DialogServerAction completeAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE), this::complete, false);
        // With an entity already on the check, closing cancels and the left button deletes;
        // without one, there is no close action and the left button cancels. delete is therefore
        // only reachable when check is non-null.
        dialog.setCloseAction(check != null && check.isLegalEntityAssigned() ? cancelAction : null);
        dialog.setLeftAction(check != null && check.isLegalEntityAssigned() ? deleteAction : cancelAction);
        dialog.setRightAction(completeAction);

        // The search button sits in both groups, and the bindings make exactly one group visible:
        // INN for a citizen, citizenship for a foreigner.
        CardGroup rusGroup = new CardGroup(CardGroup.Type.FLOW)
                .addItems(inn, selectInn);
        CardGroup otherGroup = new CardGroup(CardGroup.Type.FLOW)
                .addItems(citizenship, selectInn);
        rusGroup.getVisibleProperty().bind(russian.getValueProperty());
        otherGroup.getVisibleProperty().bind(russian.getValueProperty().not());

        if(check != null) {
            // The toggle is true for a check without an entity, or for one whose stored INN is
            // present; an assigned entity without an INN opens as a foreigner.
            russian.init(!check.isLegalEntityAssigned() || check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN) != null);
            inn.init(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN));
            name.init(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_NAME));
            address.init(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_ADDRESS));
            birthDate.init(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_BIRTH_DATE));
            // Codes stored on the check are turned into descriptions for display; complete
            // converts them back with getCodeByDescription.
            citizenship.init(LegalEntityCitizenship.getDescriptionByCode(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_CITIZENSHIP)));
            documentType.init(LegalEntityDocumentType.getDescriptionByCode(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_DOCUMENT_TYPE)));
            documentData.init(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_DOCUMENT_DATA));
        }

        // Switching the toggle resets the document type display to the value stored on the check
        // (empty when there is no check), because the choices offered by selectDocumentType depend
        // on the toggle; citizenship is restored only when switching to foreigner.
        russian.setOnChangeValue(isRussian -> {
            String selectedDocumentType = "";
            if(check != null) {
                selectedDocumentType = LegalEntityDocumentType.getDescriptionByCode(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_DOCUMENT_TYPE));
                if(!isRussian) {
                    citizenship.setDisplayString(LegalEntityCitizenship.getDescriptionByCode(check.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_CITIZENSHIP)));
                }
            }
            documentType.setDisplayString(selectedDocumentType);
        });

        dialog.addItems(russian, rusGroup, otherGroup, name, address, birthDate, documentType, documentData);

        // Without useFfd12 and with no entity assigned, the dialog is skipped and the search runs
        // first; findByDadata then shows the dialog only if the search finds an entity.
        if(!ffd12 && (check == null || !check.isLegalEntityAssigned())) {
            findByDadata();
        } else {
            dialogManager.showDialog(dialog);
        }
    }

    private void delete() {
        // Confirming clears the entity from the check and the purchase screen and ends the
        // scenario; declining reopens the edit dialog with its current values.
        dialogManager.showDialog(DialogsPurchase.warnConfirmation(
                DialogImage.BAD, V.L("Common.Buttons.Delete"),
                V.L("Purchase.RemoveLegalEntity", check.getLegalEntityDescription("Покупатель (Юр.лицо)")), null,
                () -> {
                    checkService.updatePurchaseEntity(check.clearLegalEntity());
                    purchaseManager.setLegalEntity(null);
                    completeScenarioVoidResult();
                },
                () -> dialogManager.showDialog(dialog)));
    }

    private void complete() {
        // If any item fails its validator, nothing is saved and the scenario does not complete.
        if(!CardValidator.valid(dialog.getItems())) {
            return;
        }
        // Reuses the entity from the last search if one exists, overwriting the fields listed
        // below.
        if(legalEntity == null) {
            legalEntity = new LegalEntity();
        }
        legalEntity
                .setInn(inn.getResult())
                .setName(name.getResult())
                .setAddress(address.getResult())
                .setBirthDate(StringUtils.isBlank(birthDate.getResult()) ? null : LocalDate.parse(birthDate.getResult(), Pattern.DDMMYYYY_dots.formatter()))
                .setCitizenship(LegalEntityCitizenship.getCodeByDescription(citizenship.getResult()))
                .setDocumentType(LegalEntityDocumentType.getCodeByDescription(documentType.getResult()))
                .setDocumentData(StringUtils.trimToNull(documentData.getResult()));
        checkService.saveLegalEntity(legalEntity);
        // The check may not have existed when the dialog opened, so it is fetched or created
        // through the purchase supplier before ext data is written.
        check = checkService.getExistCheckOrCreate(purchaseSupplier);
        checkService.updatePurchaseEntity(check
                .addExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN, legalEntity.getInn())
                .addExtData(PurchaseExtDataKey.LEGAL_ENTITY_NAME, legalEntity.getName())
                .addExtData(PurchaseExtDataKey.LEGAL_ENTITY_ADDRESS, legalEntity.getAddress())
                .addExtData(PurchaseExtDataKey.LEGAL_ENTITY_BIRTH_DATE, Optional.ofNullable(legalEntity.getBirthDate()).map(d -> d.format(Pattern.DDMMYYYY_dots.formatter())).orElse(null))
                .addExtData(PurchaseExtDataKey.LEGAL_ENTITY_CITIZENSHIP, legalEntity.getCitizenship())
                .addExtData(PurchaseExtDataKey.LEGAL_ENTITY_DOCUMENT_TYPE, legalEntity.getDocumentType())
                .addExtData(PurchaseExtDataKey.LEGAL_ENTITY_DOCUMENT_DATA, legalEntity.getDocumentData()));
        // Updates the purchase screen label from the check's freshly written data.
        purchaseManager.setLegalEntity(check.getLegalEntityDescription("Покупатель (Юр.лицо)"));
        completeScenarioVoidResult();
    }

    private void findByDadata() {
        // The search scenario runs synchronously between closing this dialog and showing the place
        // again.
        dialogManager.closeDialog();
        // Overwrites any previous search result; an empty Optional resets it to null.
        legalEntity = daDataSearchScenario.runWith(new DaDataSearchParam(place, checkService)).orElse(null);
        placeManager.show(place);
        // No result: with useFfd12 the dialog is shown for manual entry; without it the scenario
        // ends with the check unchanged, which is also how the direct search path from
        // executeSynced finishes.
        if(legalEntity == null) {
            if(ffd12) {
                dialogManager.showDialog(dialog);
            } else {
                completeScenarioVoidResult();
            }
            return;
        }
        // A found entity with an INN switches to the citizen layout; one without an INN switches
        // to the foreigner layout.
        russian.init(legalEntity.getInn() != null);
        inn.setInputValue(legalEntity.getInn());
        name.setInputValue(legalEntity.getName());
        address.setInputValue(legalEntity.getAddress());
        // A missing birth date is shown as an empty input.
        birthDate.setInputValue(legalEntity.getBirthDate() != null ? legalEntity.getBirthDate().format(Pattern.DDMMYYYY_dots.formatter()) : "");
        citizenship.setDisplayString(LegalEntityCitizenship.getDescriptionByCode(legalEntity.getCitizenship()));
        documentType.setDisplayString(LegalEntityDocumentType.getDescriptionByCode(legalEntity.getDocumentType()));
        documentData.setInputValue(legalEntity.getDocumentData());
        dialogManager.showDialog(dialog);
    }

    private void selectCitizenship() {
        dialogManager.closeDialog();
        // Only a chosen country changes the display; cancelling keeps the previous citizenship.
        countrySearchScenario.run().ifPresent(country -> this.citizenship.setDisplayString(country.getDescription()));
        placeManager.show(place);
        dialogManager.showDialog(dialog);
    }

    private void selectDocumentType() {
        dialogManager.closeDialog();
        // Passes the toggle value so that only document types matching citizen or foreigner are
        // offered; cancelling leaves the current choice.
        selectDocumentTypeScenario.runWith(russian.getResult()).ifPresent(type -> this.documentType.setDisplayString(type.getDescription()));
        dialogManager.showDialog(dialog);
    }
}
