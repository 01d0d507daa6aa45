package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Картинка для диалога: адрес (обычно data URL в base64) и, если заданы, ширина и высота в пикселях.
 */
public class ImageContent implements IsSerializable {

	private String url;
	private Integer width;
	private Integer height;

	public ImageContent() {
	}

	/**
	 * Width and height stay null: the image is shown at its own size.
	 */
	public ImageContent(String url) {
		this.url = url;
	}

	public ImageContent(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}

	/**
	 * The url is left out: a data URL is too long for a log line.
	 */
	@Override
	public String toString() {
		return "ImageContent{width=" + width + ", height=" + height + '}';
	}
}
