/*
 * Holds one page of the mods list: its entries, a total count and a flag for whether another page
 * follows.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class MODListResponse extends BaseResponse {

    private List<MOD> result;
    private int total;
    @JsonProperty("nextPage")
    private boolean nextPage;

    public List<MOD> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    @JsonIgnore
    public boolean hasNextPage() {
        return nextPage;
    }

    @JsonIgnore
    public Collection<? extends MOD> getActualResult() {
        // A null list counts as empty; blocked entries and those without a fiasId are dropped, and
        // the rest go into a new list, so the stored one is left as it was.
        return Optional.ofNullable(result).orElse(Collections.emptyList()).stream()
                .filter(mod -> !mod.isBlockedEgais() && mod.getFiasId() != null)
                .collect(Collectors.toList());
    }
}
