/*
 * Holds one tile of the JSON tile file that is exchanged with the catalog, and is used for both
 * writing and reading. A top-level entry is a group with an order number and a name, and its child
 * tiles sit in the nested tiles list. A group tile inside it holds its own product tiles there
 * too. Jackson fills and writes the fields directly, and the chained setters build instances when
 * saving.
 */
package ru.vallera.viki.catalog.exchange;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

/**
 * Null fields are left out of the written JSON, so a product tile has no groupId and a group tile
 * has no price or item.
 */
@JsonSerialize
@JsonInclude(JsonInclude.Include.NON_NULL)
class FastTile {
    @JsonProperty
    Integer orderNumber;
    @JsonProperty
    Integer row;
    @JsonProperty
    Integer column;
    @JsonProperty
    Integer group;
    @JsonProperty
    String name;
    @JsonProperty
    String image;
    @JsonProperty
    String url;
    @JsonProperty
    String item;
    @JsonProperty
    String remoteId;
    @JsonProperty
    Long amount;
    @JsonProperty
    Long price;
    @JsonProperty
    Integer groupId;
    @JsonProperty
    FastTileType type;
    /**
     * Starts as an empty list, so tiles with no children are written as an empty array. There is
     * no setter for it, so callers add children to the list directly.
     */
    @JsonProperty
    List<FastTile> tiles = new ArrayList<>();
    
    /**
     * Each setter returns this so that a tile can be built in one chained expression.
     */
    public FastTile setOrderNumber(Integer orderNumber) {
	this.orderNumber = orderNumber;
	return this;
    }

    public FastTile setRow(Integer row) {
	this.row = row;
	return this;
    }

    public FastTile setColumn(Integer column) {
	this.column = column;
	return this;
    }

    public FastTile setGroup(Integer group) {
	this.group = group;
	return this;
    }

    public FastTile setName(String name) {
	this.name = name;
	return this;
    }

    public FastTile setImage(String image) {
	this.image = image;
	return this;
    }

    public FastTile setUrl(String url) {
	this.url = url;
	return this;
    }

    public FastTile setItem(String item) {
	this.item = item;
	return this;
    }

    public FastTile setRemoteId(String remoteId) {
	this.remoteId = remoteId;
	return this;
    }

    public FastTile setGroupId(Integer groupId) {
	this.groupId = groupId;
	return this;
    }

    public FastTile setType(FastTileType type) {
	this.type = type;
	return this;
    }

    public FastTile setAmount(Long amount) {
	this.amount = amount;
	return this;
    }

    public FastTile setPrice(Long price) {
	this.price = price;
	return this;
    }
}
