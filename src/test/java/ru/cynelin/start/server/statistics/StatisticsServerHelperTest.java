package ru.cynelin.start.server.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.mashape.unirest.http.HttpResponse;

import org.junit.Test;

import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.hub.domain.HubResponseResult;

/**
 * The statistics server answers 200 even for a rejected report; the result in the body decides.
 */
public class StatisticsServerHelperTest {

    private final StatisticsServerHelper helper = new StatisticsServerHelper();

    @SuppressWarnings("unchecked")
    private static HttpResponse<String> response(int status, String body) {
        HttpResponse<String> response = mock(HttpResponse.class);
        when(response.getStatus()).thenReturn(status);
        when(response.getBody()).thenReturn(body);
        return response;
    }

    @Test
    public void okResultIsAccepted() {
        helper.checkHttpStatus(response(200, "{\"result\":\"OK\"}"));
    }

    @Test
    public void failureResultInBodyIsAHubError() {
        try {
            helper.checkHttpStatus(response(200, "{\"result\":\"REQUEST_FAILURE\"}"));
            fail();
        } catch (HubServerException e) {
            assertEquals(HubResponseResult.REQUEST_FAILURE.getMessage(), e.getMessage());
        }
    }

    @Test
    public void unknownResultOrUnreadableBodyCountAsStatus500() {
        for (String body : new String[]{"{\"result\":\"SOMETHING_NEW\"}", "<html/>"}) {
            try {
                helper.checkHttpStatus(response(200, body));
                fail(body);
            } catch (ServerUnsuccessfulResponseException e) {
                assertEquals(500, e.getHttpStatus());
            }
        }
    }

    @Test
    public void otherHttpStatusIsKept() {
        try {
            helper.checkHttpStatus(response(404, ""));
            fail();
        } catch (ServerUnsuccessfulResponseException e) {
            assertEquals(404, e.getHttpStatus());
        }
    }
}
