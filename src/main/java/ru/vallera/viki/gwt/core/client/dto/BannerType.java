/*
 * Lists the fixed banner kinds, serializable for both GWT RPC and Java serialization. Each kind
 * holds a CSS subclass suffix, a title, an action button caption, an optional tag and an optional
 * promo code.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public enum BannerType implements IsSerializable, Serializable {
	FOOLS_DAY("-fools_day", "Акция", "ПРОДЛИТЬ"),
	KABINET("-kabinet_register", "Подключите кассу к «Кабинету Образец»", "ПОДКЛЮЧИТЬ"),
	RENEW_SUBSCRIPTION("-renew_subscription", "Купите или обновите «Образец Ключ»", "Продлить подписку", "ЭЦП"),
	/**
	 * Shares the subclass suffix of RENEW_SUBSCRIPTION, so the two differ only in title and tag.
	 */
	CYNELIN_START("-renew_subscription", "Купите или обновите «Образец Старт»", "Продлить подписку", "Дримкас_Старт"),
	TILES_FORMAT("-tiles_format", "Новые плитки товаров", "Больше не показывать", null),
	UNMARKED_BEER("-unmarked_beer", "Важные изменения в\u00A0маркировке пива: ", "Подробнее", "marked_beer"),
	MILK_BANNER("-milk", "Изменения в маркировке молочной продукции и воды", "Подробнее"),
	REQUIRED_MARKED_BANNER("-required_marked", "Изменения в маркировке с 1 ноября 2024 года", "Подробнее"),
	VIKI_BOX_BANNER("-viki_box", "Интернет отключился? Продажи продолжаются!", "Консультация", "viki-box"),
	YANDEX_PAY("-yandex", "Система быстрых платежей от Яндекс\u00A0Пэй", "Подключиться к Яндекс\u00A0Пэй"),
	/**
	 * Shares subclass and title with YANDEX_PAY and differs only in the action button caption.
	 */
	YANDEX_PAY_CONFIG("-yandex", "Система быстрых платежей от Яндекс\u00A0Пэй", "Настроить Яндекс\u00A0Пэй"),
	/**
	 * Uses the two-argument constructor, so its title and action caption are null and its second
	 * argument becomes the tag.
	 */
	MODIFIED_BANNER("-modified_banner", "Баннер_маркетологов"),
	NEED_UPDATE_UTM("-update_utm", "Установлен устаревший УТМ", null);

	public String getSubclass() {
		return subclass;
	}

	public String getTitle() {
		return title;
	}

	public String getActionCaption() {
		return actionCaption;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * No constant supplies a promo code, and every constructor chain passes null here, so this
	 * returns null for every listed constant.
	 */
	public String getPromocode() {
		return promocode;
	}

	private final String subclass;
	private final String title;
	private final String actionCaption;
	private final String tag;
	private final String promocode;

	BannerType(String subclass, String tag) {
		this(subclass, null, null, tag);
	}

	BannerType(String subclass, String title, String actionCaption) {
		this(subclass, title, actionCaption, null, null);
	}

	BannerType(String subclass, String title, String actionCaption, String tag) {
		this(subclass, title, actionCaption, tag, null);
	}

	/**
	 * Every shorter constructor delegates here and fills the values it lacks with null.
	 */
	BannerType(String subclass, String title, String actionCaption, String tag, String promocode) {
		this.subclass = subclass;
		this.title = title;
		this.actionCaption = actionCaption;
		this.tag = tag;
		this.promocode = promocode;
	}
}
