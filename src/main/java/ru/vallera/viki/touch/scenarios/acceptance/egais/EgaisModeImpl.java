package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.Conclusion;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisTicket;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillAct;
import ru.vallera.pos.egais.exceptions.EgaisWrongInnException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisAcceptScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMode;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMoveToArchiveScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisRepealScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisRollbackScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisWriteOffScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.ExportWaybillTo1CScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.ExportWaybillToExcelScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.ShowWaybillsTicketsScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsMode;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.EgaisTicketInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisWaybillInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListGroup;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Режим списка накладных ЕГАИС: накладные из EgaisBridge по группам (не обработаны, в обработке,
 * архив), экран выбранной накладной с действиями по ее состоянию. Из меню режима - остатки ЕГАИС
 * и выгрузка накладных в Excel. Режим закрыт, пока лицензия ЕГАИС (10) не активна или истекла.
 */
@ForbiddenStates(value = { ForbiddenState.EGAIS_ACCEPTANCE_EXPIRED, ForbiddenState.EGAIS_ACCEPTANCE_INACTIVE })
public class EgaisModeImpl implements EgaisMode {

	private static final Logger log = LoggerFactory.getLogger(EgaisModeImpl.class);

	private final MenuServerAction rests = UIMapper.createKebabAction(V.L("Egais.Rests.Title"), this::showRests, UISkins.EGAIS_REST);
	private final MenuServerAction exportToExcel = UIMapper.createKebabAction(V.L("Acceptance.Export"), this::exportToExcel, UISkins.EGAIS_REST_EXPORT);

	private final List<MenuServerAction> kebabActions = Arrays.asList(rests, exportToExcel);

	private final List<HeaderTools> headerTools = Collections.singletonList(HeaderTools.REFRESH);

	private EgaisBridge egais;
	private CashSettings cashSettings;

	/**
	 * Накладные по ключам EgaisBridge.getWayBills (они же id строк списка); заменяется целиком при
	 * перечитывании из ЕГАИС
	 */
	private final Map<String, EgaisWayBill> wayBills = new HashMap<>();

	/** накладная на экране и ее ключ; null - не выбрана */
	private EgaisWayBill currentlyDisplayedWayBill;
	private String currentlyDisplayedId;

	@UI
	private DialogManager dialogs;

	@UI
	private AcceptancePlaceManager egaisManager;

	@Use
	private RestsMode restsMode;
	@Use
	private EgaisEditScenario editScenario;
	@Use
	private EgaisAcceptScenario acceptScenario;
	@Use
	private EgaisRepealScenario repealScenario;
	@Use
	private EgaisRollbackScenario rollbackScenario;
	@Use
	private EgaisMoveToArchiveScenario moveToArchiveScenario;
	@Use
	private EgaisWriteOffScenario writeOffScenario;
	@Use
	private ExportWaybillToExcelScenario exportToExcelScenario;
	@Use
	private ExportWaybillTo1CScenario exportTo1CScenario;
	@Use
	private ShowWaybillsTicketsScenario showWaybillsTickets;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
	}

	@Override
	public void onActivateMode() {
		String id = resetCurrentDocument();
		egaisManager.setPlaceName("acceptance");
		egaisManager.show();
		updateDocumentsList(getDocumentsListPage(true, false), id);
	}

	@Override
	public void onRefresh() {
		String id = resetCurrentDocument();
		updateDocumentsList(getDocumentsListPage(true, true), id);
	}

	private void showRests() {
		restsMode.activate();
	}

	private void exportToExcel() {
		exportToExcelScenario.runWith(wayBills);
	}

	/**
	 * Ничего не делает при null (список не получен, ошибка уже показана). Выбранная накладная
	 * показывается снова, если она еще есть в списке.
	 */
	private void updateDocumentsList(EgaisDocumentListEntity listPage, String id) {
		if (listPage == null) {
			return;
		}
		egaisManager.updateWaybillItems(listPage);
		if (id != null) {
			showDocument(id, wayBills.get(id));
		}
	}

	private String resetCurrentDocument() {
		String result = currentlyDisplayedId;
		currentlyDisplayedWayBill = null;
		currentlyDisplayedId = null;
		return result;
	}

	/**
	 * @param refresh перечитать накладные из ЕГАИС (иначе показываются уже загруженные)
	 * @return null после показа ошибки
	 */
	private EgaisDocumentListEntity getDocumentsListPage(boolean refresh, boolean forceRefresh) {
		if (refresh) {
			dialogs.showSpinner(V.L("Egais.Rests.DocumentLoading"));
		}
		egaisManager.deselectItem();

		EgaisDocumentListGroup notProcessed = new EgaisDocumentListGroup(V.L("Acceptance.Unprocessed"));
		EgaisDocumentListGroup inProcessing = new EgaisDocumentListGroup(V.L("Acceptance.InProcessing"));
		EgaisDocumentListGroup archive = new EgaisDocumentListGroup(V.L("Acceptance.Archive"));

		try {
			if (refresh) {
				Map<String, EgaisWayBill> loaded = egais.getWayBills(forceRefresh);
				wayBills.clear();
				wayBills.putAll(loaded);
			}

			List<Map.Entry<String, EgaisWayBill>> notProcessedList = new ArrayList<>();
			List<Map.Entry<String, EgaisWayBill>> inProcessingList = new ArrayList<>();
			List<Map.Entry<String, EgaisWayBill>> archiveList = new ArrayList<>();

			for (Map.Entry<String, EgaisWayBill> entry : wayBills.entrySet()) {
				EgaisWayBill wayBill = entry.getValue();
				if (isNotProcessed(wayBill)) {
					notProcessedList.add(entry);
				} else if (isInProcess(wayBill)) {
					inProcessingList.add(entry);
				} else {
					archiveList.add(entry);
				}
			}

			notProcessed.setItems(documentToItems(notProcessedList));
			inProcessing.setItems(documentToItems(inProcessingList));
			archive.setItems(documentToItems(archiveList));
			dialogs.hideSpinner();
		} catch (EgaisWrongInnException e) {
			log.error("", e);
			dialogs.showDialog(DialogsEgais.alertEgaisWrongInn(cashSettings.getShopINN(), dialogs::closeDialog));
			return null;
		} catch (Exception e) {
			log.error("", e);
			dialogs.showDialog(DialogsEgais.alertCantGetDocuments(e.getMessage(), dialogs::closeDialog));
			return null;
		}

		return new EgaisDocumentListEntity(Arrays.asList(notProcessed, inProcessing, archive));
	}

	/** акта по накладной еще нет */
	private static boolean isNotProcessed(EgaisWayBill wayBill) {
		return !wayBill.hasAct();
	}

	/** акт отправлен, квитанции на него еще нет и в архив накладная не перенесена */
	private static boolean isInProcess(EgaisWayBill wayBill) {
		EgaisWayBillAct act = wayBill.getWayBillAct();
		return act != null && !act.isForceInArchive() && !wayBill.getActTickets(t -> true).findAny().isPresent();
	}

	/** на акт пришла квитанция с отказом */
	private static boolean hasFailedResult(EgaisWayBill wayBill) {
		return wayBill.getActTickets(EgaisTicket::isRejected).findAny().isPresent();
	}

	private static boolean isAccepted(EgaisWayBill wayBill) {
		return wayBill.hasAct() && wayBill.getWayBillAct().getConclusion() == Conclusion.ACCEPTED && !hasFailedResult(wayBill);
	}

	private List<EgaisDocumentItem> documentToItems(List<Map.Entry<String, EgaisWayBill>> documents) {
		// Newest first; waybills without a date go last.
		return documents.stream()
				.sorted(Comparator.comparing((Map.Entry<String, EgaisWayBill> e) -> e.getValue().getDate(), Comparator.nullsFirst(Comparator.<LocalDateTime>naturalOrder())).reversed())
				.map(this::mapToItem)
				.collect(Collectors.toList());
	}

	private EgaisDocumentItem mapToItem(Map.Entry<String, EgaisWayBill> entry) {
		String id = entry.getKey();
		EgaisWayBill wayBill = entry.getValue();
		EgaisDocumentItem item = new EgaisDocumentItem(id, wayBill.getTitle(), getShipperName(wayBill));
		item.setFailed(hasFailedResult(wayBill) || wayBill.getBrokenReason() != null);
		item.setAction(() -> wayBillSelected(id, wayBill));
		return item;
	}

	private static String getShipperName(EgaisWayBill wayBill) {
		return wayBill.getShipper() != null ? StringUtils.defaultString(wayBill.getShipper().getShortName(), wayBill.getShipper().getFullName()) : "";
	}

	private synchronized void wayBillSelected(String id, EgaisWayBill wayBill) {
		if (currentlyDisplayedWayBill != wayBill) {
			showDocument(id, wayBill);
		}
	}

	private void showDocument(String id, EgaisWayBill wayBill) {
		if (wayBill == null || currentlyDisplayedWayBill == wayBill) {
			return;
		}
		egaisManager.deselectItem();
		egaisManager.selectItem(id);
		currentlyDisplayedWayBill = wayBill;
		currentlyDisplayedId = id;

		boolean failed = hasFailedResult(wayBill) || wayBill.getBrokenReason() != null;

		EgaisWaybillInfo info = new EgaisWaybillInfo();
		info.setShipper(getShipperName(wayBill));
		info.setTitle(wayBill.getTitle());
		info.setStatus(isNotProcessed(wayBill) ? V.L("Acceptance.Unprocessed")
				: isInProcess(wayBill) ? V.L("Acceptance.InProcessing") : V.L("Acceptance.Archive"));
		info.setFailed(failed);
		info.setTicket(new EgaisTicketInfo(getTicketText(wayBill), failed));

		EgaisDocumentEntity document = new EgaisDocumentEntity(info,
				EgaisUIMapper.calculateStates(wayBill.hasAct(), false, wayBill.isRequestWayBill(), false), failed);
		document.setPositions(UIMapper.createWaybillItems(wayBill.getPositions().values(), item -> false, ""));
		document.setFooterActions(fillFooter(id, wayBill));
		document.setSaveTicketsAction(wayBill.getTickets().isEmpty() ? null
				: new DialogServerAction(() -> showWaybillsTickets.runWith(wayBill), V.L("Common.Buttons.ShowTickets")));

		egaisManager.showWaybill(document);
	}

	private static String getTicketText(EgaisWayBill wayBill) {
		if (wayBill.getBrokenReason() != null) {
			return wayBill.getBrokenReason();
		}
		if (wayBill.hasAct()) {
			Conclusion conclusion = wayBill.getWayBillAct().getConclusion();
			if (conclusion != null) {
				return wayBill.hasChangedPositions() ? conclusion.getNotesWithDifference() : conclusion.getNotes();
			}
		}
		return "";
	}

	/**
	 * Не обработана - редактирование и приемка; в обработке - перенос в архив и откат; отказ по
	 * квитанции - откат; принята - отзыв, списание и выгрузка для 1С.
	 */
	private List<DialogServerAction> fillFooter(String id, EgaisWayBill wayBill) {
		List<DialogServerAction> result = new ArrayList<>();

		if (wayBill.getBrokenReason() != null) {
			return result;
		}

		if (isNotProcessed(wayBill)) {
			result.add(new DialogServerAction(() -> edit(id, wayBill), V.L("Common.Buttons.Edit")));
			result.add(new DialogServerAction(() -> accept(id, wayBill), V.L("Acceptance.Accept")));
		} else if (isInProcess(wayBill)) {
			result.add(new DialogServerAction(() -> toArchive(id, wayBill), V.L("Acceptance.MoveToArchive")));
			result.add(new DialogServerAction(() -> rollback(id, wayBill), V.L("Acceptance.Rollback")));
		} else if (hasFailedResult(wayBill)) {
			result.add(new DialogServerAction(() -> rollback(id, wayBill), V.L("Acceptance.Rollback")));
		} else if (isAccepted(wayBill) && wayBill.isWaybill()) {
			if (wayBill.getWayBillAct().getRepealReplyId() == null) {
				result.add(new DialogServerAction(() -> repeal(id, wayBill), V.L("Acceptance.RepealActionTitle")));
			}
			result.add(new DialogServerAction(() -> writeOff(id, wayBill), V.L("Acceptance.WriteOffAct")));
			result.add(new DialogServerAction(() -> exportTo1CScenario.runWith(wayBill), V.L("Acceptance.Export")));
		}

		return result;
	}

	private void edit(String id, EgaisWayBill wayBill) {
		editScenario.runWith(wayBill).ifPresent(result -> {
			resetCurrentDocument();
			if (result == EgaisScenarioResult.REFRESH) {
				onRefresh();
			} else if (result == EgaisScenarioResult.COMPLETE) {
				updateDocumentsList(getDocumentsListPage(false, false), id);
			} else {
				showDocument(id, wayBill);
			}
		});
	}

	private void accept(String id, EgaisWayBill wayBill) {
		acceptScenario.runWith(wayBill).ifPresent(result -> reload(id));
	}

	private void repeal(String id, EgaisWayBill wayBill) {
		repealScenario.runWith(wayBill).ifPresent(result -> reload(id));
	}

	private void rollback(String id, EgaisWayBill wayBill) {
		rollbackScenario.runWith(wayBill).ifPresent(result -> reload(id));
	}

	private void toArchive(String id, EgaisWayBill wayBill) {
		moveToArchiveScenario.runWith(wayBill).ifPresent(result -> reload(id));
	}

	private void writeOff(String id, EgaisWayBill wayBill) {
		writeOffScenario.runWith(wayBill);
		// The write-off screen replaced the waybill; it is drawn again whatever the result.
		resetCurrentDocument();
		showDocument(id, wayBill);
	}

	/**
	 * Список перестраивается из загруженных накладных (их состояние уже изменено сценарием), и
	 * накладная показывается снова.
	 */
	private void reload(String id) {
		resetCurrentDocument();
		updateDocumentsList(getDocumentsListPage(false, false), id);
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		return headerTools;
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.MENU;
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Common.Egais");
	}

	@Override
	public List<MenuServerAction> getKebabActions() {
		return kebabActions;
	}

	@Override
	public void onIdle() {
		// Idle handling is passed on only while EGAIS reports idle.
		if (egais.isIdle()) {
			EgaisMode.super.onIdle();
		}
	}
}
