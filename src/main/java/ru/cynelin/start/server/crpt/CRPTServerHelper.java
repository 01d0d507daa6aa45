package ru.cynelin.start.server.crpt;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.request.HttpRequestWithBody;
import com.mashape.unirest.request.body.RequestBodyEntity;

import java.io.IOException;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.lang.V;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.localcrpt.CRPTLocalServerHelper;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.server.exceptions.RefreshTokenException;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.crpt.domain.BaseResponse;
import ru.cynelin.start.server.crpt.domain.NativeRequest;
import ru.cynelin.start.server.exception.HttpStatus;
import ru.cynelin.start.server.exception.ServerUnavailableException;

/**
 * Sends requests to the «Честный ЗНАК» True API. Relative paths go to the address the supplier gives
 * (CRPTSettings.getBaseURL(), key base_url in crpt.properties); the CDN requests carry their own
 * absolute address. Like the ESM helper, it records the exchange in the report data and turns every
 * failure into a CRPTException; 401 becomes a RefreshTokenException, so the token can be renewed.
 */
class CRPTServerHelper extends CRPTLocalServerHelper {

	private final Supplier<String> baseUrl;

	CRPTServerHelper(Supplier<String> baseUrl) {
		super(new DefaultServerMapper());
		this.baseUrl = baseUrl;
	}

	@Override
	public void initReportData(String operation) {
		super.initReportData(operation);
		getReportData()
				.setFileName("Отчет_ЧЗ.docx")
				.setReportHeader("Отчёт о вызове «Честный ЗНАК»")
				.setButtonCaption(V.L("Common.Buttons.CynelinReport"));
	}

	@Override
	protected String getUrlToHost() {
		return StringUtils.removeEnd(baseUrl.get(), "/");
	}

	@Override
	protected <T, R extends BaseRequest<T>> String makeUrl(String url, R request) {
		return request.getUrl().startsWith("http") ? request.getUrl() : super.makeUrl(url, request);
	}

	@Override
	protected <T, R extends BaseRequest<T>> RequestBodyEntity createBody(HttpRequestWithBody requestWithBody, R request) {
		if (request instanceof NativeRequest) {
			return ((NativeRequest) request).getBody(getServerMapper().getMapper(), requestWithBody);
		}
		return super.createBody(requestWithBody, request);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T, R extends BaseRequest<T>> T postRequestForObject(R request) throws BaseServerException {
		try {
			return super.postRequestForObjectNative(request);
		} catch (Exception e) {
			throw report(toCRPTException(e));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T, R extends BaseRequest<T>> T getRequestForObject(R request) throws BaseServerException {
		try {
			return super.getRequestForObject(getUrlToHost(), request);
		} catch (Exception e) {
			throw report(toCRPTException(e));
		}
	}

	/**
	 * Записывает ошибку в отчёт и прикладывает к ней отчёт.
	 */
	CRPTException report(CRPTException e) {
		return saveExceptionToReport(e).setReportData(getReportData());
	}

	private CRPTException toCRPTException(Exception e) {
		if (e instanceof CRPTException) {
			return (CRPTException) e;
		}
		if (e instanceof ServerUnavailableException) {
			return new CRPTException("Сервер «Честный ЗНАК» недоступен", ((ServerUnavailableException) e).getHttpStatus(), true);
		}
		return new CRPTException(e.getMessage());
	}

	/**
	 * Only 200 passes. Any other status is described from the JSON body (errorMessage, else
	 * description); a body that cannot be read gives the status text.
	 */
	@Override
	protected void checkHttpStatus(HttpResponse<String> response) {
		if (response.getStatus() == 200) {
			return;
		}
		if (response.getStatus() == 401) {
			throw new RefreshTokenException("Ошибка авторизации в «Честном ЗНАКе»");
		}
		String message = null;
		try {
			BaseResponse body = getServerMapper().getMapper().readValue(response.getBody(), BaseResponse.class);
			message = StringUtils.defaultIfBlank(body.getErrorMessage(), body.getDescription());
		} catch (IOException | RuntimeException ignored) {
			// not JSON: the status text is shown
		}
		throw new CRPTException(StringUtils.defaultIfBlank(message,
				StringUtils.defaultIfBlank(HttpStatus.getStatusText(response.getStatus()), response.getStatusText())),
				response.getStatus());
	}
}
