package ru.cynelin.start.server.national_catalog;

import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.net.IDN;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.national_catalog.domain.CatalogInfoRequest;
import ru.cynelin.start.server.national_catalog.domain.CatalogInfoResponse;

/**
 * Запрос карточки товара в Национальном каталоге (GET v3/product?gtin=&apikey=). Адрес и ключ API
 * хранятся в crpt.properties: national_catalog_url (по умолчанию апи.национальный-каталог.рф) и
 * national_catalog_apikey.
 */
public class NationalCatalogConnectorImpl implements NationalCatalogConnector {

    static final String URL_KEY = "national_catalog_url";
    static final String API_KEY = "national_catalog_apikey";
    private static final String PRODUCTION_URL = "https://" + IDN.toASCII("апи.национальный-каталог.рф");

    private final SafeConfiguration config;
    private final AbstractServerHelper helper;

    public NationalCatalogConnectorImpl() {
        this.config = SettingsManager.getSettings(CRPTSettings.class).getConfig();
        this.helper = new AbstractServerHelper() {
            @Override
            protected HttpRequestWithBody httpPostRequest(String url) {
                return Unirest.post(url).header("Content-Type", MediaType.JSON_UTF_8.toString());
            }

            @Override
            protected HttpRequest httpGetRequest(String url) {
                return Unirest.get(url).header("Accept", MediaType.JSON_UTF_8.toString());
            }

            @Override
            protected String getUrlToHost() {
                return StringUtils.removeEnd(config.getString(URL_KEY, PRODUCTION_URL), "/");
            }
        };
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public CatalogInfoResponse getCatalogInfo(String barcode) {
        String apikey = StringUtils.trimToNull(config.getString(API_KEY));
        if (apikey == null) {
            throw new BaseServerException("Не задан ключ API Национального каталога (" + API_KEY + " в crpt.properties)");
        }
        return helper.getRequestForObject(new CatalogInfoRequest(barcode, apikey));
    }
}
