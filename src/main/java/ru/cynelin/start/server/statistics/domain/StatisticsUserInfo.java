/*
 * Flat copy of a UserInfo for statistics reporting: fromUserInfo fills a new instance through
 * setters that each return this, so the calls chain in one expression. Rights and login methods
 * keep the collection references the UserInfo getters return, with no copy made here, and the
 * class declares no getters of its own.
 */
package ru.cynelin.start.server.statistics.domain;

import java.util.Collection;
import java.util.Set;

import ru.vallera.viki.user.LoginMethod;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiRight;

public class StatisticsUserInfo {

    private String tabNum;
    private String name;
    private Set<VikiRight> rights;
    private Collection<LoginMethod> loginMethods;
    private boolean hasDefaultPin;

    public StatisticsUserInfo() {
    }

    public StatisticsUserInfo setHasDefaultPin(boolean hasDefaultPin) {
        this.hasDefaultPin = hasDefaultPin;
        return this;
    }

    public StatisticsUserInfo setTabNum(String tabNum) {
        this.tabNum = tabNum;
        return this;
    }

    public StatisticsUserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public StatisticsUserInfo setRights(Set<VikiRight> rights) {
        this.rights = rights;
        return this;
    }

    public StatisticsUserInfo setLoginMethods(Collection<LoginMethod> loginMethods) {
        this.loginMethods = loginMethods;
        return this;
    }

    /**
     * Needs a non-null user; the name comes from getNameForList() and the flag from
     * hasDefaultPin(), so their formatting and meaning follow UserInfo.
     */
    public static StatisticsUserInfo fromUserInfo(UserInfo user){
        return new StatisticsUserInfo()
                .setTabNum(user.getTabNum())
                .setName(user.getNameForList())
                .setRights(user.getRights())
                .setLoginMethods(user.getLoginMethods())
                .setHasDefaultPin(user.hasDefaultPin())
        ;
    }
    
}
