/*
 * Implements the shared editing screen for an EGAIS rests act; subclasses supply the dialogs, the
 * place manager, the position editor, the styles and what Send does. executeSynced stores the act,
 * builds the Back/Add/Send actions and the header info, then renders the document. It must run
 * first, because almost every other method reads act and actSend. Positions come in four ways: by
 * the Add button, by a rests search result, by an excise scan or by a product barcode. The scan
 * and barcode paths end in onFindProductByRests, after findByAlcCode when alcohol codes are known.
 * Each change is mirrored in three places: the act's position map, the visual item in the place
 * manager and the rests DAO. After each change refreshSendEnabled recomputes whether Send is
 * allowed.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.ProductType2;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.ExciseEntity;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.EgaisActPositionEditResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsPositionEditParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsSplitParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsSplitScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisRestsActInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisTicketInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;

public abstract class RestsActEditScenarioImpl implements RestsActEditScenario, ExciseEventListener, ValidBarcodeEventListener {

    /**
     * Assigned by the callback registered in init, so it stays null until the bean becomes
     * available.
     */
    protected EgaisBridge egais;
    protected StartCatalogService startCatalogService;
    /**
     * The act being edited. It is set by executeSynced and cleared by completeScenarioVoidResult
     * after the final save.
     */
    protected EgaisRestsAct act;

    private DialogServerAction actBackward;
    private DialogServerAction actAdd;
    /**
     * Its enabled property is written only through refreshSendEnabled; subclasses may read it.
     */
    protected DialogServerAction actSend;

    /**
     * Header info built by createInfo on each executeSynced and passed to every rendered document.
     */
    private EgaisRestsActInfo wbi;

    /**
     * Recreated by getHeaderEditors on every refreshDocument; saveAct reads its current result
     * back into the act.
     */
    private CardInput note;
    /**
     * Optional reason card; getReason treats a null card as a null reason.
     */
    protected CardRunnable reason;

    /**
     * When true, a visual row shows the rest in its quantity column and the entered quantity as
     * the real quantity, with the measure and the excise label.
     */
    protected abstract boolean isShowRest();

    protected abstract EnumSet<WaybillState> getStyles();

    /**
     * Runs when the Send action fires; the action is enabled only while refreshSendEnabled finds
     * the act complete.
     */
    protected abstract void onSend();

    protected abstract DialogManager getDialogs();

    protected abstract AcceptancePlaceManager getEgaisManager();

    /**
     * Editor opened for both new and existing positions; its result (EDIT, DELETE, SPLIT) drives
     * the callers' branches.
     */
    protected abstract RestsActPositionEditScenario getPositionEdit();

    private String getReason() {
        return Optional.ofNullable(reason).map(CardRunnable::getResult).orElse(null);
    }

    @Override
    public void init() {
        // Both beans are resolved asynchronously, so the fields may still be null if the scenario
        // runs before the bundles start.
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, e -> startCatalogService = e);
    }

    @Override
    public void onResume() {
        updateHead();
        getEgaisManager().show();
    }

    @Override
    public void egaisDocumentPositionSelected(String positionIdentity) {
        // Opens the editor with the flag set to true for an existing row. DELETE removes the row
        // from the map before clearing the UI and the DAO. SPLIT goes to the split scenario. Any
        // other result is handled as an edit and pushed into the row and the DAO.
        EgaisRestsActPosition position = act.getPositions().get(positionIdentity);
        getPositionEdit().runWith(new RestsPositionEditParams(position, true)).ifPresent(result -> {
            if (result == EgaisActPositionEditResult.DELETE) {
                EgaisRestsActPosition deleted = act.getPositions().remove(positionIdentity);
                deletePosition(deleted);
            } else if (result == EgaisActPositionEditResult.SPLIT) {
                splitPosition(position);
            } else {
                updatePosition(position);
            }
        });
    }

    /**
     * The split scenario receives the update, add and delete callbacks, so any rows it creates or
     * changes follow the same UI-plus-DAO path. An empty result counts as false, which reopens the
     * position editor on the same row.
     */
    private void splitPosition(EgaisRestsActPosition position) {
        if (!Scenario.<RestsSplitScenario, RestsSplitParams, Boolean>execute(
                RestsSplitScenario.class,
                new RestsSplitParams(getRestsType(), position, this::updatePosition, this::addPosition, this::deletePosition))
                .orElse(false)) {

            // Если пришли, значит сплит не произошёл
            egaisDocumentPositionSelected(position.getIdentity());
        }
    }

    /**
     * Adds with a null anchor identity; callers still have to put the position into the act map
     * when this returns true.
     */
    private boolean addPosition(EgaisRestsActPosition position) {
        return addPosition(position, null);
    }

    /**
     * Outside inventory acts, excise and non-excise positions cannot be mixed; one mismatching
     * existing row is enough to refuse. An empty act always passes.
     */
    protected boolean addPosition(EgaisRestsActPosition position, String identityAfter) {
        if (!act.getActType().isInventory() && act.getPositions().values().stream().anyMatch(pos -> pos.isExcise() != position.isExcise())) {
            getDialogs().showDialog(DialogsEgais.getErrorGotItBad(V.L("Dialogs.Error"), V.L("Acceptance.Error.CantMix"), getDialogs()::closeDialog));
            return false;
        }

        // The wrong-row predicate calls refreshSendEnabled each time it is evaluated, so drawing a
        // row also refreshes the Send button.
        EgaisDocumentPositionItem item = UIMapper.createEgaisDocumentPositionItem(isShowRest(), pos -> refreshSendEnabled().contains(pos.getIdentity()), this::isAlertPosition, position);
        getEgaisManager().addPosition(item, identityAfter);
        egais.getRestsDAO().addPosition(position);
        return true;
    }

    /**
     * Touches only the UI and the DAO; the caller removes the entry from the act map.
     */
    private void deletePosition(EgaisRestsActPosition position) {
        getEgaisManager().deletePosition(position.getIdentity());
        egais.getRestsDAO().deletePosition(position);
        // A removal can empty the act or drop its last incomplete row, so the Send state changes.
        refreshSendEnabled();
    }

    private void updatePosition(EgaisRestsActPosition position) {
        updatePosition(position, true);
    }

    /**
     * Copies the model into the row already shown by the place manager; the row must exist,
     * because the looked-up item is used without a null check.
     */
    protected void updatePosition(EgaisRestsActPosition position, boolean scrollToPosition) {
        if (scrollToPosition) {
            getEgaisManager().scrollToPosition(position.getIdentity());
        }

        EgaisDocumentPositionItem visualPosition = getEgaisManager().getCurrentEntity().getPosition(position.getIdentity());
        // Rebinds the alert to the current object, so later quantity changes re-evaluate the rest
        // comparison.
        visualPosition.setAlertSupplier(() -> isAlertPosition(position));
        if (isShowRest()) {
            visualPosition.setMeasureUnit(position.getWriteOffMeasureType().getMeasure());
            visualPosition.setRealQuantity(position.getQuantity());
            visualPosition.setQuantity(position.getRestQuantity());
            visualPosition.setExcises(position.getExcisesLabel());
        } else {
            visualPosition.setQuantity(position.getQuantity());
        }
        visualPosition.setName(position.getName());
        visualPosition.setHint(position.getHint());
        visualPosition.setIcon(position.getIcon());

        egais.getRestsDAO().updatePosition(position);
    }

    /**
     * A spinner is shown only for more than 100 positions; the closeDialog at the end dismisses
     * it, or any other open dialog.
     */
    protected void refreshDocument() {
        if (act.getPositions().size() > 100) {
            getDialogs().showSpinner(V.L("Common.WaitPlease"));
        }

        EgaisDocumentEntity document = new EgaisDocumentEntity(wbi, getStyles(), false)
                .setFooterActions(getFooterAction())
                .setPositions(UIMapper.createRestsActItems(isShowRest(), act.getPositions().values(), pos -> refreshSendEnabled().contains(pos.getIdentity()), this::isAlertPosition))
                .setCardItems(getHeaderEditors());
        // Runs before showDocument so the Send button state matches the act as rendered.
        refreshSendEnabled();
        getEgaisManager().showDocument(document);
        getDialogs().closeDialog();
    }

    /**
     * Returns a mutable list, so overriding code can add or reorder actions. It relies on
     * executeSynced having created the three actions.
     */
    protected List<DialogServerAction> getFooterAction() {
        return new ArrayList<>(Arrays.asList(actBackward, actAdd, actSend));
    }

    /**
     * Returns the identities of incomplete rows and enables Send only if the act has positions,
     * has a reason when its type requires one, has a consignee for invoices, and has no incomplete
     * row. For example, three rows where one lacks an alcohol code give a one-element list and a
     * disabled button. The finally block writes whatever state was reached even if a check throws.
     */
    protected List<String> refreshSendEnabled() {
        List<String> result = new ArrayList<>();
        boolean enabled = true;
        try {
            if (act.getPositions().isEmpty()) {
                enabled = false;
            }

            if (act.getActType().isReasonRequired() && StringUtils.isEmpty(act.getReason())) {
                enabled = false;
            }

            if (act.getActType().isInvoice() && act.getConsignee() == null) {
                enabled = false;
            }

            act.getPositions().values().forEach(pos -> {
                if (isWrongPosition(pos)) {
                    result.add(pos.getIdentity());
                }
            });
            enabled = enabled && result.isEmpty();

            return result;
        } finally {
            actSend.enabledProperty().set(enabled);
        }
    }

    /**
     * Hook that makes the producer checks in isWrongPosition apply; it returns true unless
     * overridden.
     */
    protected boolean isProducerRequired() {
        return true;
    }

    /**
     * A row is incomplete when the producer is required and is missing or lacks a type or client
     * reg id. It is also incomplete when the alcohol code or product type is empty, the unit type
     * is null, or the alcohol volume equals zero; a null volume passes.
     */
    protected boolean isWrongPosition(EgaisRestsActPosition pos) {
        boolean wrongProducer = false;
        if (isProducerRequired()) {
            EgaisProducer producer = pos.getProducer();
            if (producer == null) {
                return true;
            }
            wrongProducer = producer.getType() == null || producer.getClientRegId() == null;
        }

        boolean result = StringUtils.isEmpty(pos.getAlcCode())
                || StringUtils.isEmpty(pos.getProductType())
                || pos.getUnitType() == null
                || BigDecimal.ZERO.equals(pos.getAlcVolume());
        return result || wrongProducer;
    }

    protected boolean isAlertPosition(EgaisRestsActPosition pos) {
        // Alerts when the entered quantity exceeds the rest, e.g. 5 against 3. An equal quantity
        // gives no alert, nor does an unknown (null) rest.
        return pos.getRestQuantity() != null && pos.getQuantity().compareTo(pos.getRestQuantity()) > 0;
    }

    /**
     * Runs the synced setup, refreshes the head and returns null.
     */
    @Override
    public EgaisScenarioResult execute(EgaisRestsAct params) {
        executeSynced(params);
        updateHead();
        return null;
    }

    /**
     * The order matters: createInfo and refreshDocument read act, and refreshDocument needs all
     * three actions through getFooterAction and refreshSendEnabled.
     */
    @Override
    public void executeSynced(EgaisRestsAct act) {
        this.act = act;
        wbi = createInfo();
        actBackward = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Back")), this::onBackward);
        actAdd = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Add")), this::onAdd);
        actSend = new DialogServerAction(new DialogActionInfo(getSendButtonCaption()), this::onSend);
        refreshDocument();
    }

    /**
     * The amount caption switches to the waybill wording for invoice acts and to the act wording
     * otherwise.
     */
    private EgaisRestsActInfo createInfo() {
        EgaisRestsActInfo info = newInfo();
        info.setDocumentAmountCaption(act.getActType().isInvoice() ? V.L("Egais.Rests.Act.TTNAmount") : V.L("Egais.Rests.Act.ActAmount"));
        info.setFailed(false)
                .setTitle(act.getTitle(true))
                .setTicket(new EgaisTicketInfo(act.getTicketsInfo()))
                .setEmptyHint(V.L("Egais.Rests.Act.Edit.Hint", ExtendedIconType.MAGNIFY.getChar()))
                .setUsePaginator(act.isUsePaginator());
        return info;
    }

    /**
     * Hook for supplying a subtype of the header info; createInfo fills in the common fields
     * afterwards.
     */
    protected EgaisRestsActInfo newInfo() {
        return new EgaisRestsActInfo();
    }

    protected String getSendButtonCaption() {
        return V.L("Common.Buttons.Send");
    }

    /**
     * Source and destination cards appear read-only and only when non-blank. The note card is
     * bound to act::setNote, so typing updates the act immediately.
     */
    protected List<CardItem<?>> getHeaderEditors() {
        List<CardItem<?>> result = new ArrayList<>();
        if (StringUtils.isNotBlank(act.getSource())) {
            result.add(new CardRunnable("Откуда").init(act.getSource()).setReadOnly(true));
        }
        if (StringUtils.isNotBlank(act.getDest())) {
            result.add(new CardRunnable("Куда").init(act.getDest()).setReadOnly(true));
        }
        note = new CardInput(V.L("Egais.Rests.Act.Note.Input"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU))
                .init(act.getNote())
                .setOnChangeValue(act::setNote);
        result.add(note);
        return result;
    }

    /**
     * Completes with RETURN without calling saveAct itself, unlike completeScenarioVoidResult.
     */
    private void onBackward() {
        completeScenario(EgaisScenarioResult.RETURN);
    }

    /**
     * Saves without closing dialogs, so a spinner shown for a large act stays open until the
     * caller closes it.
     */
    protected void saveAct() {
        saveAct(false);
    }

    /**
     * For more than 100 positions a spinner is shown, and it is closed here only when closeDialog
     * is true.
     */
    private void saveAct(boolean closeDialog) {
        if (this.act.getPositions().size() > 100) {
            getDialogs().showSpinner("Сохранение акта");
        }

        // Before any header editors have been built the note is null, which overwrites the act's
        // note with null.
        this.act.setNote(note != null ? note.getResult() : null);
        this.act.setReason(getReason());
        egais.updateRestAct(this.act);
        if (closeDialog) {
            getDialogs().closeDialog();
        }
    }

    /**
     * A blank manual position defaults to one packed unit of type АП. Its identity is provisional;
     * onAdd(pos) assigns a fresh one before storing it.
     */
    private void onAdd() {
        EgaisRestsActPosition pos = new EgaisRestsActPosition(act)
                .setIdentity(getNextIdentity())
                .setQuantity(BigDecimal.ONE)
                .setProductType(ProductType2.АП.value())
                .setUnitType(EgaisUnitType.PACKED)
                .setWriteOffMeasureType(WriteOffMeasureType.UNITS);
        onAdd(pos);
    }

    /**
     * Outside write-off acts the price is cleared before editing. Only an EDIT result is
     * processed, so any other outcome discards the new position. Each validation failure shows an
     * error dialog whose callback reopens this editor with the same object, letting the user
     * correct it.
     */
    private void onAdd(EgaisRestsActPosition pos) {
        getDialogs().closeDialog();

        if (!pos.getAct().getActType().isWriteOff()) {
            pos.setPrice(null);
        }
        getPositionEdit().runWith(new RestsPositionEditParams(pos)).ifPresent(result -> {
            if (result == EgaisActPositionEditResult.EDIT) {
                // The quantity must be non-null here; a zero quantity is rejected.
                if (pos.getQuantity().equals(BigDecimal.ZERO)) {
                    getDialogs().showDialog(DialogsCommons.getErrorGotItBad(V.L("Acceptance.Error.Caption"), V.L("Egais.Rests.ActPosition.Error.Quantity"),
                            () -> onAdd(pos)));
                    return;
                }

                // Refused if any of its excise stamps already belongs to a row of the act.
                if (exciseExists(pos.getExciseBarcodes())) {
                    getDialogs().showDialog(DialogsEgais.alertExciseAlreadyScan(pos.getFullName(), () -> onAdd(pos)));
                    return;
                }

                // Refused if a row with the same identifying codes already exists; see
                // findExistsPosition.
                if (act.getPositions().values().stream().anyMatch(p -> findExistsPosition(pos, p))) {
                    getDialogs().showDialog(DialogsCommons.getErrorGotItBad(V.L("Acceptance.Error.Caption"), V.L("Egais.Rests.ActPosition.Error.AlreadyExists"),
                            () -> onAdd(pos)));
                    return;
                }

                // The identity is taken only after validation, and it is written into the position
                // as it goes into the map.
                String identity = getNextIdentity();
                if (addPosition(pos)) {
                    act.getPositions().put(identity, pos.setIdentity(identity));
                    refreshSendEnabled();
                }
            }
        });
    }

    /**
     * Rows count as duplicates when their alcohol codes are equal, and for warehouse acts also
     * their Form-2 reg ids. StringUtils.equals treats two nulls as equal, so two rows without an
     * alcohol code match.
     */
    private boolean findExistsPosition(EgaisRestsActPosition newPos, EgaisRestsActPosition existsPos) {
        boolean result = StringUtils.equals(newPos.getAlcCode(), existsPos.getAlcCode());
        if (!act.getActType().isWarehouse()) {
            return result;
        }
        return result && StringUtils.equals(newPos.getInformF2RegId(), existsPos.getInformF2RegId());
    }

    /**
     * Same rule as above, comparing a search result's Form-2 against the row's reg id.
     */
    private boolean findExistsPosition(SearchProductResultItem resultItem, EgaisRestsActPosition existsPos) {
        boolean result = StringUtils.equals(resultItem.getAlcCode(), existsPos.getAlcCode());
        if (!act.getActType().isWarehouse()) {
            return result;
        }
        return result && StringUtils.equals(resultItem.getForm2(), existsPos.getInformF2RegId());
    }

    /**
     * True if any given stamp appears in any row; an empty list gives false. The cost is stamps
     * times rows times each row's stamp count.
     */
    private boolean exciseExists(List<String> exciseBarcodes) {
        return exciseBarcodes.stream().anyMatch(s -> act.getPositions().values().stream().anyMatch(pos -> pos.getExciseBarcodes().contains(s)));
    }

    @Override
    public List<HeaderTools> getHeaderTools() {
        return Collections.singletonList(HeaderTools.SEARCH);
    }

    /**
     * Saves once, closing dialogs. Nulling act makes a repeated call skip the save and only
     * complete the scenario.
     */
    @Override
    public void completeScenarioVoidResult() {
        if (act != null) {
            saveAct(true);
            act = null;
        }
        completeScenario(null);
    }

    @Override
    public void onFinishEvent() {
        // Finishing behaves like Back: the scenario completes with RETURN and this path does not
        // save.
        onBackward();
    }

    @Override
    public String getHeaderTitle() {
        // Requires act to be set, i.e. executeSynced has run and the scenario has not completed.
        return act.getHeaderTitle();
    }

    @Override
    public void onFindProductByRests(SearchProductResultItem resultItem) {
        onFindProductByRests(resultItem, null);
    }

    /**
     * When the act already holds a matching row, the scanned stamp is added to it, or an alert or
     * error is shown, scrolling to that row. Otherwise a new row is built from the result. Rows
     * that fail isWrongPosition go through the editor so the missing fields can be filled;
     * complete rows are added directly.
     */
    protected void onFindProductByRests(SearchProductResultItem resultItem, String exciseBarcode) {
        getDialogs().closeDialog();

        List<String> excises = Collections.emptyList();
        // Rest stamps are loaded only when the product code is an excise type; otherwise the list
        // stays empty.
        if (EgaisUtils.isExciseVCode(resultItem.getVCode())) {
            excises = egais.getRestsDAO().getExcises(resultItem.getAlcCode(), resultItem.getForm2());
        }

        EgaisRestsActPosition position = act.getPositions().values().stream().filter(existingPos -> findExistsPosition(resultItem, existingPos)).findAny().orElse(null);
        if (position != null) {
            Runnable runnable = () -> getEgaisManager().scrollToPosition(position.getIdentity());

            // A stamp already on this row is a repeat scan, so only the alert is shown.
            if (position.getExciseBarcodes().contains(exciseBarcode)) {
                getDialogs().showDialog(DialogsEgais.alertExciseAlreadyScan(resultItem.getFullName(), runnable));
            } else if (StringUtils.isNotEmpty(exciseBarcode)) {
                position.getExciseBarcodes().add(exciseBarcode);
                position.setRestExciseBarcodes(excises);

                // The quantity becomes the larger of the stamp count and the integer part of the
                // quantity. For example, 5 with a fourth stamp stays 5, while 2 with a third stamp
                // becomes 3.
                int excisesCount = position.getExciseBarcodes().size();
                int posCount = position.getQuantity().intValue();
                position.setQuantity(BigDecimal.valueOf(Math.max(excisesCount, posCount)));
                updatePosition(position);
            } else {
                // Without a stamp, finding the same product again is treated as a duplicate.
                getDialogs().showDialog(DialogsCommons.getErrorGotItBad(V.L("Acceptance.Error.Caption"), V.L("Egais.Rests.ActPosition.Error.AlreadyExists"),
                        runnable));
            }
            return;
        }

        // A new row starts at quantity 0 without a stamp and at 1 with one. Unpacked products are
        // written off in decilitres and all others in units.
        String identity = getNextIdentity();
        EgaisRestsActPosition pos = new EgaisRestsActPosition(act)
                .setIdentity(identity)
                .setAlcCode(resultItem.getAlcCode())
                .setInformF1RegId(resultItem.getForm1())
                .setInformF2RegId(resultItem.getForm2())
                .setProductVCode(resultItem.getVCode())
                .setQuantity(StringUtils.isBlank(exciseBarcode) ? BigDecimal.ZERO : BigDecimal.ONE)
                .setRestQuantity(resultItem.getQuantity())
                .setFullName(resultItem.getFullName())
                .setShortName(resultItem.getShortName())
                .setCapacity(resultItem.getCapacity())
                .setAlcVolume(resultItem.getAlcVolume())
                .setUnitType(resultItem.getUnitType())
                .setWriteOffMeasureType(resultItem.getUnitType() == EgaisUnitType.UNPACKED ? WriteOffMeasureType.DECILITRES : WriteOffMeasureType.UNITS)
                .setProductType(ProductType2.АП.value())
                .setProducer(resultItem.getProducer())
                .setBarcode(resultItem.getBarcode())
                .setPrice(resultItem.getPrice())
                .setRestExciseBarcodes(excises);
        if (StringUtils.isNotEmpty(exciseBarcode)) {
            pos.getExciseBarcodes().add(exciseBarcode);
        }

        // Failures from the DAO or UI are shown as an EGAIS error carrying the exception message
        // instead of propagating to the scan handler.
        try {
            if (isWrongPosition(pos)) {
                onAdd(pos);
            } else if (addPosition(pos)) {
                act.getPositions().put(identity, pos);
                refreshSendEnabled();
            }
        } catch (Exception e) {
            getDialogs().showDialog(DialogsEgais.egaisError(V.L("Acceptance.Error.Caption"), e.getMessage(), () -> getDialogs().closeDialog()));
        }
    }

    /**
     * New-format stamps are resolved through the DAO to an alcohol code and Form-2, and an unknown
     * stamp leaves both null. Other stamps carry the alcohol code inside the barcode. Any
     * exception along the way, including from findByAlcCode, ends in the product-not-found dialog.
     */
    @Override
    public void onExciseBarcode(String exciseBarcode) {
        try {
            getDialogs().closeDialog();

            String alcCode = null;
            String form2 = null;
            if (EgaisUtils.isNewExcise(exciseBarcode)) {
                ExciseEntity exciseEntity = egais.getRestsDAO().getExciseData(exciseBarcode);
                if (exciseEntity != null) {
                    alcCode = exciseEntity.getAlcCode();
                    form2 = exciseEntity.getForm2();
                }
            } else {
                alcCode = EgaisUtils.extractAlcoCodeFromExcise(exciseBarcode);
            }

            findByAlcCode(exciseBarcode, Collections.singleton(alcCode), null, form2);

        } catch (Exception e) {
            getDialogs().showDialog(DialogsEgais.alertProductNotFound(getDialogs()::closeDialog));
        }
    }

    /**
     * Searches the rests for every code; a failing search for one code counts as no results rather
     * than aborting. With no results and a null rests type, the catalog product for the first code
     * is used. One result is used directly. Several are ranked by closeness to the preferred rests
     * type and the best is taken. With no results and a non-null rests type, only a stamp scan can
     * still proceed, and only by reusing an existing row of the act.
     */
    private void findByAlcCode(String exciseBarcode, Set<String> alcCodes, String barcode, String form2) throws Exception {
        List<SearchProductResultItem> result = alcCodes.stream().flatMap(alcCode -> {
            try {
                return egais.getRestsDAO().searchByAlcCode(alcCode, form2).stream();
            } catch (Exception e) {
                return Stream.empty();
            }
        }).collect(Collectors.toList());

        if (CollectionUtils.size(result) == 0 && getRestsType() == null) {
            // A failed catalog lookup ends in an exception, which both callers turn into the
            // product-not-found dialog.
            ProductSpiritsEntity alcohol = alcCodes.stream().map(a -> startCatalogService.getSpiritsProductByAlcCode(a)).findFirst().orElse(null);
            if (alcohol == null) {
                throw new Exception();
            }

            SearchProductResultItem catalogResult = new SearchProductResultItem();
            catalogResult.setFullName(alcohol.getName());
            catalogResult.setAlcCode(alcohol.getAlcCodes().stream().findFirst().orElse(null));
            catalogResult.setCapacity(BigDecimal.valueOf(alcohol.getVolume()));
            catalogResult.setAlcVolume(BigDecimal.valueOf(alcohol.getAlcoholicContent().doubleValue()));
            catalogResult.setUnitType(alcohol.getUnitType());
            catalogResult.setVCode(alcohol.getAlcTypeCode().getAlcTypeCode());
            catalogResult.setBarcode(barcode);
            catalogResult.setProducer(EgaisProducer.of(alcohol.getProducer()));
            onFindProductByRests(catalogResult, exciseBarcode);

        } else if (CollectionUtils.size(result) == 1) {
            SearchProductResultItem item = result.get(0).setBarcode(barcode);
            // A result from a rests type other than the preferred one has its quantity cleared, so
            // the new row has an unknown rest and raises no alert.
            if (item.getRestsType() != getPreferRestsType()) {
                item.setQuantity(null);
            }
            onFindProductByRests(item, exciseBarcode);
        } else if (CollectionUtils.size(result) > 1) {
            // The minimum under compareByRestsType is the best candidate for the preferred type;
            // ties are resolved by the stream's order.
            result.stream()
                    .min((item1, item2) -> SearchProductResultItem.compareByRestsType(getPreferRestsType(), item1, item2))
                    .ifPresent(item -> {
                        if (item.getRestsType() != getPreferRestsType()) {
                            item.setQuantity(null);
                        }
                        item.setBarcode(barcode);
                        onFindProductByRests(item, exciseBarcode);
                    });
        } else {
            if (StringUtils.isNotBlank(exciseBarcode)) {
                if (alcCodes.isEmpty()) {
                    getDialogs().showDialog(DialogsEgais.alertExciseWithoutAlcoCode(getDialogs()::closeDialog));
                    return;
                }

                // Copies the matching row's product data so the stamp is attached to that row; if
                // no row matches, the thrown exception leads to product-not-found.
                EgaisRestsActPosition pos = act.getPositions().values().stream().filter(p -> alcCodes.contains(p.getAlcCode())).findAny().orElseThrow(Exception::new);
                SearchProductResultItem catalogResult = new SearchProductResultItem()
                        .setFullName(pos.getFullName())
                        .setShortName(pos.getShortName())
                        .setAlcCode(pos.getAlcCode())
                        .setCapacity(pos.getCapacity())
                        .setAlcVolume(pos.getAlcVolume())
                        .setUnitType(pos.getUnitType())
                        .setVCode(pos.getProductVCode())
                        .setProducer(pos.getProducer())
                        .setBarcode(barcode);
                onFindProductByRests(catalogResult, exciseBarcode);
            } else {
                getDialogs().showDialog(DialogsEgais.alertProductNotFound(getDialogs()::closeDialog));
            }
        }
    }

    /**
     * Only spirits products from the catalog are accepted; anything else throws and ends in
     * product-not-found. When the product has alcohol codes, the rests are searched without a
     * stamp or Form-2. Otherwise a result without an alcohol code is built, and the new row fails
     * isWrongPosition and opens in the editor.
     */
    @Override
    public void eventValidBarcode(String barcode) {
        try {
            ProductEntity product = startCatalogService.searchProduct(barcode);
            if (!(product instanceof ProductSpiritsEntity)) {
                throw new Exception();
            }

            ProductSpiritsEntity alcohol = (ProductSpiritsEntity) product;
            if (!alcohol.getAlcCodes().isEmpty()) {
                findByAlcCode(null, alcohol.getAlcCodes(), barcode, null);
            } else {
                SearchProductResultItem catalogResult = new SearchProductResultItem();
                catalogResult.setFullName(alcohol.getName());
                catalogResult.setVCode(alcohol.getAlcTypeCode().getAlcTypeCode());
                catalogResult.setCapacity(BigDecimal.valueOf(alcohol.getVolume()));
                catalogResult.setAlcVolume(BigDecimal.valueOf(alcohol.getAlcoholicContent().doubleValue()));
                catalogResult.setUnitType(alcohol.getUnitType());
                catalogResult.setBarcode(barcode);
                onFindProductByRests(catalogResult);
            }
        } catch (Exception e) {
            getDialogs().showDialog(DialogsEgais.alertProductNotFound(getDialogs()::closeDialog));
        }
    }

    /**
     * The next identity is the act's last identity plus one, as a string; for example, 41 gives
     * "42".
     */
    private String getNextIdentity() {
        return String.valueOf(act.getLastIdentity().intValue() + 1);
    }

    /**
     * Defaults to the scenario's rests type. It can be overridden to change which search result
     * findByAlcCode prefers and when a result's rest quantity is kept.
     */
    public RestsType getPreferRestsType() {
        return getRestsType();
    }
}
