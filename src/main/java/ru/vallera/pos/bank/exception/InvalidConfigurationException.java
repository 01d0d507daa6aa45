package ru.vallera.pos.bank.exception;

import java.awt.image.BufferedImage;

/**
 * Неверные настройки платёжной системы: сообщение для кассира и логотип системы для диалога.
 */
public class InvalidConfigurationException extends BankException {
	private static final long serialVersionUID = 1L;

	private final BufferedImage image;

	public InvalidConfigurationException(String message, BufferedImage image) {
		super(message);
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}

	public String getTitle() {
		return "Ошибка настроек платёжной системы";
	}
}
