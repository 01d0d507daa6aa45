/*
 * Talks to the local marking module over HTTP with JSON requests, built on the shared server
 * helper. Each request, each response and each wrapped failure is appended to an optional report
 * history, which is kept only once one of the initReportData methods has set it. Headers go into
 * the history filtered and with masked values. Non-200 replies become typed exceptions: 404 means
 * the module lacks the endpoint, and other errors carry the module's message, a status and the EDO
 * setting that allows skipping the mark-code check on sale.
 */
package ru.cynelin.localcrpt;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.BaseRequest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.lang.V;
import ru.cynelin.localcrpt.exception.ConfiguredLocalCRPTDatabaseException;
import ru.cynelin.localcrpt.exception.WrongApiVersionException;
import ru.cynelin.localcrpt.json.CRPTLocalServerMapper;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.server.crpt.HistoryData;
import ru.cynelin.server.crpt.HistoryType;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.crpt.domain.NativeResponse;
import ru.cynelin.start.server.crpt.settings.CRPTLocalModuleSettings;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.localcrpt.domain.BaseResponse;
import ru.cynelin.utils.time.StopTimer;

public class CRPTLocalServerHelper extends AbstractServerHelper {

    /**
     * Held statically, so all instances share the one settings object read at class load;
     * getUrlToHost builds the address from it.
     */
    private static final CRPTLocalModuleSettings crptLocalModuleSettings = SettingsManager.getSettings(CRPTLocalModuleSettings.class);
    /**
     * Null until initReportData is called; while null, no request, response or error history is
     * recorded.
     */
    private CRPTReportData reportData;
    /**
     * Supplies the skip flag put into wrapped module errors.
     */
    private final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);


    /**
     * Uses the local-module JSON mapper by default.
     */
    public CRPTLocalServerHelper() {
        this(new CRPTLocalServerMapper());
    }

    public CRPTLocalServerHelper(DefaultServerMapper mapper) {
        super(mapper);
    }

    /**
     * Starts a fresh report for the given operation with a fixed file name, header and localized
     * button caption, replacing any report held before.
     */
    public void initReportData(String operation) {
        this.reportData = new CRPTReportData(operation)
                .setFileName("Отчет_ЛМЧЗ.docx")
                .setReportHeader("Отчёт о вызове локального модуля «Честный ЗНАК»")
                .setButtonCaption(V.L("Common.Buttons.LMCZReport"));
    }

    public void initReportData(CRPTReportData reportData) {
        this.reportData = reportData;
    }

    public CRPTReportData getReportData() {
        return reportData;
    }

    /**
     * Records the outgoing request before handing it to the base class, so the history shows it
     * even if the call then fails. The entry holds the body, method and URL, plus the headers kept
     * by filterHeader with values passed through maskValue.
     */
    protected String getResponseAsString(BaseRequest request, String requestName) {
        HttpRequest httpRequest = request.getHttpRequest();
        if (reportData != null) {
            reportData.getHistory().add(new HistoryData(HistoryType.REQUEST, formatRequestBody(request))
                    .setMethod(httpRequest.getHttpMethod())
                    .setHeaders(httpRequest.getHeaders().entrySet().stream()
                            .filter(this::filterHeader)
                            .map(e -> e.getKey() + " = " + maskValue(e.getKey(), e.getValue()))
                            .collect(Collectors.joining("\n")))
                    .setUrl(httpRequest.getUrl()));
        }
        return super.getResponseAsString(request, requestName, false);
    }

    /**
     * Appends the exception to the report when one exists and returns it unchanged, so callers can
     * write throw saveExceptionToReport(...).
     */
    protected CRPTException saveExceptionToReport(CRPTException exception) {
        if (reportData != null) {
            reportData.getHistory().add(new HistoryData(exception));
        }
        return exception;
    }

    @Override
    protected String logAndCheckStatus(String requestName, StopTimer timer, @NotNull HttpResponse<String> response) {
        // Records the reply body as pretty JSON, the filtered and masked headers, the status and
        // the elapsed time before the base class checks it, so failed replies are in the history
        // too.
        if (reportData != null) {
            reportData.getHistory().add(new HistoryData(HistoryType.RESPONSE, prettyJSON(response.getBody()))
                    .setHeaders(response.getHeaders().entrySet().stream()
                            .filter(this::filterHeader)
                            .map(e -> e.getKey() + " = " + maskValue(e.getKey(), e.getValue()))
                            .collect(Collectors.joining("\n")))
                    .setHttpStatus(response.getStatus())
                    .setDuration(timer.getElapsed()));
        }
        return super.logAndCheckStatus(requestName, timer, response);
    }

    /**
     * Both Accept and Content-Type are set to JSON in UTF-8.
     */
    public HttpRequestWithBody httpPostRequest(String url) {
        return Unirest.post(url)
                .header("Accept", MediaType.JSON_UTF_8.toString())
                .header("Content-Type", MediaType.JSON_UTF_8.toString());
    }

    /**
     * Wraps base GET failures, and both wrapped kinds are added to the report. Unavailable-server
     * and module errors become a ConfiguredLocalCRPTDatabaseException carrying the EDO skip flag,
     * with status 408 given the localized bad-URL text. Anything else becomes a plain
     * CRPTException with the same message.
     */
    @Override
    public <T, R extends ru.cynelin.domain.BaseRequest<T>> T getRequestForObject(R request)
            throws BaseServerException {
        try {
            return super.getRequestForObject(request);
        } catch (WrongApiVersionException e) {
           // Caught first so the generic Exception clause below does not rewrap it, and it is not
           // added to the report.
           throw e;
        }  catch (ServerUnavailableException | ConfiguredLocalCRPTDatabaseException e) {
            throw saveExceptionToReport(new ConfiguredLocalCRPTDatabaseException(
                    e.getHttpStatus() == 408 ? V.L("Settings.CRPTLocalModuleErrorURLDescription")
                            : e.getMessage(), e.getHttpStatus(), edoSettings.isCanSkipCheckMarkCodeOnSale()));
        } catch (Exception e) {
            throw saveExceptionToReport(new CRPTException(e.getMessage()));
        }
    }

    /**
     * Calls the base POST directly, without the wrapping and report entries that
     * postRequestForObject adds.
     */
    protected  <T, R extends ru.cynelin.domain.BaseRequest<T>> T postRequestForObjectNative(R request)
            throws BaseServerException {
        return super.postRequestForObject(request);
    }

    /**
     * Same error mapping as getRequestForObject, applied to POST.
     */
    @Override
    public <T, R extends ru.cynelin.domain.BaseRequest<T>> T postRequestForObject(R request)
            throws BaseServerException {
        try {
            return super.postRequestForObject(request);
        } catch (WrongApiVersionException e) {
            throw e;
        }  catch (ServerUnavailableException | ConfiguredLocalCRPTDatabaseException e) {
            throw saveExceptionToReport(new ConfiguredLocalCRPTDatabaseException(
                    e.getHttpStatus() == 408 ? V.L("Settings.CRPTLocalModuleErrorURLDescription")
                            : e.getMessage(), e.getHttpStatus(), edoSettings.isCanSkipCheckMarkCodeOnSale()));
        } catch (Exception e) {
            throw saveExceptionToReport(new CRPTException(e.getMessage()));
        }
    }

    /**
     * Example: 401 gives the localized settings error without the skip flag, and 404 gives
     * WrongApiVersionException. A 500 whose body has errorCode 0 keeps status 500, while a
     * non-zero errorCode replaces it.
     */
    protected void checkHttpStatus(HttpResponse<String> response) {
        if (response.getStatus() == 200) {
            return;
        }
        if (response.getStatus() == 401) {
            throw new ConfiguredLocalCRPTDatabaseException(V.L("Settings.CRPTLocalModuleErrorDescription"), response.getStatus());
        }
        // the local module does not know the requested endpoint
        if (response.getStatus() == 404) {
            throw new WrongApiVersionException();
        }
        try {
            BaseResponse baseResponse = getServerMapper().getMapper().readValue(response.getBody(), BaseResponse.class);
            // The module's message is used, falling back to its reason when the message is blank.
            throw new ConfiguredLocalCRPTDatabaseException(
                    StringUtils.defaultIfBlank(baseResponse.getMessage(), baseResponse.getReason()),
                    detectHttpStatus(Integer.valueOf(baseResponse.getErrorCode()), response.getStatus()),
                    edoSettings.isCanSkipCheckMarkCodeOnSale());
        } catch (ConfiguredLocalCRPTDatabaseException e) {
            // Rethrown so the catch below does not replace the parsed message with the generic
            // crash text.
            throw e;
        } catch (Exception e) {
            // the error body could not be read
            throw new ConfiguredLocalCRPTDatabaseException(V.L("Settings.CRPTLocalModuleCrashError"),
                    response.getStatus(), edoSettings.isCanSkipCheckMarkCodeOnSale());
        }
    }

    /**
     * Returns the module's own code unless it is 0, in which case the HTTP status is used. A null
     * code fails on unboxing and also falls back to the HTTP status: (0, 500) gives 500, (3, 500)
     * gives 3.
     */
    private int detectHttpStatus(Integer errorCode, int httpStatus) {
        try {
            return errorCode == 0 ? httpStatus : errorCode;
        } catch (Exception e) {
            return httpStatus;
        }
    }

    public HttpRequest httpGetRequest(String url) {
        return Unirest.get(url)
                .header("Accept", MediaType.JSON_UTF_8.toString())
                .header("Content-Type", MediaType.JSON_UTF_8.toString());
    }

    protected String getUrlToHost() {
        return "http://" + crptLocalModuleSettings.getServerHost() + ":" + crptLocalModuleSettings.getLocalCRPTModulePort();

    }

    @Override
    protected <T> T createResponseObject(String response, Class<T> tClass) throws InstantiationException, IllegalAccessException, IOException {
        // Chooses by target type: String or any supertype of it returns the raw body.
        // NativeResponse subclasses are built through their no-argument constructor and fill
        // themselves from the body with the mapper. All other types go to the base mapping.
        if (tClass.isAssignableFrom(String.class)) {
            return (T) response;
        }
        if (NativeResponse.class.isAssignableFrom(tClass)) {
            NativeResponse nativeResponse = (NativeResponse) tClass.newInstance();
            return (T) nativeResponse.fill(getServerMapper().getMapper(),response);
        }

        return super.createResponseObject(response, tClass);
    }
}
