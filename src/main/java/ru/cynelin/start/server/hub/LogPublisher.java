/*
 * Uploads a file with HTTP PUT on a CoreExecutor thread while the calling thread waits for the
 * result. A second executor task keeps testing the interrupter predicate and cancels the upload
 * when it returns true. The request carries the hex MD5 of the file in the ETag header, plus any
 * headers and query parameters the caller supplies, and succeeds only on status 201. Upload
 * failures reach the caller as the original exception. Cancellation and interruption reach it as
 * CancellationException.
 */
package ru.cynelin.start.server.hub;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.DigestUtils;

import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.utils.time.StopTimer;

public class LogPublisher {

    private static final Logger log = LoggerFactory.getLogger(LogPublisher.class);

    /**
     * Header that carries the hex MD5 of the uploaded bytes.
     */
    private static final String MD5_HEADER = "ETag";

    public static void publish(final Path logPath,
                               final String uploadUrl,
                               final Map<String, String> headers,
                               final Map<String, String> queryParameters,
                               final Predicate<Void> interrupter) throws Exception {
        // The callable returns its exception instead of throwing it. task.get then yields it as a
        // value, and it is rethrown below unwrapped rather than inside an ExecutionException.
        Future<Exception> task = CoreExecutor.getExecutor().submit(() ->{
            try {
                publishInner(logPath, uploadUrl, headers, queryParameters);
            } catch (Exception e) {
                return e;
            }
            return null;
        });

        try {
            // The listener is started after submission so it has a Future to cancel.
            initInterruptListener(task, interrupter);

            Exception publishResult = task.get();
            if (publishResult != null) {
                throw publishResult;
            }
        } catch (InterruptedException | CancellationException e) {
            // If the waiting thread is interrupted, the upload is cancelled and the interrupt flag
            // is restored. A cancellation by the listener needs neither. Both cases end in a new
            // CancellationException.
            if (e instanceof InterruptedException) {
                task.cancel(true);
                Thread.currentThread().interrupt();
            }
            throw new CancellationException("Операция прервана");
        }
    }

    private static void publishInner(final Path logPath,
                                     final String uploadUrl,
                                     final Map<String, String> headers,
                                     final Map<String, String> queryParameters) throws Exception {
        StopTimer timer = new StopTimer();
        final byte[] bytes;
        try {
            // The whole file is read into memory, since its MD5 must be known before the body is
            // sent.
            bytes = Files.readAllBytes(logPath);
        } catch (IOException e) {
            log.error("Unable to read log", e);
            throw e;
        }

        final String md5 = DigestUtils.md5DigestAsHex(bytes);
        HttpRequestWithBody request = Unirest.put(uploadUrl).header(MD5_HEADER, md5);
        if (!CollectionUtils.isEmpty(headers)) {
            // Null or empty header and parameter maps are skipped.
            headers.forEach(request::header);
        }
        if (!CollectionUtils.isEmpty(queryParameters)) {
            queryParameters.forEach(request::queryString);
        }

        try {
            HttpResponse<String> response = request.body(bytes).asString();

            // Only 201 counts as success, so 200 or 204 also raise BaseServerException.
            if (response.getStatus() != 201) {
                throw new BaseServerException("Unsuccessful response status " + response.getStatus());
            }
            log.debug("log file exported to {} in {}, file size is {}", uploadUrl, timer.getElapsedTimeAsString(), FileUtils.byteCountToDisplaySize(bytes.length));

        } catch (UnirestException e) {
            // Transport errors from Unirest become BaseServerException, the same type as a bad
            // status.
            throw new BaseServerException("Unable to send request", e);
        }
    }

    private static void initInterruptListener(final Future<Exception> task, final Predicate<Void> interrupter) {
        CoreExecutor.getExecutor().execute(() -> {
            // Runs until the upload finishes or is cancelled, testing the predicate with a null
            // argument on each pass. cancel(true) interrupts the upload thread.
            while (!task.isDone() && !task.isCancelled()) {
                if (interrupter.test(null)) {
                    task.cancel(true);
                }
            }
        });
    }
}
