/*
 * Stores point-of-sale users, their roles and the rights of each role in the tables us_user,
 * us_role, us_role_us_right and us_right, using the JDBC templates from the injected DB service.
 * createRolesAndRightsIfNotExist seeds the rights, the built-in roles and the default users with
 * guids -1, -2 and -3, but only when none of the built-in roles exist yet. updateUser checks
 * uniqueness and creates the user with a role of its own when its guid is 0. It then syncs that
 * role's rights and writes the user row. Every user read goes through one shared row mapper, which
 * rebuilds the role and its rights from the aggregated rights column. Multi-step writes run inside
 * the transaction template, and a CUSTOM role is deleted once no user points to it.
 */
package ru.vallera.pos.user.service;

import static ru.vallera.viki.user.VikiRight.CASH_IN_CASH_OUT;
import static ru.vallera.viki.user.VikiRight.CLEAR_PURCHASE;
import static ru.vallera.viki.user.VikiRight.CREATE_PRODUCTS;
import static ru.vallera.viki.user.VikiRight.DEFER_DELETE;
import static ru.vallera.viki.user.VikiRight.LOYALTY_PROGRAM;
import static ru.vallera.viki.user.VikiRight.MANUAL_INPUT_WEIGHT;
import static ru.vallera.viki.user.VikiRight.PRICE_CHANGE;
import static ru.vallera.viki.user.VikiRight.QUANTITY_DECREASE;
import static ru.vallera.viki.user.VikiRight.SETTINGS;
import static ru.vallera.viki.user.VikiRight.SETTINGS_KKT;
import static ru.vallera.viki.user.VikiRight.TAPS_VIEW;
import static ru.vallera.viki.user.VikiRight.TAX_CHANGE;
import static ru.vallera.viki.user.VikiRight.TAX_SYSTEM_CHANGE;
import static ru.vallera.viki.user.VikiRight.TILES_EDIT;
import static ru.vallera.viki.user.VikiRight.VIEW_CASH;
import static ru.vallera.viki.user.VikiUserRole.ANY_CARD_ADMIN;
import static ru.vallera.viki.user.VikiUserRole.ANY_CARD_SUPER;
import static ru.vallera.viki.user.VikiUserRole.CUSTOM;
import static ru.vallera.viki.user.VikiUserRole.ERP_ADMINISTRATOR;
import static ru.vallera.viki.user.VikiUserRole.ERP_CASHIER;
import static ru.vallera.viki.user.VikiUserRole.OWNER;
import static ru.vallera.viki.user.VikiUserRole.SERVICE_ENGINEER;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import ru.vallera.pos.CashException;
import ru.vallera.pos.HashUtil;
import ru.vallera.pos.user.RoleEntity;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.exception.UserException;
import ru.vallera.pos.utils.GuidUtils;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserRole;
import ru.cynelin.start.services.db.DBHandler;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.SimpleTransactionTemplate;

@Repository
public class UsersDAO {
	private static final Logger log = LoggerFactory.getLogger(UsersDAO.class);
	// -2 - пользователь по любой карте, -1 - сервисный инженер, -3 - владелец
	private static final List<Long> DEFAULT_USER_GUIDS = Arrays.asList(-2L, -1L, -3L);
	/**
	 * The owner guid -3 is left out of this list, so setDisabledNonDefaultUsers blocks and
	 * unblocks the owner together with ordinary users.
	 */
	private static final List<Long> NOT_DISABLED_DEFAULT_USER_GUIDS = Arrays.asList(-2L, -1L);

	private final JdbcTemplate jdbcTemplate;
	private final NamedParameterJdbcTemplate namedTemplate;
	private final RowMapper<UserEntity> userMapper;
	/**
	 * Transaction template used in two forms: with a status callback that returns nothing, and
	 * with a supplier whose result inTransaction returns.
	 */
	private final SimpleTransactionTemplate t;

	public UsersDAO(DBService dbService) {
		DBHandler dbHandler = dbService.getHandler();
		this.jdbcTemplate = dbHandler.getJdbcTemplate();
		this.namedTemplate = dbHandler.getNamedTemplate();
		this.t = dbHandler.getTransactionTemplate();

		// Built once and shared by every query that returns users, so those queries must all use
		// the same column aliases.
		this.userMapper = makeUserMapper();
	}

	private boolean rolesAlreadyCreated(Set<Long> toCreate) {
		// The result is true if at least one of the given guids is present, so a partly seeded set
		// of roles also counts as created.
		return namedTemplate.queryForObject("SELECT COUNT(*) FROM us_role WHERE guid IN (:listOfValues)",
						Collections.singletonMap("listOfValues", toCreate), Long.class) != 0;
	}

	int getCountOfNonDefaultUsers() {
		// All three default guids, including the owner -3, are left out of this count.
		return namedTemplate.queryForObject("SELECT COUNT(*) FROM us_user WHERE guid NOT IN (:listOfValues)",
						Collections.singletonMap("listOfValues", DEFAULT_USER_GUIDS), Integer.class);
	}

	VikiUserRole getAnyCardUserRole() {
		// Reads the role guid of the any-card user, guid -2. Because of the LEFT JOIN, a user with
		// no role yields a NULL guid rather than no row.
		return VikiUserRole.getRoleByGuid(
				jdbcTemplate.queryForObject("SELECT role.guid FROM us_user usr LEFT JOIN us_role role ON role.id = usr.id_role WHERE usr.guid = ?",
						Long.class, new Object[]{-2L}));
	}

	void updateUserDivisionMode(boolean isUserDivisionMode) {
		// Both updates share one transaction, so the any-card role and the blocked flags change
		// together or not at all. For example, passing true takes the any-card role from
		// getAnyCardUserRole(true) and unblocks non-default users, while false blocks them.
		t.inTransaction(status -> {
			updateRoleForAnyCardUser(VikiUserRole.getAnyCardUserRole(isUserDivisionMode));
			setDisabledNonDefaultUsers(!isUserDivisionMode);
		});
	}

	private void updateRoleForAnyCardUser(VikiUserRole anyCardUserRole) {
		// The subquery resolves the role id from its guid; if no role has that guid, the subquery
		// gives NULL and id_role is set to NULL.
		jdbcTemplate.update("UPDATE us_user SET id_role = (SELECT id FROM us_role WHERE guid = ?) WHERE guid = ?",
				new Object[]{anyCardUserRole.getRoleGuid(), -2L});
	}

	private void setDisabledNonDefaultUsers(boolean disabled) {
		namedTemplate.update("UPDATE us_user SET blocked = :disabled WHERE guid NOT IN (:defaultUserGuids)",
				new MapSqlParameterSource().addValue("disabled", disabled).addValue("defaultUserGuids", NOT_DISABLED_DEFAULT_USER_GUIDS));
	}

	private boolean deleteUser(long guid) {
		// Returns true only when at least one row was removed.
		int deleted = jdbcTemplate.update("DELETE FROM us_user WHERE guid = ?", guid);
		return deleted > 0;
	}

	private void deleteEmptyRole(long roleGuid) {
		// Удаление пустых ролей происходит только у кастомных ролей
		if(VikiUserRole.getRoleByGuid(roleGuid) != CUSTOM) {
			return;
		}

		// Если осталась без пользователя - удаляем роль
		if (jdbcTemplate.queryForObject("SELECT COUNT(*) FROM us_user usr LEFT JOIN us_role role ON role.id = usr.id_role WHERE role.guid = ?",
				Integer.class, roleGuid) == 0) {
			jdbcTemplate.update("DELETE FROM us_role WHERE guid = ?", roleGuid);
		}
	}

	boolean deleteUserAndItsRole(UserInfo userToDelete) {
		// The role is cleaned up only after a row was actually deleted. The role guid is taken
		// from the given UserInfo, not re-read from the database.
		return t.inTransaction(() -> {
			boolean deleted = deleteUser(userToDelete.getGuid());
			if (deleted) {
				deleteEmptyRole(userToDelete.getRoleGuid());
			}
			return deleted;
		});
	}

	String getNextTabNum() {
		List<String> tabNums = jdbcTemplate.queryForList("SELECT tab_num FROM us_user", String.class);
		// Takes the largest positive numeric tab number and adds one. Non-numeric values such as
		// "-1" or "abc" are skipped, because isNumeric rejects the minus sign. For example,
		// {"-1","-2","-3","5","abc"} gives 6, and no usable value gives 1 + 1 = 2. A digit string
		// too long for a long makes parseLong throw.
		long result = 1 + tabNums.stream()
				.filter(StringUtils::isNumeric)
				.mapToLong(Long::parseLong)
				.filter(value -> value > 0)
				.max()
				.orElse(1L);
		return String.valueOf(result);
	}

	private RoleEntity makeRole(long guid, String roleName, Set<VikiRight> rights) {
		// Создание роли
		jdbcTemplate.update("INSERT INTO us_role (guid, name) VALUES (?, ?)", guid, roleName);

		// The generated id is read back by guid, so the guid must be unique in us_role. Each right
		// is linked by its guid, which saveRights stores as the us_right id.
		Long roleId = jdbcTemplate.queryForObject("SELECT id FROM us_role WHERE guid = ?", Long.class, guid);

		// Добавление прав
		List<Object[]> batch = rights.stream()
				.map(right -> new Object[]{roleId, right.getGuid()})
				.collect(Collectors.toList());
		jdbcTemplate.batchUpdate("INSERT INTO us_role_us_right (role_id, right_id) VALUES (?, ?)", batch);

		// The returned entity carries the id, guid and name, but its rights are not filled in.
		RoleEntity role = new RoleEntity(guid, roleName);
		role.setId(roleId);
		return role;
	}

	long updateUser(UserInfo userToUpdate, EnumSet<VikiRight> defaultRights) throws CashException {
		// Each of the four duplicate checks ignores the user's own row by comparing guids. A new
		// user has guid 0, so any match counts as a duplicate. A null value, or a null hash,
		// compares with "= ?" and matches no row, so empty fields never collide.
		return t.inTransaction(() -> {
			// Проверяем, не существует ли уже такого пользователя (совпадает табельный номер/карта/инн/пин-код)
			if (getUserBy("tab_num", userToUpdate.getTabNum(), u -> u.getGuid() != userToUpdate.getGuid()) != null) {
				throw new UserException(
						VikiLang.getString("Users.Errors.UnableToUpdateUser"),
						VikiLang.getString("Users.Errors.DuplicateTabNumber")
				);
			}

			if (getUserBy("set10_card", userToUpdate.getCardNumber(), u -> u.getGuid() != userToUpdate.getGuid()) != null) {
				throw new UserException(
						VikiLang.getString("Users.Errors.UnableToUpdateUser"),
						VikiLang.getString("Users.Errors.DuplicateCard")
				);
			}

			if (getUserBy("inn", userToUpdate.getInn(), u -> u.getGuid() != userToUpdate.getGuid()) != null) {
				throw new UserException(
						VikiLang.getString("Users.Errors.UnableToUpdateUser"),
						VikiLang.getString("Users.Errors.DuplicateInn")
				);
			}

			if (getUserBy("password_unique", hashPassword(userToUpdate.getPin()), u -> u.getGuid() != userToUpdate.getGuid()) != null) {
				throw new UserException(
						VikiLang.getString("Users.Errors.UnableToUpdateUser"),
						VikiLang.getString("Users.Errors.DuplicatePincode")
				);
			}

			// For a new user this inserts the row and gives its role the same guid as the user. An
			// existing user is passed through unchanged.
			UserInfo modifiedUser = createUserIfNotExist(userToUpdate, defaultRights);

			long roleGuid = modifiedUser.getRoleGuid();
			// A role guid of 0 means the user has no role, so a fresh guid is generated for one.
			if (modifiedUser.getRoleGuid() == 0) {
				roleGuid = GuidUtils.generateGuid();
			}

			// getRoleByGuid only finds roles with at least one right. When it finds nothing, a
			// role is made with defaultRights and read again, and the update fails if it is still
			// missing.
			RoleEntity role = getRoleByGuid(roleGuid);
			if (role == null) {
				makeRole(roleGuid, null, defaultRights);
				role = getRoleByGuid(roleGuid);
				if (role == null) {
					throw new CashException(String.format("Роль (guid: %d) с правами пользователя не найдена в базе данных", roleGuid));
				}
			}

			UserEntity userFromDB = getUserByGuid(modifiedUser.getGuid());
			if (userFromDB == null) {
				throw new CashException(String.format("Пользователь (guid: %d) не найден в базе данных", modifiedUser.getGuid()));
			}

			userFromDB.setName(modifiedUser.getName());
			userFromDB.setTabNum(modifiedUser.getTabNum());
			userFromDB.setInn(modifiedUser.getInn());
			userFromDB.setRole(role);
			// Pin source priority: a plain pin is hashed; otherwise an already hashed pin is
			// stored as is; with neither, the password is cleared.
			if (modifiedUser.getPin() != null) {
				userFromDB.setPasswordUnique(hashPassword(modifiedUser.getPin()));
			} else if (modifiedUser.getHashedPin() != null) {
				userFromDB.setPasswordUnique(modifiedUser.getHashedPin());
			} else {
				userFromDB.setPasswordUnique(null);
			}

			userFromDB.setSet10Card(modifiedUser.getCardNumber());
			if (modifiedUser.getCardNumber() != null) {
				// The barcode is the card number with an "X-" prefix, so card "123" becomes
				// barcode "X-123". Clearing the card clears both.
				userFromDB.setBarcode("X-" + modifiedUser.getCardNumber());
			} else {
				userFromDB.setBarcode(null);
			}

			// Must run before mergeUser, because it updates the role's rights set in place and
			// mergeUser decides from that set whether to detach the role.
			updateRights(modifiedUser, role);
			mergeUser(userFromDB);

			return modifiedUser.getGuid();
		});
	}

	/**
	 * Brings the role's stored rights in line with the user's rights by deleting the extra rows
	 * and inserting the missing ones. For example, current {A, B} and new {B, C} delete A and add
	 * C. The role's own rights set ends up as {B, C}.
	 */
	private void updateRights(UserInfo modifiedUser, RoleEntity role) {
		Set<VikiRight> currentRights = role.getRights();
		Set<VikiRight> newRights = modifiedUser.getRights();

		// Проверяем изменились ли права доступа
		Set<VikiRight> rightsToDelete = currentRights.stream()
				.filter(right -> !newRights.contains(right))
				.collect(Collectors.toSet());

		Predicate<VikiRight> containsInToDelete = rightsToDelete::contains;
		Long roleId = role.getId();
		deleteRoleRights(roleId, currentRights.stream().filter(containsInToDelete).collect(Collectors.toList()));
		// Keeps the in-memory set matching the deleted rows, so the add step and the later
		// emptiness check in mergeUser see the new state.
		currentRights.removeIf(containsInToDelete);

		List<VikiRight> rightsToAdd = newRights.stream()
				.filter(right -> !currentRights.contains(right))
				.collect(Collectors.toList());

		currentRights.addAll(rightsToAdd);

		saveRoleRights(roleId, rightsToAdd);
	}

	/**
	 * Writes the edited fields back to the user row. When the role has no rights left, id_role is
	 * written as NULL.
	 */
	private void mergeUser(UserEntity user) {
		Long roleId = user.getRole().getId();
		long roleGuid = user.getRole().getGuid();

		if (user.getRole().getRights().isEmpty()) {
			user.setRole(null);
			roleId = null;
		}

		namedTemplate.update("UPDATE us_user SET "
				+ " tab_num = :tab_num, "
				+ " name = :name, "
				+ " inn = :inn, "
				+ " barcode = :barcode, "
				+ " set10_card = :set10_card, "
				+ " password_unique = :password, "
				+ " id_role = :id_role "
				+ " WHERE guid = :guid", new MapSqlParameterSource()
				.addValue("guid", user.getGuid())
				.addValue("tab_num", user.getTabNum())
				.addValue("name", user.getName())
				.addValue("inn", user.getInn())
				.addValue("barcode", user.getBarcode())
				.addValue("set10_card", user.getSet10Card())
				.addValue("password", user.getPasswordUnique())
				.addValue("id_role", roleId));

		// Uses the guid saved before the role may be detached, so a CUSTOM role that lost its last
		// user is removed.
		deleteEmptyRole(roleGuid);
	}

	private void saveRoleRights(Long roleId, List<VikiRight> rightsToInsert) {
		// The batch size equals the list size, so an empty list inserts nothing. The role id is
		// bound the same way for every row.
		jdbcTemplate.batchUpdate("INSERT INTO us_role_us_right (role_id, right_id) VALUES (?, ?)",
				rightsToInsert,
				rightsToInsert.size(),
				(ps, roleRight) -> {
					ps.setLong(1, roleId);
					ps.setInt(2, roleRight.getGuid());
				});
	}

	private void deleteRoleRights(Long roleId, List<VikiRight> rightsToDelete) {
		// Removes one link per right for this role; an empty list deletes nothing.
		jdbcTemplate.batchUpdate("DELETE FROM us_role_us_right WHERE role_id = ? AND right_id = ?",
				rightsToDelete,
				rightsToDelete.size(),
				(ps, roleRight) -> {
					ps.setLong(1, roleId);
					ps.setInt(2, roleRight.getGuid());
				});
	}

	/**
	 * The user must carry a role with an id, because id_role is read from user.getRole() without a
	 * null check.
	 */
	private void insertUser(UserEntity user) {
		namedTemplate.update("INSERT INTO us_user " +
						" (guid, id_role, tab_num, name, inn, barcode, set10_card, password_unique, blocked) " +
						" VALUES (:guid, :id_role, :tab_num, :name, :inn, :barcode, :set10_card, :password_unique, :blocked)",
				new MapSqlParameterSource()
						.addValue("guid", user.getGuid())
						.addValue("tab_num", user.getTabNum())
						.addValue("name", user.getName())
						.addValue("inn", user.getInn())
						.addValue("barcode", user.getBarcode())
						.addValue("set10_card", user.getSet10Card())
						.addValue("password_unique", user.getPasswordUnique())
						.addValue("blocked", user.getBlocked())
						.addValue("id_role", user.getRole().getId()));
	}

	private UserInfo createUserIfNotExist(UserInfo modifiedUser, Set<VikiRight> defaultRights) {
		// A nonzero guid marks an existing user, which is returned unchanged.
		if (modifiedUser.getGuid() != 0) {
			return modifiedUser;
		}

		long guid = GuidUtils.generateGuid();

		Set<VikiRight> rights = modifiedUser.getRights();
		// An empty rights set falls back to defaultRights, so a new user's role is never created
		// without rights from this path, unless defaultRights is empty too.
		Set<VikiRight> initialRights = rights.isEmpty() ? defaultRights : rights;
		RoleEntity userRole = makeRole(guid, null, initialRights);

		UserEntity newUser = new UserEntity(
				guid,
				false,
				false,
				null,
				null,

				Optional.ofNullable(StringUtils.trimToNull(modifiedUser.getTabNum())).orElseGet(this::getNextTabNum),
				userRole);

		if (modifiedUser.getCardNumber() != null) {
			newUser.setBarcode("X-" + modifiedUser.getCardNumber());
			newUser.setSet10Card(modifiedUser.getCardNumber());
		}

		if (modifiedUser.getPin() != null) {
			newUser.setPasswordUnique(hashPassword(modifiedUser.getPin()));
		} else if (modifiedUser.getHashedPin() != null) {
			newUser.setPasswordUnique(modifiedUser.getHashedPin());
		}

		if (modifiedUser.getInn() != null) {
			newUser.setInn(modifiedUser.getInn());
		}

		newUser.setName(modifiedUser.getName());

		insertUser(newUser);

		// Re-read from the database, so the caller gets the stored guid, role and tab number.
		return new UserInfo(getUserByGuid(guid));
	}

	/**
	 * Hashes the pin as a GOST 34.11 hex string through HashUtil. Any exception gives null, which
	 * callers treat as "no match".
	 */
	private String hashPassword(String pin) {
		try {
			return HashUtil.getHashStringGOST3411(pin);
		} catch (Exception e) {
			return null;
		}
	}

	private <T> UserEntity getUserBy(String column, T value) {
		return getUserBy(column, value, t -> true);
	}

	/**
	 * The column name is placed into the SQL text while the value is bound as a parameter.
	 * ARRAY_AGG gathers one row per user with all its right names. The filter is applied in Java,
	 * and the first match or null is returned.
	 */
	private <T> UserEntity getUserBy(String column, T value, Predicate<UserEntity> filter) {
		return jdbcTemplate.query(
				"SELECT usr.id AS user_id, usr.guid AS user_guid, usr.tab_num, usr.name AS user_name, usr.barcode, usr.set10_card, usr.password_unique, usr.blocked, usr.inn, role.id AS role_id, role.guid AS role_guid, role.name AS role_name, ARRAY_AGG(r.right_user) AS rights\n"
						+ "FROM us_user usr\n"
						+ "LEFT JOIN us_role role ON role.id = usr.id_role\n"
						+ "LEFT JOIN us_role_us_right rr ON rr.role_id = role.id\n"
						+ "LEFT JOIN us_right r ON rr.right_id = r.id\n"
						+ "WHERE usr." + column + " = ? \n"
						+ "GROUP BY usr.id, usr.guid, usr.tab_num, usr.name, usr.barcode, usr.set10_card, usr.password_unique, usr.blocked, usr.inn, role.id, role.guid, role.name",
				userMapper, value).stream().filter(filter).findFirst().orElse(null);
	}

	private RoleEntity getRoleByGuid(long guid) {
		// The inner joins to the rights tables mean a role without rights is not found. In that
		// case the result list is empty and null is returned.
		List<RoleEntity> role = jdbcTemplate.query("SELECT role.id AS role_id, role.guid AS role_guid, role.name AS role_name, ARRAY_AGG(r.right_user) AS rights\n"
						+ "FROM us_role role\n"
						+ "JOIN us_role_us_right rr ON rr.role_id = role.id\n"
						+ "JOIN us_right r ON rr.right_id = r.id\n"
						+ "WHERE role.guid = ? \n"
						+ "GROUP BY role.id, role.guid, role.name\n"
						+ "LIMIT 1",
				(rs, rowNum) -> {
					return fillRole(
							rs.getLong("role_id"),
							rs.getString("role_name"),
							rs.getLong("role_guid"),
							Stream.of((String[]) rs.getArray("rights").getArray())
									.map(VikiRight::ofName)
									.filter(Objects::nonNull)
									.collect(Collectors.toSet()));
				},
				guid);

		if (role.isEmpty()) {
			return null;
		}

		return role.get(0);
	}

	private RoleEntity fillRole(Long id, String name, long guid, Set<VikiRight> rights) {
		RoleEntity result = new RoleEntity(id);
		result.setName(name);
		result.setGuid(guid);
		// A null rights set becomes an empty mutable set, so callers can add to and remove from
		// it.
		result.setRights(ObjectUtils.defaultIfNull(rights, new HashSet<>()));
		return result;
	}

	private void saveRights(Set<VikiRight> allRights) {
		// Stores each right with its guid as the id and its enum name as right_user. The read
		// queries turn those names back into rights with VikiRight.ofName.
		jdbcTemplate.batchUpdate("INSERT INTO us_right (id, right_user) VALUES (?, ?)",
				allRights,
				allRights.size(),
				(ps, roleRight) -> {
					ps.setLong(1, roleRight.getGuid());
					ps.setString(2, roleRight.name());
				});
	}

	private void makeRole(VikiUserRole role, Set<VikiRight> rights) {
		makeRole(role.getRoleGuid(), role.getName(), rights);
	}

	private Set<VikiRight> getCommonRights() {
		// Empty, so every union with it below adds nothing.
		return Collections.emptySet();
	}

	private Set<VikiRight> getAdminRights() {
		// TAX_SYSTEM_CHANGE and LOYALTY_PROGRAM also appear in the engineer set, so the union of
		// both sets holds them once.
		return mapToRights(PRICE_CHANGE, TAX_SYSTEM_CHANGE, DEFER_DELETE, QUANTITY_DECREASE, CLEAR_PURCHASE,
				VIEW_CASH, MANUAL_INPUT_WEIGHT, CREATE_PRODUCTS, TAX_CHANGE, CASH_IN_CASH_OUT, TAPS_VIEW,
				TILES_EDIT, LOYALTY_PROGRAM);
	}

	private Set<VikiRight> getEngineerRights() {
		return mapToRights(SETTINGS, SETTINGS_KKT, TAX_SYSTEM_CHANGE, LOYALTY_PROGRAM);
	}

	private Set<VikiRight> mapToRights(VikiRight... rights) {
		return Arrays.stream(rights).collect(Collectors.toSet());
	}

	/**
	 * Создаёт роли с правами при первом запуске. Если роли уже созданы, повторно не создаёт ничего
	 */
	void createRolesAndRightsIfNotExist() {
		// Guids of the built-in roles, keeping the roles for which the CUSTOM predicate is false.
		Set<Long> rolesToCreate = Arrays.stream(VikiUserRole.values())
				.filter(CUSTOM.negate())
				.map(VikiUserRole::getRoleGuid)
				.collect(Collectors.toSet());
		// This check runs before and outside the transaction, so a concurrent first start could
		// pass it twice.
		if (rolesAlreadyCreated(rolesToCreate)) {
			return;
		}
		log.info("Creating default roles");

		// All seeding runs in one transaction. An error is logged and rethrown so that the
		// transaction rolls back.
		t.inTransaction(status -> {
			try {
				Set<VikiRight> commonRights = getCommonRights();
				Set<VikiRight> adminRights = getAdminRights();
				Set<VikiRight> engineerRights = getEngineerRights();

				// Cashier rights are the default cashier rights. Admin rights are the admin set
				// plus the cashier rights. Engineer rights are only the engineer set. allRights is
				// engineer plus admin, the set given to the owner and to ANY_CARD_SUPER.
				Set<VikiRight> allCashierRights = new HashSet<>(VikiRight.getDefaultCashiersRights());
				allCashierRights.addAll(commonRights);

				Set<VikiRight> allAdminRights = new HashSet<>(adminRights);
				allAdminRights.addAll(allCashierRights);

				Set<VikiRight> allEngineerRights = new HashSet<>(engineerRights);
				allEngineerRights.addAll(commonRights);

				Set<VikiRight> allRights = new HashSet<>(engineerRights);
				allRights.addAll(allAdminRights);

				// Must come before makeRole, because the role-right links use the right guids
				// stored here as us_right ids.
				saveRights(allRights);

				makeRole(ERP_CASHIER, allCashierRights);
				makeRole(ERP_ADMINISTRATOR, allAdminRights);
				makeRole(SERVICE_ENGINEER, allEngineerRights);

				// Read back with its id so that insertUser can fill id_role for the engineer user,
				// guid -1, whose tab number is "-1".
				RoleEntity engineerRole = getRoleByGuid(SERVICE_ENGINEER.getRoleGuid());
				insertUser(new UserEntity(
						-1L,
						false,
						false,
						null, SERVICE_ENGINEER.getDefaultPin(),
						String.valueOf(-1L),
						engineerRole));

				// The any-card user -2 first gets ANY_CARD_SUPER and is moved to ANY_CARD_ADMIN
				// below, once that role exists.
				makeRole(ANY_CARD_SUPER, allRights);
				RoleEntity anyCardSuperRole = getRoleByGuid(ANY_CARD_SUPER.getRoleGuid());

				UserEntity anyCardUser = new UserEntity(
						-2L,
						false,
						false,
						null, null,
						String.valueOf(-2L),
						anyCardSuperRole);
				insertUser(anyCardUser);

				// No user is linked to this role when it is created; the any-card user is moved to
				// it at the end.
				makeRole(ANY_CARD_ADMIN, allAdminRights);

				// Владелец имеет все права
				makeRole(OWNER, allRights);
				// The owner user -3 is inserted with the owner's default pin and tab number "-3".
				RoleEntity ownerRole = getRoleByGuid(OWNER.getRoleGuid());
				insertUser(new UserEntity(
						-3L,
						true,
						false,
						null,
						OWNER.getDefaultPin(),
						String.valueOf(-3L),
						ownerRole));
				// Пользователь по-умолчанию - Администратор по карте
				updateRoleForAnyCardUser(ANY_CARD_ADMIN);
				// Leaves all non-default users, including the owner, unblocked after seeding.
				setDisabledNonDefaultUsers(false);
			} catch (Exception e) {
				log.error("Unable to create default roles", e);
				throw e;
			}
		});
	}

	UserEntity getUserByPassword(String passwordUnique) {
		// The plain pin is hashed the same way as when saved. A hashing failure returns null
		// without querying.
		String hashed = hashPassword(passwordUnique);
		if(hashed == null) {
			return null;
		}
		return getUserBy("password_unique",hashed);
	}

	UserEntity getUserByCard(String barcode) {
		// Compared with set10_card, which holds the bare card number, not the "X-" barcode.
		return getUserBy("set10_card", barcode);
	}

	UserEntity getUserByGuid(long guid) {
		return getUserBy("guid", guid);
	}

	UserEntity getUserByTabNumber(String tabNumber) {
		return getUserBy("tab_num", tabNumber);
	}

	List<UserEntity> getVisibleUsers(List<Long> excludedUsers, List<Long> excludedRoles, List<Long> includeOnlyRoles) {
		// A non-empty includeOnlyRoles takes precedence, and both exclusion lists are then
		// ignored.
		if(includeOnlyRoles.isEmpty()) {
			return getUsersWithExclusion(excludedUsers, excludedRoles);
		} else {
			return getOnlyUsers(includeOnlyRoles);
		}
	}

	private List<UserEntity> getUsersWithExclusion(List<Long> excludedUsers, List<Long> excludedRoles) {
		// COALESCE treats users without a role as role guid 0, so they stay in the list unless 0
		// is excluded. The role clause is added only when excludedRoles is not empty.
		// ARRAY_TO_STRING skips NULLs, so a user without rights gets an empty array instead of one
		// NULL element.
		return namedTemplate.query("SELECT usr.id AS user_id, usr.guid AS user_guid, usr.tab_num, usr.name AS user_name, usr.barcode, usr.set10_card, usr.password_unique, usr.blocked, usr.inn, role.id AS role_id, role.guid AS role_guid, role.name AS role_name, STRING_TO_ARRAY(ARRAY_TO_STRING(ARRAY_AGG(r.right_user),','), ',') AS rights\n"
				+ "FROM us_user usr\n"
				+ "LEFT JOIN us_role role ON role.id = usr.id_role\n"
				+ "LEFT JOIN us_role_us_right rr ON rr.role_id = role.id\n"
				+ "LEFT JOIN us_right r ON rr.right_id = r.id\n"
				+ "WHERE usr.guid NOT IN (:excludedUsers)"
				+ (excludedRoles.isEmpty() ? "\n" : " AND COALESCE(role.guid,0) NOT IN (:excludedRoles)\n")
				+ "GROUP BY usr.id, usr.guid, usr.tab_num, usr.name, usr.barcode, usr.set10_card, usr.password_unique, usr.blocked, usr.inn, role.id, role.guid, role.name",
				new MapSqlParameterSource()
						.addValue("excludedUsers", excludedUsers)
						.addValue("excludedRoles", excludedRoles),
				userMapper);
	}

	private List<UserEntity> getOnlyUsers(List<Long> includeOnlyRoles) {
		// Users without a role have a NULL role.guid and never match the IN list.
		return namedTemplate.query("SELECT usr.id AS user_id, usr.guid AS user_guid, usr.tab_num, usr.name AS user_name, usr.barcode, usr.set10_card, usr.password_unique, usr.blocked, usr.inn, role.id AS role_id, role.guid AS role_guid, role.name AS role_name, STRING_TO_ARRAY(ARRAY_TO_STRING(ARRAY_AGG(r.right_user),','), ',') AS rights\n"
				+ "FROM us_user usr\n"
				+ "LEFT JOIN us_role role ON role.id = usr.id_role\n"
				+ "LEFT JOIN us_role_us_right rr ON rr.role_id = role.id\n"
				+ "LEFT JOIN us_right r ON rr.right_id = r.id\n"
				+ "WHERE role.guid IN (:includeOnlyRoles)\n"
				+ "GROUP BY usr.id, usr.guid, usr.tab_num, usr.name, usr.barcode, usr.set10_card, usr.password_unique, usr.blocked, usr.inn, role.id, role.guid, role.name",
				new MapSqlParameterSource().addValue("includeOnlyRoles", includeOnlyRoles),
				userMapper);
	}

	/**
	 * Maps the shared column aliases to a UserEntity. A NULL role_id or role_guid reads as 0
	 * through getLong, so a user with no role still gets a RoleEntity with id 0 and guid 0.
	 */
	private RowMapper<UserEntity> makeUserMapper() {
		return (rs, rowNum) -> {
			UserEntity result = new UserEntity();
			result.setId(rs.getLong("user_id"));
			result.setGuid(rs.getLong("user_guid"));
			result.setTabNum(rs.getString("tab_num"));
			result.setName(rs.getString("user_name"));
			result.setBarcode(rs.getString("barcode"));
			result.setSet10Card(rs.getString("set10_card"));
			result.setPasswordUnique(rs.getString("password_unique"));
			result.setBlocked(rs.getBoolean("blocked"));
			result.setInn(rs.getString("inn"));
			result.setRole(
					fillRole(
							rs.getLong("role_id"),
							rs.getString("role_name"),
							rs.getLong("role_guid"),
							Stream.of((String[]) rs.getArray("rights").getArray())
									.map(VikiRight::ofName)
									.filter(Objects::nonNull)
									.collect(Collectors.toSet()))
			);
			return result;
		};
	}

	/**
	 * Returns a new mutable set with the same rights the seeded cashier role receives.
	 */
	Set<VikiRight> getAllCashierRights() {
		Set<VikiRight> allAdminRights = new HashSet<>(getCommonRights());
		allAdminRights.addAll(VikiRight.getDefaultCashiersRights());
		return allAdminRights;
	}
}
