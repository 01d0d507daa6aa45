package ru.cynelin.start.server;

/**
 * Shared mapper for data exchanged with the cabinet (task results, replies kept for it).
 */
public class KabinetMapper extends DefaultServerMapper {

	public static final KabinetMapper INSTANCE = new KabinetMapper();

	protected KabinetMapper() {
	}
}
