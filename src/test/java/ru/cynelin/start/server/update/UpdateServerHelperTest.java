package ru.cynelin.start.server.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.mashape.unirest.http.HttpResponse;

import org.junit.Test;

import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;

/**
 * How the update server client reads an unsuccessful reply.
 */
public class UpdateServerHelperTest {

    private final UpdateServerHelper helper = new UpdateServerHelper();

    @SuppressWarnings("unchecked")
    private static HttpResponse<String> response(int status, String body) {
        HttpResponse<String> response = mock(HttpResponse.class);
        when(response.getStatus()).thenReturn(status);
        when(response.getBody()).thenReturn(body);
        return response;
    }

    @Test
    public void errorBodyGivesServerMessageAndStatus() {
        try {
            helper.checkHttpStatus(response(400, "{\"message\":\"Нет лицензии\",\"status\":402}"));
            fail();
        } catch (ServerUnsuccessfulResponseException e) {
            assertEquals("Нет лицензии", e.getMessage());
            assertEquals(402, e.getHttpStatus());
        }
    }

    @Test
    public void unreadableErrorBodyKeepsHttpStatus() {
        try {
            helper.checkHttpStatus(response(502, "<html>Bad gateway</html>"));
            fail();
        } catch (ServerUnsuccessfulResponseException e) {
            assertEquals(502, e.getHttpStatus());
        }
    }
}
