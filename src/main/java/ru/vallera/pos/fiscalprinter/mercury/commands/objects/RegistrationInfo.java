/*
 * Holds registration data and turns the raw integer arrays and mode flags into sets of TaxMode and
 * WorkMode. getTaxModes maps each tax system number, and getWorkModes combines the Mode flags with
 * agent ids mapped through AgentType and WorkMode.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.agents.AgentType;

public class RegistrationInfo {

    private LocalDateTime dateTime;

    private Owner owner;

    private Kkt kkt;

    private Ofd ofd;

    private Integer[] taxSystem;

    private Integer[] agent;

    private int reason;

    public LocalDateTime getDateTime() {
        return dateTime;
    }

    public Owner getOwner() {
        return owner;
    }

    public Kkt getKkt() {
        return kkt;
    }

    @JsonIgnore
    public Set<TaxMode> getTaxModes() {
        return taxSystem != null ? Stream.of( taxSystem ).map( TaxMode::forNumber ).collect( Collectors.toSet() ) : Collections.emptySet();
    }

    @JsonIgnore
    public Set<WorkMode> getWorkModes() {
        Set<WorkMode> result = new HashSet<>();
        Mode mode = kkt.getMode();

        if (mode.isEncryptData()) {
            result.add(WorkMode.CIPHER);
        }
        if (mode.isOffline()) {
            result.add(WorkMode.AUTONOMIC);
        }
        if (mode.isForService()) {
            result.add(WorkMode.SERVICES);
        }
        if (mode.isAsbso()) {
            result.add(WorkMode.BSO);
        }
        if (mode.isForInternet()) {
            result.add(WorkMode.INTERNET);
        }
        if (mode.isAutomat()) {
            result.add(WorkMode.AUTOMATIC);
        }
        if (mode.isForExcisableGoods()) {
            result.add(WorkMode.EXCISE);
        }
        if (mode.isForGambling()) {
            result.add(WorkMode.GAMBLING);
        }
        if (mode.isForLottery()) {
            result.add(WorkMode.LOTTERY);
        }
        // Each distinct agent id goes through AgentType.forMercuryId and then
        // WorkMode.fromAgentType; a null at either step skips that id, so an unknown id adds
        // nothing.
        getAgent().forEach(a -> {
            AgentType type = AgentType.forMercuryId(a);
            if (type != null) {
                WorkMode workMode = WorkMode.fromAgentType(type);
                if (workMode != null) {
                    result.add(workMode);
                }
            }
        });
        return result;
    }

    private Set<Integer> getAgent() {
        // Collecting into a set means repeated ids in the array are visited once; a null array
        // becomes an empty set.
        return agent != null ? Stream.of( agent ).collect( Collectors.toSet() ) : Collections.emptySet();
    }

    public int getReason() {
        return reason;
    }

    public Ofd getOfd() {
        return ofd;
    }
}
