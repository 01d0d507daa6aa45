package ru.cynelin.start.server.update.domain.update_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.cynelin.semver.Version;
import ru.cynelin.start.server.DefaultServerMapper;

/**
 * Mapping of the update server's patch list, and the equality used to tell whether the update
 * already downloaded is still the one offered.
 */
public class PatchResponseDataTest {

    private static final String REPLY = "{\"patches\":[{\"file\":{\"size\":1536,\"md5\":\"abc\",\"path\":\"start/5.1.0.zip\","
            + "\"url\":\"http://127.0.0.1/start/5.1.0.zip\"},\"version\":{\"from\":\"5.0.3\",\"to\":\"5.1.0-12\"}}],"
            + "\"description\":{\"notificationText\":\"Доступна 5.1\",\"info\":[{\"header\":\"Новое\",\"content\":[\"Пункт\"]}]},"
            + "\"hasForbidden\":true}";

    private static PatchResponseData read(String json) throws Exception {
        return DefaultServerMapper.getInstance().createAnyData(json, PatchResponseData.class);
    }

    @Test
    public void replyIsMapped() throws Exception {
        PatchResponseData data = read(REPLY);

        PatchData patch = data.getPatches().get(0);
        assertEquals(1536, patch.getFile().getSize());
        assertEquals(Version.of(5, 0, 3), patch.getVersion().getFrom());
        assertEquals(Version.of("5.1.0-12"), patch.getVersion().getTo());
        assertEquals("Доступна 5.1", data.getDescription().getNotificationText());
        assertEquals("Пункт", data.getDescription().getInfo().get(0).getContent().get(0));
        assertTrue(data.isHasForbidden());
    }

    @Test
    public void repliesWithSamePatchesAreEqual() throws Exception {
        assertEquals(read(REPLY), read(REPLY.replace("Доступна 5.1", "Другой текст")));
        assertNotEquals(read(REPLY), read(REPLY.replace("\"md5\":\"abc\"", "\"md5\":\"def\"")));
    }
}
