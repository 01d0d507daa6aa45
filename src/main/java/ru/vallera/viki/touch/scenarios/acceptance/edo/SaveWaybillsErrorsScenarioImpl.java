/*
 * Builds a Word report of a waybill's errors, saves it as a .docx under the USB storage root for
 * waybill-error reports, and passes it to the export scenario. executeSynced is the entry point:
 * when the waybill has errors it shows a spinner, calls saveErrors to lay out header lines, party
 * tables, per-product code tables and guidance, then exports the file. init must run first: it
 * loads the cash settings used for the recipient table and registers the callback that fills
 * usbStorageDaemon. completeScenario is called directly, or from the error dialog's callback when
 * saving or exporting throws.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import java.math.BigInteger;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.xwpf.usermodel.Borders;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.edo.SaveWaybillsErrorsScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.excel.OfficeUtils;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.EdoWayBillError;
import ru.cynelin.utils.time.Now;

public class SaveWaybillsErrorsScenarioImpl implements SaveWaybillsErrorsScenario {

	/**
	 * Matches an http(s)- or www-prefixed host containing a dot, followed by at least two
	 * non-whitespace characters; createHelpMessage uses it to split message text into plain runs
	 * and clickable links.
	 */
	private static final Pattern HYPERLINK_PATTERN = Pattern.compile(
			"(https?://(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?://(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,})");

	/**
	 * Loaded in init; supplies the recipient's organization name and INN for the "Получатель"
	 * table.
	 */
	private CashSettings cashSettings;

	/**
	 * Stays null until DaemonManager hands over the daemon through the callback registered in
	 * init; saveErrors needs it to resolve the output folder.
	 */
	protected USBStorageDaemon usbStorageDaemon;

	@UI
	private DialogManager dialogManager;

	@Use
	private ExportScenario exportScenario;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		// The lambda may run at once or later, whenever the daemon becomes available, so the field
		// is filled asynchronously.
		DaemonManager.getWhenAvailable(USBStorageDaemon.class, it -> usbStorageDaemon = it);
	}

	@Override
	public void executeSynced(EdoWayBill wayBill) {
		if (wayBill.hasErrors()) {
			dialogManager.showSpinner(V.L("Edo.Acceptance.Saving"));
			try {
				Path resultFile = saveErrors(wayBill);
				exportScenario.runWith(new Report(ReportType.WAYBILLS_ERRORS, resultFile).setObjectForEmail(wayBill));
				completeScenario();
			} catch (Exception e) {
				dialogManager
						.showDialog((Entity) DialogsCommons.getErrorGotItBad(V.L("Edo.Acceptance.Saving.Error"), e.getMessage(), this::completeScenario));
			}
		} else {
			completeScenario();
		}
	}

	/**
	 * Writes sections in a fixed top-to-bottom order, because each OfficeUtils call appends to the
	 * end of the document.
	 */
	private Path saveErrors(EdoWayBill wayBill) throws Exception {
		XWPFDocument document = OfficeUtils.createWordDocument();
		XWPFParagraph p = OfficeUtils.createLine(document, "Roboto", 20, true, UnderlinePatterns.NONE, "Отчёт об ошибках в УПД");
		p.setAlignment(ParagraphAlignment.CENTER);
		p.setSpacingAfterLines(100);

		p = OfficeUtils.createLine(document, true, "Дата формирования отчета");
		// Zero spacing before and after keeps this bold label tight against the value line created
		// next.
		OfficeUtils.setInterval(p, BigInteger.ZERO, BigInteger.ZERO, null, null);
		OfficeUtils.createLine(document, false, Now.localDateTime().format(ru.cynelin.utils.formatters.Pattern.DDMMYYYY_HHmmss_dots_colon.formatter())).setSpacingAfterLines(100);

		// The seller title file name is written only for invoices.
		if (wayBill.isInvoice()) {
			p = OfficeUtils.createLine(document, true, "Имя файла титула продавца");
			OfficeUtils.setInterval(p, BigInteger.ZERO, BigInteger.ZERO, null, null);
			OfficeUtils.createLine(document, false, wayBill.getSellerTitle());
		}

		// Borders are split across two paragraphs: top, left and right here, then left, bottom and
		// right on the next line, so the pair is drawn as one framed box.
		p = OfficeUtils.createLine(document, true, "Примечание");
		OfficeUtils.setInterval(p, BigInteger.ZERO, BigInteger.ZERO, null, null);
		p.setBorderTop(Borders.SINGLE);
		p.setBorderLeft(Borders.SINGLE);
		p.setBorderRight(Borders.SINGLE);

		p = OfficeUtils.createLine(document, false, "Необходим для выяснения статуса обработки документа в «Честном Знаке»");
		p.setBorderLeft(Borders.SINGLE);
		p.setBorderBottom(Borders.SINGLE);
		p.setBorderRight(Borders.SINGLE);
		p.setSpacingAfterLines(100);

		p = OfficeUtils.createLine(document, true, "Идентификатор документооборота");
		OfficeUtils.setInterval(p, BigInteger.ZERO, BigInteger.ZERO, null, null);
		OfficeUtils.createLine(document, false, wayBill.getDocFlowId()).setSpacingAfterLines(100);

		OfficeUtils.addTable(document,
				"Документ",
				new Pair[] {
						Pair.of("Номер", wayBill.getNumber()),
						Pair.of("Дата", wayBill.getDate().format(ru.cynelin.utils.formatters.Pattern.DDMMYYYY_dots.formatter()))
				});
		OfficeUtils.addTable(document,
				"Отправитель",
				new Pair[] {
						Pair.of("Наименование", wayBill.getShipperName()),
						Pair.of("ИНН", wayBill.getShipperInn()),
						Pair.of("ЭДО ID", wayBill.getShipperId())
				});
		OfficeUtils.addTable(document,
				"Получатель",
				new Pair[] {
						Pair.of("Наименование", cashSettings.getShopOrganization()),
						Pair.of("ИНН", cashSettings.getShopINN()),
						Pair.of("ЭДО ID", wayBill.getOwnId())
				});
		OfficeUtils.createLine(document, false, "").setSpacingAfterLines(100);

		// The ownership-conditions box appears only when at least one product has validation
		// errors.
		if (!wayBill.getValidationsErrors().isEmpty()) {
			p = OfficeUtils.createLine(document, true, "Примечание");
			p.setBorderTop(Borders.SINGLE);
			p.setBorderLeft(Borders.SINGLE);
			p.setBorderRight(Borders.SINGLE);
			OfficeUtils.createNumberingList(document, "Чтобы после приёмки права собственности перешли к получателю, должны быть выполнены условия:", STNumberFormat.DECIMAL, new String[] {
					"Товар должен быть в системе «Честный\u00a0ЗНАК»",
					"Товар должен принадлежать отправителю в системе «Честный\u00a0ЗНАК»",
					"Товар должен быть в статусе «В обороте»"
			});
		}

		if (wayBill.getTransportError() != null) {
			OfficeUtils.addTable(document, new Pair[] {
					Pair.of("Код ошибки", wayBill.getTransportError().getErrorCode().toString()),
					Pair.of("Описание", wayBill.getTransportError().getDescription())
			});
		}

		// Only the first product table starts on a new page; later tables follow it directly,
		// since the flag is cleared after each iteration.
		boolean insertPageBreak = true;
		for (Map.Entry<String, Set<EdoWayBillError>> entry : wayBill.getValidationsErrors().entrySet()) {
			String productName = entry.getKey();
			Set<EdoWayBillError> errors = entry.getValue();

			// Each error becomes a row of code and reason. Branches are tried in order, e.g. a
			// non-internal status that is notForSale with isOwner false gives "Не принадлежит
			// <name> (ИНН <inn>), статус кода «<desc>»"; if no branch applies, the reason is an
			// empty string.
			OfficeUtils.addTable(document, productName, insertPageBreak, errors.stream().map(error -> {
				String value = "";
				if (error.getStatus().isInternal()) {
					value = String.format("Статус «%s»", error.getStatus().getDescription());
				} else if (error.getStatus().notForSale() && !error.isOwner()) {
					value = String.format("Не принадлежит %s (ИНН %s), статус кода «%s»",
							error.getShipperName(),
							error.getShipperInn(),
							error.getStatus().getDescription());
				} else if (error.getStatus().notForSale()) {
					value = String.format("Статус кода «%s»", error.getStatus().getDescription());
				} else if (!error.isOwner()) {
					value = String.format("Не принадлежит %s (ИНН %s)",
							error.getShipperName(),
							error.getShipperInn());
				}

				return Pair.of(error.getCis(), value);
			}).collect(Collectors.toList()));
			insertPageBreak = false;
		}

		p = OfficeUtils.createLine(document, true, "Что делать?");
		p.setSpacingBeforeLines(100);
		p.setBorderTop(Borders.SINGLE);
		p.setBorderLeft(Borders.SINGLE);
		p.setBorderRight(Borders.SINGLE);

		if (wayBill.getTransportError() != null) {
			p = createHelpMessage(document, "С ошибками документооборота:", Stream.of(
					"Передайте информацию об ошибках документооборота в техническую поддержку компании Образец. Это можно сделать, создав заявку, перейдя по следующей ссылке https://cabinet.example/app/#!/support или по телефону 8 800 000-00-00.",
					"Не забудьте прикрепить к заявке этот файл!")
					.collect(Collectors.toList()));
		}

		if (!wayBill.getValidationsErrors().isEmpty()) {
			p = createHelpMessage(document, "С ошибками кодов маркировки:", Stream.of(
					"Передайте информацию о проверке кодов маркировки своему поставщику.",
					"Если он не является собственником товара в системе «Честный\u00a0ЗНАК», он должен принять УПД",
					"с кодами маркировки от своего поставщика.",
					"Коды в статусе отличном от «В обороте» — нужно ввести в оборот.")
					.collect(Collectors.toList()));
		}
		// p is the last paragraph returned by createHelpMessage, or still the "Что делать?" header
		// when neither help block runs, so the box is always closed.
		p.setBorderBottom(Borders.SINGLE);

		// Characters Windows forbids in file names are replaced, a run of them becoming a single
		// underscore: number "12/3" and flow id "abc" give "ОШИБКИ_УПД_12_3_abc.docx". A null
		// number becomes empty through trimToEmpty.
		String fileName = String.format(new Locale("ru", "RU"), "ОШИБКИ_УПД_%s_%s.docx", StringUtils.trimToEmpty(wayBill.getNumber()), wayBill.getDocFlowId())
				.replaceAll("[\\\\/:\"*?<>|]+", "_");
		Path path = usbStorageDaemon.getRootForReport(ReportType.WAYBILLS_ERRORS).resolve(fileName);
		OfficeUtils.saveToFile(path, document);
		return path;
	}

	/**
	 * Writes a bordered, zero-spaced header followed by one paragraph per message, and returns the
	 * last paragraph so the caller can close the surrounding box.
	 */
	private XWPFParagraph createHelpMessage(XWPFDocument document, String header, List<String> messages) {
		XWPFParagraph pHeader = OfficeUtils.createLine(document, true, header);
		OfficeUtils.setInterval(pHeader, BigInteger.ZERO, BigInteger.ZERO, null, null);
		pHeader.setBorderLeft(Borders.SINGLE);
		pHeader.setBorderRight(Borders.SINGLE);

		XWPFParagraph p = null;
		for (String message : messages) {
			p = document.createParagraph();
			p.setAlignment(ParagraphAlignment.LEFT);
			OfficeUtils.setInterval(p, BigInteger.ZERO, BigInteger.ZERO, null, null);
			p.setBorderLeft(Borders.SINGLE);
			p.setBorderRight(Borders.SINGLE);

			int start = 0;
			Matcher matcher = HYPERLINK_PATTERN.matcher(message);
			while (matcher.find()) {
				String line = message.substring(start, matcher.start());
				OfficeUtils.createString(p, "Roboto", 12, false, UnderlinePatterns.NONE, line);
				String link = message.substring(matcher.start(), matcher.end());
				OfficeUtils.createHyperlink(p, link, link);
				start = matcher.end();
			}

			// Text after the last match, or the whole message when nothing matched; it may be
			// empty.
			String line = message.substring(start);
			OfficeUtils.createString(p, "Roboto", 12, false, UnderlinePatterns.NONE, line);
		}

		// With an empty message list, an empty line is created so the caller always gets a
		// paragraph to put the bottom border on.
		return p != null ? p : OfficeUtils.createLine(document, false, "");
	}

}
