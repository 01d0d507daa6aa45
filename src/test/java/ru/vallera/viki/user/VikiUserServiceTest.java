package ru.vallera.viki.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.vallera.pos.user.RoleEntity;
import ru.vallera.pos.user.UserEntity;

/**
 * A user card is "X-" plus the card number, as a barcode or as a magnetic track; built-in roles
 * are found by their guid and their users cannot be deleted or get other rights.
 */
public class VikiUserServiceTest {

    @Test
    public void userCardBarcode() {
        assertTrue(VikiUserService.isVikiCardBarcode("X-000000"));
        assertEquals("000000", VikiUserService.getCardNumberFromRawBarcode("X-000000"));
        assertFalse(VikiUserService.isVikiCardBarcode("4601234567890"));
        assertFalse(VikiUserService.isVikiCardBarcode("X-"));
    }

    @Test
    public void userCardTrackWithSentinels() {
        assertTrue(VikiUserService.isVikiCard(";X-1234?"));
        assertEquals("1234", VikiUserService.getCardNumberFromRawCardNumber(";X-1234?"));
        assertFalse(VikiUserService.isVikiCard(";4601234567890?"));
    }

    @Test
    public void rolesByGuid() {
        assertEquals(VikiUserRole.OWNER, VikiUserRole.getRoleByGuid(-3L));
        assertEquals(VikiUserRole.CUSTOM, VikiUserRole.getRoleByGuid(42L));
        assertEquals(VikiUserRole.ANY_CARD_ADMIN, VikiUserRole.getAnyCardUserRole(true));
        assertEquals(VikiUserRole.ANY_CARD_SUPER, VikiUserRole.getAnyCardUserRole(false));
    }

    @Test
    public void builtInUserIsNotDeletableNorRightsEditable() {
        UserEntity engineer = new UserEntity();
        engineer.setGuid(-1L);
        engineer.setRole(new RoleEntity(VikiUserRole.SERVICE_ENGINEER.getRoleGuid(), "engineer"));
        UserInfo info = new UserInfo(engineer, 0L);
        assertFalse(info.isDeletable());
        assertFalse(info.isHasEditableRights());

        UserEntity cashier = new UserEntity();
        cashier.setGuid(7L);
        cashier.setRole(new RoleEntity(42L, "cashier"));
        UserInfo cashierInfo = new UserInfo(cashier, 0L);
        assertTrue(cashierInfo.isDeletable());
        assertFalse(new UserInfo(cashier, 7L).isDeletable());
    }
}
