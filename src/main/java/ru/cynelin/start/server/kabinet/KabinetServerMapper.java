package ru.cynelin.start.server.kabinet;

import ru.cynelin.start.server.KabinetMapper;

/**
 * Mapper of the cabinet HTTP client: the same settings as KabinetMapper, in an instance of the
 * helper's own.
 */
class KabinetServerMapper extends KabinetMapper {
}
