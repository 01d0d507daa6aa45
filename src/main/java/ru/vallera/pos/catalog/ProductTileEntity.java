package ru.vallera.pos.catalog;

import java.io.Serializable;

/**
 * Товар для плитки быстрого выбора: код, наименование, цена, количество и картинка.
 */
public class ProductTileEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String item;
	/** идентификатор товара в личном кабинете */
	private String remoteId;
	private String name;
	/** цена, копейки */
	private Long price;
	/** количество по умолчанию, тысячные доли */
	private Long amount;
	/** адрес картинки */
	private String url;
	/** картинка в Base64 */
	private String imageContent;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getPrice() {
		return price;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageContent() {
		return imageContent;
	}

	public void setImageContent(String imageContent) {
		this.imageContent = imageContent;
	}
}
