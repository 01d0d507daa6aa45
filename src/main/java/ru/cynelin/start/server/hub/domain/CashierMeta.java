/*
 * Carries a cashier's identity, credentials and access rights as request and task data. Each
 * setter returns the same instance so calls can be chained. Rights are stored as a list of enum
 * constant names and converted back to VikiRight values on read, so the stored form stays plain
 * strings while callers work with the enum.
 */
package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ru.vallera.viki.user.VikiRight;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.task.BaseTaskData;

public class CashierMeta implements BaseRequestData, BaseTaskData {
    private static final long serialVersionUID = 5420830263734075310L;

    private String tabNumber;
    private String name;
    private String inn;
    private String password;
    private String card;
    /**
     * Starts empty, so getRights on a fresh instance returns an empty set.
     */
    private List<String> permissions = new ArrayList<>();

    public CashierMeta setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public CashierMeta setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getInn() {
        return inn;
    }

    public CashierMeta setTabNumber(String tabNumber) {
        this.tabNumber = tabNumber;
        return this;
    }

    public String getTabNumber() {
        return tabNumber;
    }

    public CashierMeta setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public CashierMeta setCard(String card) {
        this.card = card;
        return this;
    }

    public String getCard() {
        return card;
    }

    public CashierMeta setRights(Set<VikiRight> permissions) {
        // Keeps only each right's constant name; passing a null set throws NullPointerException
        // from the stream call.
        this.permissions = permissions.stream().map(Enum::name).collect(Collectors.toList());
        return this;
    }

    @JsonIgnore
    public Set<VikiRight> getRights() {
        // Names that VikiRight.ofName maps to null are dropped. The rest are sorted in enum
        // declaration order, and the LinkedHashSet keeps that order while collapsing a name stored
        // twice into one entry.
        return permissions.stream().map(VikiRight::ofName).filter(Objects::nonNull).sorted().collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public String toString() {
        return "CashierMeta{" +
                "tabNumber='" + tabNumber + '\'' +
                ", name='" + name + '\'' +
                ", inn='" + inn + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", card='" + card + '\'' +
                ", permissions=" + permissions +
                ", rights=" + getRights() +
                '}';
    }
}
