package ru.cynelin.start.server.localcrpt.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.localcrpt.CRPTLocalStatuses;

/**
 * Reading the status reply of the local "Честный ЗНАК" module.
 */
public class GetStatusLocalCRPTModuleResponseTest {

    private static GetStatusLocalCRPTModuleResponse read(String json) throws Exception {
        return DefaultServerMapper.getInstance().createAnyData(json, GetStatusLocalCRPTModuleResponse.class);
    }

    @Test
    public void statusIsReadIgnoringCase() throws Exception {
        GetStatusLocalCRPTModuleResponse response = read("{\"status\":\"READY\",\"version\":\"1.2.0-5\",\"requiresDownload\":true}");

        assertEquals(CRPTLocalStatuses.ready, response.getStatus());
        assertEquals("1.2.0-5", response.getVersion());
        assertTrue(response.isRequiresDownload());
    }

    @Test
    public void unknownStatusDoesNotFailTheReply() throws Exception {
        assertEquals(CRPTLocalStatuses.unknown, read("{\"status\":\"rebooting\"}").getStatus());
    }

    @Test
    public void knownErrorCodeGivesFixedText() throws Exception {
        GetStatusLocalCRPTModuleResponse response = read("{\"errorCode\":4010,\"reason\":\"unauthorized\"}");

        assertEquals("Неверные учётные данные. Пользователь не аутентифицирован", response.getMessage());
        assertEquals("other", read("{\"errorCode\":1,\"reason\":\"other\"}").getMessage());
    }
}
