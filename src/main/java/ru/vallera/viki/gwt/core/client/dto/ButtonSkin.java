package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.MaterialPanel;

/**
 * Класс внешнего вида кнопок
 */
public class ButtonSkin implements IsSerializable {
	/**
	 * Waves and icon are kept as enum names in strings. The getters for background, text and waves
	 * replace null or empty values with "white", "black" and the DEFAULT name.
	 */
	private String background;
	private String text;
	private String waves = WavesType.DEFAULT.name();
	private String icon;
	private ButtonType type = ButtonType.RAISED;
	private ExtendedIconType extendedIcon;

	/**
	 * Конструктор по умолчанию
	 */
	public ButtonSkin() {
	}
	
	/**
	 * Создание скина, который содержит только иконку
	 * @param iconType тип иконки
	 */
	public ButtonSkin(String iconType) {
		this.icon = iconType;
	}
	
	/**
	 * Создание кнопки с типом по умолчанию
	 * @param text Текст для кнопки
	 * @param background Цвет кнопки
	 * @param waves Тип волны для кнопки
	 * @param iconType Иконка
	 */
	public ButtonSkin(String text, String background, WavesType waves, IconType iconType) {
		this(text, background, waves, ButtonType.RAISED, iconType);
	}
	
	/**
	 * Создание кнопки с текстом
	 * @param text Текст для кнопки
	 * @param background Цвет кнопки
	 * @param waves Тип волны для кнопки
	 * @param type Тип кнопки
	 */
	public ButtonSkin(String text, String background, WavesType waves, ButtonType type) {
		this(text, background, waves, type, null);
	}

	/**
	 * Создание скина с иконкой по умолчанию
	 * @param text Текст кнопки
	 * @param background Цвет
	 * @param iconType Иконка
	 */
	public ButtonSkin(String text, String background, IconType iconType) {
		this(text, background, WavesType.DEFAULT, ButtonType.RAISED, iconType);
	}

	/**
	 * Создание скина с иконкой по умолчанию
	 * @param iconType расширенная иконка
	 */
	public ButtonSkin(ExtendedIconType iconType) {
		// Empty text and background make getText and getBackground fall back to "black" and
		// "white".
		this("", "", iconType);
	}

	/**
	 * Создание скина с иконкой по умолчанию
	 * @param text Текст кнопки
	 * @param background Цвет
	 * @param iconType расширенная иконка
	 */
	public ButtonSkin(String text, String background, ExtendedIconType iconType) {
		// The icon is passed as null, so only extendedIcon is set. asWidget checks extendedIcon
		// before icon.
		this(text, background, WavesType.DEFAULT, ButtonType.RAISED, null);
		this.extendedIcon = iconType;
	}

	/**
	 * Создание кнопки
	 * @param text Текст для кнопки
	 * @param background Цвет кнопки
	 * @param waves Тип волны для кнопки
	 * @param type Тип кнопки
	 * @param iconType Иконка кнопки
	 */
	public ButtonSkin(String text, String background, WavesType waves, ButtonType type, IconType iconType) {
		this.text = text;
		this.background = background;
		// The type is stored even when null. A null waves keeps the DEFAULT field value, and a
		// null iconType leaves icon null.
		this.type = type;
		
		if (waves != null)
			this.waves = waves.name();
		if (iconType != null)
			this.icon = iconType.name();		
	}
	
	/**
	 * The checks run in this order: extendedIcon, then no icon (empty panel), then the "mdi-"
	 * prefix, the "viki-" prefix and a base64 PNG data URI. Anything else is looked up as an
	 * IconType style name, and an unknown name gives a panel with an empty class.
	 */
	public MaterialWidget asWidget(){
		if (extendedIcon != null) {
			// This uses the raw text field, not getText, so a null text produces the class
			// "viki-null".
			return new MaterialPanel("viki-icon", "material-icons", "mdi", extendedIcon.getCssClass(), "viki-"+text);
		}

		if (icon == null)
			return new MaterialPanel();
		if (icon.startsWith("mdi-"))
			return new MaterialPanel("viki-icon", "material-icons", "mdi", icon);
		if (icon.startsWith("viki-"))
			return new MaterialPanel("viki-icon", "material-icons", "viki", icon);
		if (icon.startsWith("data:image/png;base64,")) {
			return createBase64Icon(icon);
		}
		IconType iconType = IconType.fromStyleName(icon);
		return new MaterialPanel( iconType != null ? iconType.getCssName() : "" );
	}

	/**
	 * The image always has a fixed size of 24x24 px with a right margin of 18.
	 */
	private MaterialWidget createBase64Icon(String icon) {
		MaterialImage image = new MaterialImage();
		image.setValue(icon);
		image.setWidth("24px");
		image.setHeight("24px");
		image.setMarginRight(18);
		return image;
	}

	public static ButtonSkin getAddUserSkin() {
		// The first two arguments are text and background, so this skin has text "white" and
		// background "blue".
		return new ButtonSkin("white", "blue", WavesType.LIGHT, IconType.PERSON_ADD);
	}

	public static ButtonSkin getAddSkin() {
		return new ButtonSkin("white", "blue", WavesType.LIGHT, IconType.ADD);
	}

	public static ButtonSkin getChangePrinterSkin() {
		// Has no icon, so asWidget returns an empty panel.
		return new ButtonSkin("white", "blue", WavesType.DEFAULT, ButtonType.RAISED);
	}

	public String getBackground() {
		if (this.background != null && !this.background.isEmpty())
			return this.background; 
		else
			return "white";
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getText() {
		if (this.text != null && !this.text.isEmpty())
			return this.text;
		else 
			return "black";
		
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getWaves() {
		if (this.waves != null && !this.waves.isEmpty())
			return this.waves;
		else
			return WavesType.DEFAULT.name();
	}

	public void setWaves(String waves) {
		this.waves = waves;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public ButtonType getType() {
		return type;
	}
	
	public void setType(ButtonType type) {
		this.type = type;
	}

	/**
	 * When background is null, the output starts with ", text=". The type and waves are never
	 * printed.
	 */
	@Override
	public String toString() {
		return "ButtonSkin{" +
				(background != null ? ("background='" + background + '\'') : "") +
				(text != null ? (", text='" + text + '\'') : "") +
				(icon != null ? (", icon='" + icon + '\'') : "") +
				(extendedIcon != null ? (", extendedIcon='" + extendedIcon.name() + "' (" + extendedIcon.getChar() + ")") : "") +
				'}';
	}

	public ExtendedIconType getExtendedIcon() {
		return extendedIcon;
	}
}
