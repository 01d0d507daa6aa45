package ru.vallera.pos.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.EnumSet;

import org.junit.Test;

import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.user.RoleEntity;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.viki.user.UserLoginResult;
import ru.vallera.viki.user.VikiRight;

/**
 * The logged-in user's rights are the rights of the role: login sets them, another login replaces
 * them, logout and refused logins leave none.
 */
public class UserServiceImplTest {

    private final UsersDAO dao = mock(UsersDAO.class);
    private final TechProcessEvents events = mock(TechProcessEvents.class);
    private final UserServiceImpl service = new UserServiceImpl(dao, events);

    private UserEntity user(long guid, String pin, boolean blocked, VikiRight... rights) {
        RoleEntity role = new RoleEntity(100 + guid, "role " + guid);
        role.setRights(rights.length == 0 ? EnumSet.noneOf(VikiRight.class) : EnumSet.of(rights[0], rights));
        UserEntity user = new UserEntity();
        user.setGuid(guid);
        user.setPasswordUnique(pin);
        user.setBlocked(blocked);
        user.setRole(role);
        when(dao.getUserByPassword(pin)).thenReturn(user);
        return user;
    }

    @Test
    public void loginGivesExactlyTheRightsOfTheRole() {
        UserEntity cashier = user(1, "1111", false, VikiRight.SALE, VikiRight.REFUND);

        assertEquals(UserLoginResult.LOGGED, service.loginByPin("1111").getLoginResult());
        assertTrue(service.checkUserRight(VikiRight.SALE));
        assertFalse(service.checkUserRight(VikiRight.SETTINGS));
        assertTrue(service.checkUserRights(EnumSet.of(VikiRight.SALE, VikiRight.REFUND)));
        assertFalse(service.checkUserRights(EnumSet.of(VikiRight.SALE, VikiRight.SETTINGS)));
        assertTrue(service.checkUserRights(EnumSet.noneOf(VikiRight.class)));
        verify(events).eventUserLogin(cashier);
    }

    @Test
    public void anotherUserReplacesTheRights() {
        user(1, "1111", false, VikiRight.SALE);
        user(2, "2222", false, VikiRight.SETTINGS);
        service.loginByPin("1111");

        assertEquals(UserLoginResult.RELOGGED, service.loginByPin("2222").getLoginResult());
        assertTrue(service.checkUserRight(VikiRight.SETTINGS));
        assertFalse(service.checkUserRight(VikiRight.SALE));
    }

    @Test
    public void sameUserAgainAsksForLogoutAndLogoutDropsTheRights() {
        UserEntity cashier = user(1, "1111", false, VikiRight.SALE);
        service.loginByPin("1111");

        assertEquals(UserLoginResult.LOGOUT, service.loginByPin("1111").getLoginResult());
        assertTrue(service.checkUserRight(VikiRight.SALE));
        service.logout();
        assertFalse(service.checkUserRight(VikiRight.SALE));
        verify(events).eventUserLogout(cashier);
    }

    @Test
    public void blockedOrUnknownUserGetsNoRights() {
        user(3, "3333", true, VikiRight.SALE);

        assertEquals(UserLoginResult.DENIED, service.loginByPin("3333").getLoginResult());
        assertEquals(UserLoginResult.DENIED, service.loginByPin("9999").getLoginResult());
        assertFalse(service.checkUserRight(VikiRight.SALE));
        verify(events).eventAccessDenied();
        verify(events).eventUserNotFound();
        verify(events, never()).eventUserLogin(org.mockito.ArgumentMatchers.any());
    }
}
