package ru.cynelin.start.server.kabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.mashape.unirest.http.HttpResponse;

import org.junit.Test;

import ru.vallera.pos.egais.exceptions.KabinetException;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;

/**
 * How the cabinet client reads an unsuccessful reply.
 */
public class KabinetServerHelperTest {

    private final KabinetServerHelper helper = new KabinetServerHelper(5, 5);

    @SuppressWarnings("unchecked")
    private static HttpResponse<String> response(int status, String body) {
        HttpResponse<String> response = mock(HttpResponse.class);
        when(response.getStatus()).thenReturn(status);
        when(response.getBody()).thenReturn(body);
        return response;
    }

    @Test
    public void okAndCreatedAreAccepted() {
        helper.checkHttpStatus(response(200, "{}"));
        helper.checkHttpStatus(response(201, "{}"));
    }

    @Test
    public void wrongCredentialsGiveFixedMessage() {
        try {
            helper.checkHttpStatus(response(401, "{\"message\":\"ignored\"}"));
            fail();
        } catch (KabinetException e) {
            assertEquals("Неверное имя пользователя", e.getMessage());
            assertEquals(401, e.getStatus());
        }
    }

    @Test
    public void forbiddenCarriesServerMessageAndStatus() {
        try {
            helper.checkHttpStatus(response(403, "{\"message\":\"Касса заблокирована\",\"status\":423}"));
            fail();
        } catch (KabinetException e) {
            assertEquals("Касса заблокирована", e.getMessage());
            assertEquals(423, e.getStatus());
        }
    }

    @Test
    public void otherStatusesAreUnsuccessful() {
        try {
            helper.checkHttpStatus(response(204, ""));
            fail();
        } catch (ServerUnsuccessfulResponseException e) {
            assertEquals(204, e.getHttpStatus());
        }
    }
}
