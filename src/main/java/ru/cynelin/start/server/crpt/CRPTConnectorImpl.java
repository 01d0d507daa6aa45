package ru.cynelin.start.server.crpt;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SaleAlcoholReportPosition;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.server.exceptions.RefreshTokenException;
import ru.cynelin.start.catalog.TapData;
import ru.cynelin.start.server.crpt.domain.AuthKeyRequest;
import ru.cynelin.start.server.crpt.domain.AuthKeyResponse;
import ru.cynelin.start.server.crpt.domain.AuthSimpleSignInRequest;
import ru.cynelin.start.server.crpt.domain.CdnInfoRequest;
import ru.cynelin.start.server.crpt.domain.CheckHealthRequest;
import ru.cynelin.start.server.crpt.domain.CheckHealthResponse;
import ru.cynelin.start.server.crpt.domain.CisesInfoRequest;
import ru.cynelin.start.server.crpt.domain.CodesCheckRequest;
import ru.cynelin.start.server.crpt.domain.CodesCheckResponse;
import ru.cynelin.start.server.crpt.domain.DocumentCreateRequest;
import ru.cynelin.start.server.crpt.domain.DocumentInfoRequest;
import ru.cynelin.start.server.crpt.domain.DocumentInfoResponse;
import ru.cynelin.start.server.crpt.domain.FullInfoRequest;
import ru.cynelin.start.server.crpt.domain.MOD;
import ru.cynelin.start.server.crpt.domain.MODListRequest;
import ru.cynelin.start.server.crpt.domain.MODListResponse;
import ru.cynelin.start.server.crpt.domain.PermissiveAccessRequest;
import ru.cynelin.start.server.crpt.objects.CdnInfo;
import ru.cynelin.start.server.crpt.objects.CisInfoItem;
import ru.cynelin.start.server.crpt.objects.DocumentStatus;
import ru.cynelin.start.server.crpt.objects.OpenTareDocument;
import ru.cynelin.start.server.crpt.objects.UniversalDocumentType;
import ru.cynelin.start.server.crpt.objects.WithdrawalDocument;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Now;

/**
 * Обмен с «Честным ЗНАКом» (True API) по адресам из crpt.properties (base_url, cdn_base_url).
 * Долгий токен получается подписью данных /auth/key на Рутокене (simpleSignIn), краткосрочный -
 * подписью для разрешительного режима (permissive-access); оба хранятся в CRPTSettings. Коды
 * проверяются на самой быстрой площадке CDN (список обновляется раз в 6 часов, недоступная
 * площадка пропускается 15 минут), документы ТАП и вывода из оборота подписываются откреплённой
 * подписью, после отправки ожидается их обработка.
 */
public class CRPTConnectorImpl implements CRPTConnector {

	private static final Logger LOG = LoggerFactory.getLogger(CRPTConnectorImpl.class);

	private static final Duration CDN_LIST_LIFETIME = Duration.ofHours(6);
	private static final Duration CDN_SKIP_TIME = Duration.ofMinutes(15);
	private static final Duration STATUS_POLL_INTERVAL = Duration.ofSeconds(2);
	/** Не больше 1000 кодов в одном запросе cises/info */
	private static final int CISES_PAGE_SIZE = 1000;

	private final FiscalPrinter fp;
	/** (данные, откреплённая) -> подпись CMS */
	private final BiFunction<byte[], Boolean, byte[]> signer;
	private final CRPTSettings settings;
	private final CashSettings cashSettings;
	private final EdoSettings edoSettings;
	private final CRPTServerHelper helper;

	public CRPTConnectorImpl(FiscalPrinter fp) {
		this(fp, (data, detached) -> Rutoken.INSTANCE.sign(data, detached, true, true));
	}

	CRPTConnectorImpl(FiscalPrinter fp, BiFunction<byte[], Boolean, byte[]> signer) {
		this.fp = fp;
		this.signer = signer;
		this.settings = SettingsManager.getSettings(CRPTSettings.class);
		this.cashSettings = SettingsManager.getSettings(CashSettings.class);
		this.edoSettings = SettingsManager.getSettings(EdoSettings.class);
		this.helper = new CRPTServerHelper(settings::getBaseURL);
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	// ------------------------------------------------------------------ tokens

	@Override
	public String getLongToken(boolean refresh) {
		helper.initReportData("Получение токена «Честного ЗНАКа»");
		return longToken(refresh);
	}

	private synchronized String longToken(boolean refresh) {
		String token = settings.getLongToken();
		if (refresh || StringUtils.isBlank(token)) {
			AuthKeyResponse key = helper.getRequestForObject(new AuthKeyRequest());
			token = helper.postRequestForObject(new AuthSimpleSignInRequest(key.getUuid(), sign(key.getData(), false), cashSettings.getShopINN())).getToken();
			if (StringUtils.isBlank(token)) {
				throw saved(new CRPTException("«Честный ЗНАК» не выдал токен"));
			}
			settings.setLongToken(token);
		}
		return token;
	}

	@Override
	public void refreshShortToken() {
		helper.initReportData("Получение токена разрешительного режима");
		shortToken(true);
	}

	private synchronized String shortToken(boolean refresh) {
		String token = settings.getShortToken();
		if (refresh || StringUtils.isBlank(token)) {
			AuthKeyResponse key = helper.getRequestForObject(new AuthKeyRequest());
			token = helper.postRequestForObject(new PermissiveAccessRequest(settings.getBaseURL(), sign(key.getData(), false), false)).getAccessToken();
			if (StringUtils.isBlank(token)) {
				throw saved(new CRPTException("«Честный ЗНАК» не выдал токен разрешительного режима"));
			}
			settings.setShortToken(token);
		}
		return token;
	}

	/**
	 * Запрос с долгим токеном; на 401 токен получается заново и запрос повторяется один раз.
	 */
	private <T> T withLongToken(Function<String, T> request) {
		try {
			return request.apply(longToken(false));
		} catch (RefreshTokenException e) {
			return request.apply(longToken(true));
		}
	}

	private String sign(String data, boolean detached) {
		return sign(StringUtils.defaultString(data).getBytes(StandardCharsets.UTF_8), detached);
	}

	private String sign(byte[] data, boolean detached) {
		return Base64.getEncoder().encodeToString(signer.apply(data, detached));
	}

	private CRPTException saved(CRPTException e) {
		return helper.report(e);
	}

	// ------------------------------------------------------------------ documents

	@Override
	public void sendOpenTareDocument(PurchaseEntity receipt, BiConsumer<String, Double> onServiceStatus) throws CRPTException {
		OpenTareDocument document = new OpenTareDocument(cashSettings.getShopINN(), cashSettings.getShopKPP(), settings.getFiasId(), receipt);
		if (document.isNotEmpty()) {
			helper.initReportData("Подключение кеги к оборудованию для розлива");
			sendDocument(document, document.getGroup(), UniversalDocumentType.CONNECT_TAP, onServiceStatus);
		}
	}

	@Override
	public void sendWithdrawalDocument(List<TareData> tapList, BiConsumer<String, Double> onServiceStatus) {
		WithdrawalDocument document = new WithdrawalDocument(cashSettings.getShopINN(), cashSettings.getShopKPP(), settings.getFiasId(), tapList);
		if (document.isNotEmpty()) {
			helper.initReportData("Вывод из оборота остатка кеги");
			sendDocument(document, document.getGroup(), UniversalDocumentType.LK_RECEIPT, onServiceStatus);
		}
	}

	@Override
	public void sendWithdrawalDocument(TareData tapList, BiConsumer<String, Double> onServiceStatus) {
		sendWithdrawalDocument(Collections.singletonList(tapList), onServiceStatus);
	}

	/**
	 * Документ уходит в JSON с откреплённой подписью; затем ожидается его обработка.
	 */
	private void sendDocument(Object document, CRPTProductGroup group, UniversalDocumentType type, BiConsumer<String, Double> onServiceStatus) {
		onServiceStatus.accept("Отправка документа в «Честный ЗНАК»", 0d);
		byte[] content;
		try {
			content = helper.getServerMapper().getMapper().writeValueAsBytes(document);
		} catch (JsonProcessingException e) {
			throw saved(new CRPTException("Невозможно сформировать документ", e));
		}
		String signature = sign(content, true);
		String docId = StringUtils.trimToNull(withLongToken(token ->
				helper.postRequestForObject(new DocumentCreateRequest(token, group, content, type, signature))));
		if (docId == null) {
			throw saved(new CRPTException("«Честный ЗНАК» не вернул идентификатор документа"));
		}
		waitDocument(docId, group, onServiceStatus);
	}

	@Override
	public void validateDocumentStatus(String documentId, CRPTProductGroup group, BiConsumer<String, Double> onServiceStatus) throws CRPTException {
		helper.initReportData("Проверка статуса документа");
		waitDocument(documentId, group, onServiceStatus);
	}

	/**
	 * Опрашивает статус, пока документ проверяется, но не дольше document_status_timeout. Отказ
	 * (ошибочный статус) - исключение без docId, чтобы повтор отправил документ заново; при сбое
	 * связи или истечении времени в исключении docId, чтобы повтор проверил тот же документ.
	 */
	private void waitDocument(String docId, CRPTProductGroup group, BiConsumer<String, Double> onServiceStatus) {
		Duration timeout = settings.getDocumentStatusTimeout();
		long started = System.currentTimeMillis();
		while (true) {
			DocumentInfoResponse info;
			try {
				info = withLongToken(token -> helper.getRequestForObject(new DocumentInfoRequest(token, docId, group)));
			} catch (CRPTException e) {
				throw e.setDocId(docId);
			}
			long elapsed = System.currentTimeMillis() - started;
			DocumentStatus status = info.getStatus();
			onServiceStatus.accept(status.getDescription(), Math.min(100d, elapsed * 100d / timeout.toMillis()));
			if (status.isWrong()) {
				throw saved(new CRPTException(info.getErrorsDescription(), info.getErrorCode(), info.canSkip()));
			}
			if (status != DocumentStatus.IN_PROGRESS && status != DocumentStatus.WAIT_FOR_CONTINUATION) {
				return;
			}
			if (elapsed >= timeout.toMillis()) {
				throw saved(new CRPTException("Документ не обработан за " + timeout.getSeconds() + " сек.", 0, true).setDocId(docId));
			}
			ThreadUtils.sleep(STATUS_POLL_INTERVAL);
		}
	}

	/**
	 * Акт списания остатка кеги в торговом зале ЕГАИС; сохраняется в актах для отправки.
	 */
	@Override
	public void createEgaisWriteOffAct(TapData tapData) {
		EgaisBridge egais = VikiBundleManager.getBeanOptional(EgaisBridge.class).orElse(null);
		if (egais == null || tapData.getLeftAmount() == null || tapData.getLeftAmount().signum() <= 0) {
			return;
		}
		SaleAlcoholReportPosition position = new SaleAlcoholReportPosition();
		position.setName(tapData.getProductName());
		position.setKeg(true);
		position.setVolume(tapData.getTareAmount());
		// остаток крана в литрах, разливная продукция в акте - в декалитрах
		position.setAmount(tapData.getLeftAmount().divide(WriteOffMeasureType.DECILITRES.getLiters()));
		ProductEntity product = VikiBundleManager.getBeanOptional(StartCatalogService.class)
				.map(catalog -> catalog.getGoodsByItem(tapData.getProductItem())).orElse(null);
		if (product instanceof ProductSpiritsEntity && ((ProductSpiritsEntity) product).getAlcCodes() != null) {
			((ProductSpiritsEntity) product).getAlcCodes().stream().findFirst().ifPresent(position::setAlcCode);
		}
		egais.makeWriteOffShopAct("Списание остатка кеги: " + tapData.getProductName() + ", " + tapData, Collections.singletonList(position))
				.forEach(egais::insertRestAct);
	}

	// ------------------------------------------------------------------ mark codes

	@Override
	public CISInfo cisInfo(String inn, String markCode, boolean hasBox, CRPTProductGroup productGroup) throws CRPTException {
		helper.initReportData("Запрос информации по коду маркировки");
		CodesCheckResponse response = checkCode(inn, markCode, false);
		if (response.getCode() != null && response.getCode() != 0) {
			throw saved(new CRPTException(StringUtils.defaultIfBlank(response.getErrorMessage(), response.getDescription()),
					response.getCode(), edoSettings.isCanSkipCheckMarkCodeOnSale()));
		}
		if (response.getCodes().isEmpty()) {
			throw saved(new CRPTException("Получен пустой ответ"));
		}
		CISInfo result = new CISInfo(response, productGroup);
		// при вскрытии тары нужен срок годности после вскрытия из карточки товара
		if (hasBox && result.getGtin() != null) {
			result.setExpirationDuration(withLongToken(token -> helper.getRequestForObject(new FullInfoRequest(token, result.getGtin()))).getExpirationDuration());
		}
		LOG.debug("Complete cis info:\n{}", result);
		return result.setReportData(helper.getReportData());
	}

	/**
	 * Площадки CDN - по возрастанию задержки; недоступная откладывается на 15 минут и берётся
	 * следующая. На 401 краткосрочный токен получается заново один раз.
	 */
	private CodesCheckResponse checkCode(String inn, String markCode, boolean tokenRefreshed) {
		String token = shortToken(false);
		String fnNumber = fp == null ? null : fp.getInfo().getFnNumber();
		CRPTException lastError = null;
		try {
			for (String host : cdnHosts(token)) {
				try {
					return helper.postRequestForObject(new CodesCheckRequest(cdnUrl(host), token, inn, fnNumber, markCode));
				} catch (RefreshTokenException e) {
					throw e;
				} catch (CRPTException e) {
					if (e.getHttpStatus() != 0 && e.getHttpStatus() < 500) {
						throw e;
					}
					LOG.warn("CDN {} is unavailable: {}", host, e.getMessage());
					settings.setCDNSkipTime(host, Now.localDateTime().plus(CDN_SKIP_TIME));
					lastError = e;
				}
			}
		} catch (RefreshTokenException e) {
			if (tokenRefreshed) {
				throw e;
			}
			shortToken(true);
			return checkCode(inn, markCode, true);
		}
		throw lastError != null ? lastError
				: saved(new CRPTException("Нет доступных площадок CDN «Честного ЗНАКа»", 0, edoSettings.isCanSkipCheckMarkCodeOnSale()));
	}

	private List<String> cdnHosts(String token) {
		Map<String, CdnInfo> cdns = settings.getCdnInfoByHost();
		LocalDateTime lastTime = settings.getLastCdnInfoTime();
		if (cdns.isEmpty() || lastTime == null || lastTime.plus(CDN_LIST_LIFETIME).isBefore(Now.localDateTime())) {
			List<CdnInfo> fresh = helper.getRequestForObject(new CdnInfoRequest(settings.getCDNBaseURL(), token)).getCdnInfoList();
			for (CdnInfo cdn : fresh) {
				try {
					CheckHealthResponse health = helper.getRequestForObject(new CheckHealthRequest(cdnUrl(cdn.getHost()), token));
					if (health.getCode() == null || health.getCode() == 0) {
						cdn.setLatency(Duration.ofMillis(health.getAvgTimeMs()));
					} else {
						cdn.setSkipTillTime(Now.localDateTime().plus(CDN_SKIP_TIME));
					}
				} catch (CRPTException e) {
					cdn.setSkipTillTime(Now.localDateTime().plus(CDN_SKIP_TIME));
				}
			}
			settings.setCdnInfoList(fresh);
			cdns = settings.getCdnInfoByHost();
		}
		LocalDateTime now = Now.localDateTime();
		return cdns.values().stream()
				.filter(cdn -> cdn.getSkipTillTime() == null || cdn.getSkipTillTime().isBefore(now))
				.sorted(Comparator.comparing(cdn -> cdn.getLatency() == null ? Duration.ofDays(1) : cdn.getLatency()))
				.map(CdnInfo::getHost)
				.collect(Collectors.toList());
	}

	/** Площадки в списке даны без пути API */
	private static String cdnUrl(String host) {
		return StringUtils.removeEnd(host, "/") + "/api";
	}

	/**
	 * Сведения о кодах и, для упаковок, о вложенных в них кодах, уровень за уровнем. Владелец
	 * определяется по переданному ИНН.
	 */
	@Override
	public List<CISInfo> cisDisaggregation(String inn, List<String> markCodeList, Consumer<Double> progress) throws CRPTException {
		helper.initReportData("Дизагрегация");
		List<CISInfo> result = new ArrayList<>();
		Set<String> requested = new HashSet<>(markCodeList);
		List<String> pending = new ArrayList<>(requested);
		int total = pending.size();
		int done = 0;
		while (!pending.isEmpty()) {
			List<String> next = new ArrayList<>();
			for (List<String> page : ListUtils.partition(pending, CISES_PAGE_SIZE)) {
				int found = next.size();
				for (CisInfoItem item : withLongToken(token -> helper.postRequestForObject(new CisesInfoRequest(token, page))).getCisInfo()) {
					result.add(new CISInfo(inn, item));
					if (item.getCisInfo() != null && item.getCisInfo().getChild() != null) {
						item.getCisInfo().getChild().stream().filter(requested::add).forEach(next::add);
					}
				}
				done += page.size();
				total += next.size() - found;
				progress.accept(done * 100d / total);
			}
			pending = next;
		}
		return result;
	}

	@Override
	public List<MOD> requestFiasId() throws CRPTException {
		helper.initReportData("Запрос списка МОД");
		List<MOD> result = new ArrayList<>();
		MODListResponse response;
		int page = 0;
		do {
			int current = page++;
			response = withLongToken(token -> helper.getRequestForObject(new MODListRequest(token, current)));
			result.addAll(response.getActualResult());
		} while (response.hasNextPage());
		return result;
	}

	@Override
	public boolean isCheckMarkCodeOnSale() {
		return edoSettings.isCheckMarkCodeOnSale();
	}
}
