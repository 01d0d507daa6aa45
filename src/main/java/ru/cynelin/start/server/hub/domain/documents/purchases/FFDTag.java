package ru.cynelin.start.server.hub.domain.documents.purchases;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.pos.fiscalprinter.tlv.FNTag;

/**
 * A fiscal data format tag as it travels to and from the hub: the tag number and its value.
 */
public class FFDTag {
    private int tag;
    private Object value;

    public FFDTag() {
    }

    public FFDTag(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    public FFDTag(FNTag tag, Object value) {
        this(tag.getTag(), value);
    }

    public int getTag() {
        return tag;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The tag as a constant; null for a number FNTag does not know.
     */
    @JsonIgnore
    public FNTag getFNTag() {
        return FNTag.ofTag(tag);
    }
}
