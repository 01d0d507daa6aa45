/*
 * Adapts the shared local CRPT server helper to the ESM module. Requests reach the module at the
 * base URL held in ESMSettings, which is read on each call, so changed settings take effect
 * without rebuilding the helper. NativeRequest instances build their own body. Report data is
 * relabelled for ESM, and both request methods convert every failure into a CRPTException that is
 * stored in the report before being thrown. checkHttpStatus maps HTTP responses onto those
 * exceptions.
 */
package ru.cynelin.start.server.esm;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;
import com.mashape.unirest.request.body.RequestBodyEntity;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.localcrpt.CRPTLocalServerHelper;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.server.exceptions.RefreshTokenException;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.crpt.domain.BaseResponse;
import ru.cynelin.start.server.crpt.domain.NativeRequest;
import ru.cynelin.start.server.exception.HttpStatus;
import ru.cynelin.start.server.exception.ServerUnavailableException;

public class ESMServerHelper extends CRPTLocalServerHelper {

    private final ESMSettings settings;

    public ESMServerHelper(ESMServerMapper mapper) {
        super(mapper);
        settings = SettingsManager.getSettings(ESMSettings.class);
    }

    @Override
    public void initReportData(String operation) {
        super.initReportData(operation);
        getReportData()
                .setFileName("Отчет_ЕСМ.docx")
                .setReportHeader("Отчёт о вызове системы «ЕСМ»")
                .setButtonCaption(V.L("Common.Buttons.ESMReport"));
    }


    /**
     * Builds a HEAD request with JSON Accept and Content-Type headers; no body is attached.
     */
    protected HttpRequest httpHeadRequest(String url) {
        return Unirest.head(url)
                .header("Accept", MediaType.JSON_UTF_8.toString())
                .header("Content-Type", MediaType.JSON_UTF_8.toString());
    }

    protected String getUrlToHost() {
        return settings.getBaseURL();
    }

    @Override
    protected <T, R extends BaseRequest<T>> String makeUrl(String url, R request) {
        // Absolute URLs are handled here; relative ones get the base-class treatment.
        if (request.getUrl().startsWith("http")) {
            // the module's own address (the info call) is taken from base_url
            return StringUtils.startsWith(request.getUrl(), ESMConst.URL) ? getUrlToHost() + StringUtils.removeStart(request.getUrl(), ESMConst.URL) : request.getUrl();
        } else {
            return super.makeUrl(url, request);
        }
    }

    @Override
    protected <T, R extends BaseRequest<T>> RequestBodyEntity createBody(HttpRequestWithBody requestWithBody, R request) {
        if (request instanceof NativeRequest) {
            // The request serialises itself with this helper's Jackson mapper, bypassing the base
            // body logic.
            return ((NativeRequest) request).getBody(getServerMapper().getMapper(), requestWithBody);
        } else {
            return super.createBody(requestWithBody, request);
        }
    }

    /**
     * Every failure is turned into a CRPTException and stored in the report before it is thrown.
     */
    public <T, R extends BaseRequest<T>> T postRequestForObject(R request) throws BaseServerException {
        try {
            // The native post takes no host argument, unlike getRequestForObject, which passes the
            // base URL explicitly.
            return super.postRequestForObjectNative(request);
        } catch (CRPTException e) {
            throw saveExceptionToReport(e);
        } catch (ServerUnavailableException e) {
            // Unavailability keeps the original HTTP status in the new CRPTException.
            throw saveExceptionToReport(new CRPTException("Единый сервисный модуль недоступен", e.getHttpStatus(), true));
        } catch (Exception e) {
            // Any other exception keeps only its message text, so its type is dropped.
            throw saveExceptionToReport(new CRPTException(e.getMessage()));
        }
    }

    public <T, R extends BaseRequest<T>> T getRequestForObject(R request) throws BaseServerException {
        try {
            return super.getRequestForObject(getUrlToHost(), request);
        } catch (CRPTException e) {
            throw saveExceptionToReport(e);
        } catch (ServerUnavailableException e) {
            throw saveExceptionToReport(new CRPTException("Единый сервисный модуль недоступен", e.getHttpStatus(), true));
        } catch (Exception e) {
            throw saveExceptionToReport(new CRPTException(e.getMessage()));
        }
    }

    protected void checkHttpStatus(HttpResponse<String> response) {
        try {
            // Status 514 passes as success, so its body is parsed and its error code judged by
            // callers such as ESMConnectorImpl.cisInfo.
            if (HttpStatus.isSuccess(response.getStatus()) || response.getStatus() == 514) {
                return; // 514 не считается ошибкой статуса
            } else if (response.getStatus() == 401) {
                // A 401 raises RefreshTokenException instead of CRPTException; it is not an
                // IOException, so the catch below does not rewrap it.
                throw new RefreshTokenException("Ошибка авторизации в Едином сервисном модуле\n" +
                        "Проверьте выбранный сертификат в настройках");
            } else if (response.getStatus() == 403) {
                // Prefers the status text known to HttpStatus and falls back to the response's own
                // status text when that is blank.
                throw new CRPTException(StringUtils.defaultIfBlank(HttpStatus.getStatusText(response.getStatus()), response.getStatusText()), response.getStatus());
            } else if (response.getStatus() == 503) {
                throw new CRPTException("Единый сервисный модуль недоступен недоступен\nПопробуйте позднее", response.getStatus(), true);
            } else {
                // Other failures are read as a BaseResponse; errorMessage is used, or description
                // when errorMessage is blank.
                var baseResponse = getServerMapper().getMapper().readValue(response.getBody(), BaseResponse.class);
                throw new CRPTException(StringUtils.defaultIfBlank(baseResponse.getErrorMessage(), baseResponse.getDescription()), detectHttpStatus(baseResponse.getCode(), response.getStatus()), true);
            }
        } catch (IOException e) {
            // An unreadable error body falls back to the status-text message with the HTTP status.
            throw new CRPTException(StringUtils.defaultIfBlank(HttpStatus.getStatusText(response.getStatus()), response.getStatusText()), response.getStatus(), true);
        }
    }

    private int detectHttpStatus(Integer errorCode, int httpStatus) {
        try {
            // Code 0 with status 500 gives 500, code 12 with status 400 gives 12, and a null code
            // fails unboxing and lands in the catch, giving the HTTP status.
            return errorCode == 0 ? httpStatus : errorCode;
        } catch (Exception e) {
            return httpStatus;
        }
    }
}
