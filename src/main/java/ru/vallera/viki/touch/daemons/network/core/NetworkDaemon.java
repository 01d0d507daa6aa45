package ru.vallera.viki.touch.daemons.network.core;

import ru.vallera.viki.core.daemons.Daemon;

/**
 * <p>Демон, зависимый от доступности интернет соединения.</p>
 */
public interface NetworkDaemon extends Daemon {
	// Это интерфейс-маркер
}
