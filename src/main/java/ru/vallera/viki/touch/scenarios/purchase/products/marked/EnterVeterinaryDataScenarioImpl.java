/*
 * Collects veterinary document details for a marked product in the vetpharma group and stores them
 * on the CIS info as VeterinaryData. Other product groups complete with true at once. The dialog's
 * inputs are kept in fields because apply and the barcode listener use them after executeSynced
 * returns. A scanned prescription link can fill in the number and date fields.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.products.marked.EnterVeterinaryDataScenario;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.VeterinaryData;
import ru.vallera.viki.product.VeterinaryDocumentType;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Also listens for barcodes no other handler took, so that a prescription link can be scanned
 * while the dialog is open.
 */
public class EnterVeterinaryDataScenarioImpl implements EnterVeterinaryDataScenario, UnhandledBarcodeEventListener {

    private EdoSettings edoSettings;
    @UI
    private DialogManager dialogManager;
    /**
     * These fields are created anew on each vetpharma run, and apply and onUnhandledBarcode read
     * them.
     */
    private CardInputDialogEntity dialog;
    private CardInput documentNumber;
    private CardInput documentDate;
    private CISInfo cisInfo;
    private CardDropdown<VeterinaryDocumentType> documentType;

    @Override
    public void init() {
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
    }

    @Override
    public void executeSynced(CISInfo cisInfo) {
        if (cisInfo.getProductGroup() == CRPTProductGroup.vetpharma) {
            this.cisInfo = cisInfo;

            // The document type starts at the default type from the EDO settings.
            documentType = new CardDropdown<>(
                    V.L("Purchase.Veterinary.DocumentType"),
                    Arrays.stream(VeterinaryDocumentType.values())
                            .map(v -> new CardDropdownOption<>(v.getDescription(), v))
                            .collect(Collectors.toList())
            ).init(edoSettings.getDefaultVeterinaryDocumentType()).required();

            documentNumber = new CardInput(
                    V.L("Purchase.Veterinary.Number"),
                    KeyboardFactory.stringKeyboard(KeyboardLayout.RU)
            ).required();

            documentDate = new CardInput(
                    V.L("Purchase.Veterinary.DocDate"),
                    KeyboardFactory.dateKeyboard()
            ).required();
            // The date must also parse with the DDMMYYYY_dots pattern, in addition to being
            // required.
            documentDate.getValidator().and(this::isDate, V.L("Purchase.Veterinary.DocDate.Forbidden"));

            // Closing completes with false. Skip completes with true but stores no veterinary
            // data. Apply goes through apply(), which completes only when all inputs are valid.
            dialog = new CardInputDialogEntity(new CardInputDialogInfo().setHeader(V.L("Purchase.Veterinary.Header")))
                    .setCloseAction(new DialogServerAction((Runnable) () -> completeScenario(false)))
                    .setLeftAction(new DialogServerAction(() -> completeScenario(true), V.L("Common.Buttons.Skip")))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Apply")), this::apply, false))
                    .addItems(documentType, documentNumber, documentDate)
            ;

            dialogManager.showDialog(dialog);
        } else {
            completeScenario(true);
        }
    }

    /**
     * Any parse failure, including a null string, returns false and does not throw.
     */
    private boolean isDate(String s) {
        try {
            LocalDate.parse(s, Pattern.DDMMYYYY_dots.formatter());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With invalid inputs, apply returns without completing, so the dialog stays open. The date is
     * parsed a second time here, which succeeds because the validator has already accepted it.
     */
    private void apply() {
        if (!CardValidator.valid(dialog.getItems())) {
            return;
        }
        cisInfo.setVeterinaryData(new VeterinaryData(documentType.getResult(),
                documentNumber.getResult(),
                LocalDate.parse(documentDate.getResult(), Pattern.DDMMYYYY_dots.formatter())
        ));
        completeScenario(true);
    }

    /**
     * Only the query after the prescription-search URL prefix is read. Without that prefix,
     * substringAfter gives an empty string and no field changes. For example,
     * "prescriptionNumber=A1&x=1" sets the number to A1. A pair whose value holds another '='
     * splits into three parts and is ignored. Key names match without regard to case.
     */
    @Override
    public void onUnhandledBarcode(String barcode) {
        String params = StringUtils.substringAfter(barcode, "https://galen.vetrf.ru/react/registry/prescription/search?");
        for (String param : params.split("&")) {
            String[] kv = param.split("=");
            if (kv.length == 2) {
                if (StringUtils.equalsAnyIgnoreCase(kv[0], "prescriptionNumber")) {
                    documentNumber.init(kv[1]);
                }
                if (StringUtils.equalsAnyIgnoreCase(kv[0], "prescriptionDate")) {
                    documentDate.init(kv[1]);
                }
            }
        }
    }
}
