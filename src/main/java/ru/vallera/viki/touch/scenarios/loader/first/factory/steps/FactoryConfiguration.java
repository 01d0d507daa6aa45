/*
 * Opens a test session on a factory server when constructed, posting the product barcode and
 * factory number as JSON to /test/start and keeping the parsed reply, which the getters for the
 * device, required fields and tested state read from. Later calls reuse the same HTTP client and
 * timeouts: finishTest posts the result to /test/finish, requestActivationKey posts part and
 * serial numbers to /1c/get_activation_key, and the download methods fetch files from /download/
 * into a temporary folder. Any non-200 reply becomes a ClientProtocolException whose text is the
 * server's "message" JSON field or the HTTP reason phrase. The public HTTP methods map that to
 * FactoryConfigurationException with false as the second argument and other I/O failures with
 * true; downloads wrap any failure in FactoryStepException.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.VikiProduct;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.factory.data.KeyActivationRequest;
import ru.vallera.viki.factory.data.KeyActivationResponse;
import ru.vallera.viki.factory.data.TestResult;
import ru.vallera.viki.factory.data.TestSessionID;
import ru.vallera.viki.factory.data.TestStartResponse;
import ru.vallera.viki.factory.data.entities.FieldID;
import ru.vallera.viki.factory.data.entities.ProducedDevice;
import ru.vallera.viki.factory.data.entities.StepID;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryConfigurationException;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.start.services.commandline.CommandLine;

/**
 * Интерфейс подключения к конфигурации завода
 */
public class FactoryConfiguration
{

    // базовый каталог для скачиваемой прошивки
    private final Path firmWareCatalog = StartConstants.TEMP_CATALOG.resolve("tmp_factory");

    // путь к файлу для задания заводского номера и кода партии
    private final String kslPath = SystemUtils.IS_OS_WINDOWS ? "ksl_windows" : "ksl";

    // адрес загрузки файла для задания заводского номера и кода партии
    private final String kslUrl = SystemUtils.IS_OS_WINDOWS ? "ksl.exe" : "ksl";

    // данные о запущенном тестировании
    private final TestStartResponse startResponse;

    private final String factoryServer;

    /**
     * Shared by the start, finish and activation-key POSTs; downloads build their own longer
     * config.
     */
    private final RequestConfig postConfig;

    /**
     * One client serves every POST of this object; it is never closed here.
     */
    private final CloseableHttpClient httpClient;

    /**
     * Milliseconds, as RequestConfig expects, so 10000 is ten seconds.
     */
    private static final int REQUEST_TIMEOUT = 10000;

    /**
     * Главный метод для тестирования
     */
    public static void main(String[] args)
    {
        // Manual run: builds a minimal StepResult with only product and factory number, which is
        // all the constructor reads, then prints the object.
        StepResult stepResult = new StepResult();
        stepResult.setProduct(VikiProduct.TOWER_10_K);
        stepResult.setFactoryNumber("001369");

        FactoryConfiguration factoryConfiguration = null;
        try {
            factoryConfiguration = new FactoryConfiguration(stepResult, "192.168.247.85:8089");
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(factoryConfiguration);
    }

    public FactoryConfiguration(StepResult stepResult, String factoryServer)
    {
        this.factoryServer = factoryServer;

        // All three limits are 10000 ms: waiting for a pooled connection, connecting, and silence
        // on the socket.
        postConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(REQUEST_TIMEOUT)
                .setSocketTimeout(REQUEST_TIMEOUT)
                .setConnectTimeout(REQUEST_TIMEOUT)
                .build();

        httpClient = HttpClients.createDefault();

        HttpPost post = new HttpPost("http://" + factoryServer + "/test/start");
        post.setConfig(postConfig);

        // The barcode and factory number pair names the session; finishTest rebuilds the same pair
        // so the server can match the finish to this start.
        TestSessionID sessionID = new TestSessionID(stepResult.getProduct().getBarcode(), stepResult.getFactoryNumber());

        Gson gson = new Gson();
        Type type = new TypeToken<TestSessionID>() {
        }.getType();
        HttpEntity startTestRequestEntity = EntityBuilder.create()
                .setText(gson.toJson(sessionID, type))
                .setContentType(ContentType.APPLICATION_JSON)
                .build();
        post.setEntity(startTestRequestEntity);

        // The status is checked before parsing, so an error body is never read as a
        // TestStartResponse; a reply with no body yields null.
        ResponseHandler<TestStartResponse> responseHandler = (response) -> {
            checkErrorStatus(response);
            HttpEntity entity = response.getEntity();
            return entity == null ? null : gson.fromJson(EntityUtils.toString(entity), new TypeToken<TestStartResponse>() {}.getType());
        };

        try
        {
            // The network call runs inside the constructor, so a failed start leaves no object;
            // the handler's ClientProtocolException arrives in the first catch.
            this.startResponse = httpClient.execute(post, responseHandler);
        } catch (ClientProtocolException e)
        {
            // Protocol and status errors, including non-200 replies from checkErrorStatus, get
            // false as the second argument.
            throw new FactoryConfigurationException(e.getMessage(), false);
        } catch (IOException e)
        {
            // Other I/O failures, such as timeouts or refused connections, get true.
            throw new FactoryConfigurationException(e.getMessage(), true);
        }
    }

    private void checkErrorStatus(HttpResponse response) throws IOException
    {
        // Only exactly 200 passes; 201 or 204 are treated as errors too.
        if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
        {
            throw new ClientProtocolException(getErrorMessage(response));
        }
    }

    private static String getErrorMessage(HttpResponse response) throws IOException
    {
        // The body is read fully into a string; with no body, resp stays null and parsing is
        // skipped.
        String resp =  response.getEntity() != null ? EntityUtils.toString(response.getEntity()) : null;

        // For a body {"message":"Not found"} this returns "Not found"; for a non-JSON body parsing
        // gives null and the reason phrase is used instead.
        Map<String, String> res = getResponseFromJSON(resp);
        if (res != null && res.containsKey("message"))
        {
            return res.get("message");
        }
        return response.getStatusLine().getReasonPhrase();
    }

    /**
     * @return true, если у устройства уже был зафиксирован шаг тестирования
     */
    public boolean isAlreadyTested()
    {
        // True when the device's step map already has a TEST entry, whatever value it holds.
        return getProducedDevice().getSteps().containsKey(StepID.TEST);
    }

    /**
     * @return перечень полей, требующих заполнения для тестирования устройства
     */
    public Map<FieldID, String> getRequiredTestFields()
    {
        return startResponse.getRequiredTestFields();
    }

    /**
     * @return устройство, указанное в отсканированном ШК
     */
    public ProducedDevice getProducedDevice()
    {
        return startResponse.getProducedDevice();
    }

    /**
     * Выполнение завершения сессии тестирования
     */
    public void finishTest(StepResult stepResult)
    {
        // Carries the session key, operator card and required field values filled during testing.
        TestResult result = new TestResult();
        result.setSessionID(new TestSessionID(stepResult.getProduct().getBarcode(), stepResult.getFactoryNumber()));
        result.setOperatorCard(stepResult.getCard());
        result.setRequiredFields(stepResult.getRequiredFields());


        HttpPost post = new HttpPost("http://" + factoryServer + "/test/finish");
        post.setConfig(postConfig);

        Gson gson = new Gson();
        Type type = new TypeToken<TestResult>() {
        }.getType();
        HttpEntity startTestRequestEntity = EntityBuilder.create()
                .setText(gson.toJson(result, type))
                .setContentType(ContentType.APPLICATION_JSON)
                .build();
        post.setEntity(startTestRequestEntity);

        HttpClientContext context = HttpClientContext.create();
        ResponseHandler<Void> responseHandler = (response) -> {
            checkErrorStatus(response);
            // The body is consumed even though it is ignored, so the shared client can reuse the
            // connection.
            EntityUtils.consume(response.getEntity());
            return null;
        };
        try
        {
            httpClient.execute(post, responseHandler, context);
            return;
        } catch (ClientProtocolException e)
        {
            throw new FactoryConfigurationException(e.getMessage(), false);
        } catch (IOException e)
        {
            throw new FactoryConfigurationException(e.getMessage(), true);
        }
    }


    /**
     * Скачать файл из заданного URL
     * @param target Путь к файлу для загрузки
     * @param url URL загрузки файла
     * @throws IOException
     */
    private static void downloadFile(Path target, String url) throws IOException {

        HttpGet request = new HttpGet(url);

        // Downloads allow 30000 ms for pooled connection and socket reads but only 1000 ms to
        // connect: 10000 * 1 / 10 with integer arithmetic.
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(REQUEST_TIMEOUT * 3)
                .setSocketTimeout(REQUEST_TIMEOUT * 3)
                .setConnectTimeout(REQUEST_TIMEOUT * 1/10)
                .build();
        request.setConfig(requestConfig);


        // A separate client per download, closed by try-with-resources, unlike the shared
        // httpClient.
        try (CloseableHttpClient httpclient = HttpClients.custom().build())
        {
            HttpClientContext context = HttpClientContext.create();
            HttpResponse resp = httpclient.execute(request, context);

            HttpEntity entity = resp.getEntity();
            int status = resp.getStatusLine().getStatusCode();
            // Checked before the file is opened, so an error reply never creates or truncates the
            // target.
            if(status != HttpStatus.SC_OK)
            {
                throw new ClientProtocolException(getErrorMessage(resp));
            }

            File file = target.toAbsolutePath().toFile();

            try(FileOutputStream localFileStream = new FileOutputStream(file)) {
                // A 1 MiB buffer; each read may fill only part of it, so just sizeOfChunk bytes
                // are written.
                byte[] buffer = new byte[1024*1024];
                int sizeOfChunk;
                while ((sizeOfChunk = entity.getContent().read(buffer)) != -1) {
                    localFileStream.write(buffer, 0, sizeOfChunk);
                }
            }
        }
    }

    private static Map<String, String> getResponseFromJSON(String response)
    {
        // Null or empty input returns null without calling Gson.
        if(StringUtils.isNotEmpty(response))
        {
            try
            {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                return gson.fromJson(response, type);
            } catch(Exception e) {
                // Any parse failure, such as a JSON array or a non-string value, gives null so
                // callers fall back to the reason phrase.
                return null;
            }
        }
        return null;
    }



    /**
     * Скачать файл с биосом
     * @param article артикул продукта
     * @return путь к файлу с биосом
     */
    public Path downloadBiosFile(String article)
    {
        String biosPath = "fmbios.bin";
        // The article becomes the last path segment, for example article X gives /download/bios/X,
        // always saved as fmbios.bin.
        return downloadFile("bios/" + article, biosPath);
    }

    /**
     * Скачать файл для задания заводского номера и кода партии
     * @return путь к скачанному файлу
     */
    public Path downloadKSLFile()
    {
        // On Windows requests ksl.exe and saves it as ksl_windows; elsewhere both names are ksl.
        return downloadFile(kslUrl, kslPath);
    }

    /**
     * Скачать архив для активации лицензии под Windows
     * @return путь к скачанному архиву
     */
    public Path downloadWindowsActivatorFile()
    {
        String windowsActivatorPath = "windows-activator.zip";
        return downloadFile("windows-activator", windowsActivatorPath);
    }

    /**
     * Скачивает файл по заданному request
     * @param request путь к файлу в заданном сервисе завода
     * @param fileName имя сохраняемого файла
     * @return путь к скачанному файлу
     */
    private Path downloadFile(String request, String fileName)
    {
        // The request string is appended unchanged, so it may contain further path segments.
        String url = "http://" + factoryServer + "/download/" + request;
        try
        {
            // Creates the temp subfolder and any missing parents; a folder that already exists is
            // not an error.
            Files.createDirectories(firmWareCatalog);
            Path result = firmWareCatalog.resolve(fileName);

            // Removes the copy from an earlier run first, so a failed download cannot leave that
            // old file behind.
            Files.deleteIfExists(result);
            downloadFile(result, url);
            // On Linux the file is made executable and writable for all through the CommandLine
            // bean, with 1000L as the second argument.
            if (SystemUtils.IS_OS_LINUX) {
                CommandLine commandLine = VikiBundleManager.getBean(CommandLine.class);
                commandLine.execCommand("chmod 777 "+result.toAbsolutePath(),1000L);
            }
            return result;
        } catch (Exception e)
        {
            // Every failure, including folder creation, HTTP status and chmod, becomes one message
            // naming the URL.
            throw new FactoryStepException("Невозможно скачать файл " + url + " (" + e.getMessage() + ")");
        }
    }

    /**
     * Получить ключ активации
     * @return ключ активации
     */
    public String requestActivationKey(StepResult stepResult)
    {
        HttpPost post = new HttpPost("http://" + factoryServer + "/1c/get_activation_key");
        post.setConfig(postConfig);

        // Requires a StepResult that already holds the produced device, as set by the
        // configuration step.
        KeyActivationRequest request = new KeyActivationRequest(stepResult.getProducedDevice().getProduct().getPartNumber(),
                stepResult.getProducedDevice().getSerialNumber());

        Gson gson = new Gson();
        Type type = new TypeToken<KeyActivationRequest>() {
        }.getType();
        HttpEntity startTestRequestEntity = EntityBuilder.create()
                .setText(gson.toJson(request, type))
                .setContentType(ContentType.APPLICATION_JSON)
                .build();
        post.setEntity(startTestRequestEntity);

        ResponseHandler<KeyActivationResponse> responseHandler = (response) -> {
            checkErrorStatus(response);
            HttpEntity entity = response.getEntity();
            return entity == null ? null : gson.fromJson(EntityUtils.toString(entity), new TypeToken<KeyActivationResponse>() {}.getType());
        };

        try
        {
            KeyActivationResponse response = httpClient.execute(post, responseHandler);
            // The key field of the parsed reply is returned as is.
            return response.getKey();
        } catch (ClientProtocolException e)
        {
            throw new FactoryConfigurationException(e.getMessage(), false);
        } catch (IOException e)
        {
            throw new FactoryConfigurationException(e.getMessage(), true);
        }

    }


}
