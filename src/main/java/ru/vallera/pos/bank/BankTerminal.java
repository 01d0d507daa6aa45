package ru.vallera.pos.bank;

import java.util.Collections;
import java.util.List;

/**
 * Банковский терминал (или платёжная система), которым касса принимает безналичную оплату.
 */
public interface BankTerminal {

	/** @return код поставщика, под которым хранятся настройки терминала */
	String getProvider();

	/** @return название терминала для кассира */
	String getReadableName();

	/** @return описание для списка настроек */
	default String getDescription() {
		return getReadableName();
	}

	/** @return true, если оплату проводит внешний терминал, не связанный с кассой */
	default boolean isExternal() {
		return false;
	}

	/** @return способы подключения на выбор; пусто - параметры подключения не задаются */
	default List<ConnectionType> getConnectionTypes() {
		return Collections.emptyList();
	}

	default ConnectionType getConnectionType() {
		return null;
	}

	default void setConnectionType(ConnectionType connectionType) {
	}
}
