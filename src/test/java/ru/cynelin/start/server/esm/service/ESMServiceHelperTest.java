package ru.cynelin.start.server.esm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.mashape.unirest.http.HttpResponse;

import org.junit.Test;

import ru.cynelin.server.exceptions.EsmServiceException;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;

/**
 * How the client of the local ESM service reads an unsuccessful reply.
 */
public class ESMServiceHelperTest {

    private final ESMServiceHelper helper = new ESMServiceHelper(new ESMServiceMapper());

    @SuppressWarnings("unchecked")
    private static HttpResponse<String> response(int status, String body) {
        HttpResponse<String> response = mock(HttpResponse.class);
        when(response.getStatus()).thenReturn(status);
        when(response.getStatusText()).thenReturn("Status " + status);
        when(response.getBody()).thenReturn(body);
        return response;
    }

    @Test
    public void successIsAccepted() {
        helper.checkHttpStatus(response(200, "{}"));
        helper.checkHttpStatus(response(204, ""));
    }

    @Test
    public void errorTextAndCodeComeFromBody() {
        try {
            helper.checkHttpStatus(response(409, "{\"error\":{\"code\":17,\"text\":\"Служба уже создана\",\"description\":\"d\"}}"));
            fail();
        } catch (EsmServiceException e) {
            assertEquals("Служба уже создана", e.getMessage());
            assertEquals(17, e.getErrorCode());
            assertEquals(409, e.getHttpStatus());
        }
    }

    @Test
    public void blankTextFallsBackToDescription() {
        try {
            helper.checkHttpStatus(response(500, "{\"error\":{\"code\":3,\"text\":\"\",\"description\":\"Нет ККТ\"}}"));
            fail();
        } catch (EsmServiceException e) {
            assertEquals("Нет ККТ", e.getMessage());
        }
    }

    @Test
    public void unreadableBodyGivesStatusText() {
        try {
            helper.checkHttpStatus(response(503, "not json"));
            fail();
        } catch (ServerUnsuccessfulResponseException e) {
            assertEquals(503, e.getHttpStatus());
            assertEquals("Сервер недоступен", e.getMessage());
        }
    }
}
