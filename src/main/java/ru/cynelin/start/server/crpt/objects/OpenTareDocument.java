/*
 * Builds a JSON document listing the tare codes opened in a purchase, together with the
 * participant's inn, kpp and fiasId. The constructor keeps only beer positions whose excise
 * barcode passes EdoUtils.isValid and turns each into an OpenTareCode. group and isNotEmpty stay
 * out of the JSON and let callers decide whether to send it and under which product group.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.utils.time.Now;

public class OpenTareDocument {
    private static final long serialVersionUID = -2434170986106674527L;

    @JsonProperty("participantInn")
    private final String participantInn;

    @JsonProperty("participantKpp")
    private final String participantKpp;

    @JsonProperty("fiasId")
    private final String fiasId;


    private final List<OpenTareCode> codes;

    @JsonIgnore
    private CRPTProductGroup group;


    public OpenTareDocument(String inn, String kpp, String fiasId, PurchaseEntity purchase) {
        this.participantInn= inn;
        this.participantKpp = kpp;
        this.fiasId = fiasId;
        // One timestamp is taken before the stream, so every code in the document gets the same
        // connect time.
        LocalDateTime openTareTime = Now.localDateTime();
        this.codes = Optional.ofNullable(purchase).map(p -> p.getPositions().stream()
                .filter(pos -> pos.getProduct().getCrptProductGroup() == CRPTProductGroup.beer)
                .filter(pos -> EdoUtils.isValid(pos.getExciseBarcode()))
                .map(pos -> new OpenTareCode(pos, openTareTime))
                .collect(Collectors.toList())).orElse(Collections.emptyList());

        // With no codes, including when the purchase is null, group stays null.
        if (!this.codes.isEmpty()) this.group = CRPTProductGroup.beer;
    }


    public List<OpenTareCode> getCodes() {
        return codes;
    }

    @JsonIgnore
    public CRPTProductGroup getGroup() {
        return group;
    }

    @JsonIgnore
    public boolean isNotEmpty() {
        return CollectionUtils.isNotEmpty(codes);
    }
}
