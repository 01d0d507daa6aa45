package ru.vallera.pos.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.EnumSet;

import org.junit.Test;

import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiRight;

/**
 * Copying a user keeps only the name (as "a copy of") and the rights; the tab number is the next free one
 * and card and PIN stay empty. A user without rights gets all cashier rights.
 */
public class VikiUserSaverTest {

    @Test
    public void duplicateKeepsNameAndRightsOnly() {
        UsersDAO dao = mock(UsersDAO.class);
        when(dao.getNextTabNum()).thenReturn("7");
        UserInfo original = new UserInfo().setName("Иванов").setTabNum("3").setRights(EnumSet.of(VikiRight.SALE, VikiRight.REFUND));
        original.setCardNumber("1234");
        original.setPin("1111");

        UserInfo copy = new VikiUserSaver(dao).duplicateUser(original);

        assertEquals("Копия Иванов", copy.getName());
        assertEquals("7", copy.getTabNum());
        assertEquals(EnumSet.of(VikiRight.SALE, VikiRight.REFUND), copy.getRights());
        assertNull(copy.getCardNumber());
        assertNull(copy.getPin());
        assertEquals("3", original.getTabNum());
    }

    @Test
    public void userWithoutRightsGetsCashierRights() {
        UsersDAO dao = mock(UsersDAO.class);
        when(dao.getNextTabNum()).thenReturn("8");
        when(dao.getAllCashierRights()).thenReturn(EnumSet.of(VikiRight.SALE));

        UserInfo stub = new VikiUserSaver(dao).createUserStub(new UserInfo().setName("Петров"));

        assertEquals(EnumSet.of(VikiRight.SALE), stub.getRights());
        assertEquals("8", stub.getTabNum());
    }
}
