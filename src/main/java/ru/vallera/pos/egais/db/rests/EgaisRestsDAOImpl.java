/*
 * Keeps the EGAIS rest data in a database through one shared JDBC mapper: stock snapshots for the
 * warehouse and the sales room, producer records, rests acts with their positions, and excise
 * barcodes. The constructor registers the entity classes and column type wrappers and seeds one
 * status row per rest type in vs_egais_rests. The two sync methods clear a snapshot table and
 * reload it from reply positions in one transaction, upserting producers first and then stamping
 * the sync time. Act methods store acts and positions and read them back with current rest
 * quantities and excise barcodes attached. The excise methods add, rebind or remove barcode rows,
 * each batch inside its own transaction.
 */
package ru.vallera.pos.egais.db.rests;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.SaleAlcoholReportPosition;
import ru.vallera.pos.datasource.jdbc.JDBCMapper;
import ru.vallera.pos.datasource.jdbc.JDBCMapperGetter;
import ru.vallera.pos.datasource.jdbc.JDBCMapperImpl;
import ru.vallera.pos.datasource.jdbc.JDBCTypes;
import ru.vallera.pos.datasource.jdbc.TypeGetterSetter;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.FLReplyType;
import ru.vallera.pos.egais.documents.FOType;
import ru.vallera.pos.egais.documents.OrgInfoReplyV2;
import ru.vallera.pos.egais.documents.ProductInfoReplyV2;
import ru.vallera.pos.egais.documents.ProductType2;
import ru.vallera.pos.egais.documents.ShopPositionType;
import ru.vallera.pos.egais.documents.StockPositionType2;
import ru.vallera.pos.egais.documents.StockPositionType3;
import ru.vallera.pos.egais.documents.TSReplyType;
import ru.vallera.pos.egais.documents.ULReplyType;
import ru.vallera.pos.egais.documents.WbUnitType3;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.ExciseEntity;
import ru.vallera.pos.egais.rests.ProducerEntity;
import ru.vallera.pos.egais.rests.RestsActEntity;
import ru.vallera.pos.egais.rests.RestsActPositionEntity;
import ru.vallera.pos.egais.rests.SaleroomEntity;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.pos.egais.rests.WarehouseEntity;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.StopTimer;

/**
 * Besides the DAO contract, JDBCMapperGetter lets callers reach the same mapper, so they can run
 * statements within the same transactions this class opens.
 */
public class EgaisRestsDAOImpl implements JDBCMapperGetter, EgaisRestsDAO {

	private final static Logger log = LoggerFactory.getLogger(EgaisRestsDAOImpl.class);

	/**
	 * Every method goes through this one mapper, so a transaction started here also covers nested
	 * calls. For example, saveProducer invoked during a sync runs inside that sync's transaction.
	 */
	private final JDBCMapperImpl mapper;

	/**
	 * Registration happens before the seed statements, so the wrappers exist before any entity is
	 * read or written through the mapper.
	 */
	public EgaisRestsDAOImpl(DBService dbService) {
		mapper = new JDBCMapperImpl(dbService);

		mapper.addEntities(ProducerEntity.class,
				WarehouseEntity.class,
				SaleroomEntity.class,
				ExciseEntity.class,
				RestsActEntity.class,
				RestsActPositionEntity.class);

		// A java.util.Date is bound as a Timestamp, so the time of day survives (sync_time keeps
		// hours and minutes). A null is bound with Types.DATE. Reading returns the Timestamp
		// itself, which is a Date subclass.
		JDBCTypes.addWrapper(Date.class, new TypeGetterSetter() {

			@Override
			public void set(PreparedStatement ps, int number, Object object) throws SQLException {
				if (object == null) {
					ps.setNull(number, Types.DATE);
				} else {
					ps.setTimestamp(number, new Timestamp(((Date) object).getTime()));
				}
			}

			@Override
			public Object get(ResultSet rs, String column, Class<?> paramType) throws SQLException {
				return rs.getTimestamp(column);
			}
		});

		// A column that refers to a producer stores only its clientRegId as a varchar. That is why
		// other queries find producers through subselects on clientregid. Reading builds a full
		// ProducerEntity from the current result set row.
		JDBCTypes.addWrapper(ProducerEntity.class, new TypeGetterSetter() {

			@Override
			public void set(PreparedStatement ps, int number, Object object) throws SQLException {
				if (object == null) {
					ps.setNull(number, Types.VARCHAR);
				} else {
					ps.setString(number, ((ProducerEntity) object).getClientRegId());
				}
			}

			@Override
			public Object get(ResultSet rs, String column, Class<?> paramType) throws SQLException {
				return mapper.readObject(ProducerEntity.class, rs);
			}
		});

		// References to an act position are stored as its numeric id, or as BIGINT NULL when there
		// is none.
		JDBCTypes.addWrapper(RestsActPositionEntity.class, new TypeGetterSetter() {

			@Override
			public void set(PreparedStatement ps, int number, Object object) throws SQLException {
				if (object == null) {
					ps.setNull(number, Types.BIGINT);
				} else {
					ps.setLong(number, ((RestsActPositionEntity) object).getId());
				}
			}

			@Override
			public Object get(ResultSet rs, String column, Class<?> paramType) throws SQLException {
				return mapper.readObject(RestsActPositionEntity.class, rs);
			}
		});

		// References to an act are stored as its numeric id, so positions point to their act
		// through id_act.
		JDBCTypes.addWrapper(RestsActEntity.class, new TypeGetterSetter() {

			@Override
			public void set(PreparedStatement ps, int number, Object object) throws SQLException {
				if (object == null) {
					ps.setNull(number, Types.BIGINT);
				} else {
					ps.setLong(number, ((RestsActEntity) object).getId());
				}
			}

			@Override
			public Object get(ResultSet rs, String column, Class<?> paramType) throws SQLException {
				return mapper.readObject(RestsActEntity.class, rs);
			}
		});
		// Insert-if-absent seeding: each type row is added only when missing, so repeated
		// construction never duplicates it. Later UPDATE ... WHERE type = ? statements then always
		// find a row to change. The type strings must match RestsType.WAREHOUSE.name() and
		// RestsType.SALESROOM.name().
		mapper.startTransaction();
		mapper.execSQL("INSERT INTO vs_egais_rests(type, sync_time, replyid) \n" +
				"SELECT 'WAREHOUSE', NULL, NULL \n" +
				"WHERE NOT EXISTS (SELECT * FROM vs_egais_rests WHERE type = 'WAREHOUSE')");
		mapper.execSQL("INSERT INTO vs_egais_rests(type, sync_time, replyid) \n" +
				"SELECT 'SALESROOM', NULL, NULL \n" +
				"WHERE NOT EXISTS (SELECT * FROM vs_egais_rests WHERE type = 'SALESROOM')");
		mapper.commitTransaction();
	}

	@Override
	public JDBCMapper getJDBCMapper() {
		return mapper;
	}

	/**
	 * The list is untyped because mapWarehouseEntity accepts both StockPositionType2 and
	 * StockPositionType3 elements. The order inside the single transaction is: truncate, map,
	 * upsert producers, insert rows, stamp the sync time. Any exception rolls back and is only
	 * logged, so the caller gets no error signal.
	 */
	@Override
	public void syncRestsWareHouse(List<?> products) {
		StopTimer timer = new StopTimer();
		log.trace("starting import WAREHOUSE products [size:{}] to database", products.size());
		try {
			mapper.startTransaction();
			log.trace("transaction started");
			mapper.execStatement("TRUNCATE TABLE vs_egais_rests_warehouse");
			log.trace("TABLE vs_egais_rests_warehouse has truncated {}", timer.getElapsedTimeAsStringAndRestart());

			// A position that cannot be mapped becomes null and is dropped here, so one bad
			// element does not stop the import.
			List<WarehouseEntity> items = products.stream()
					.map(mapWarehouseEntity())
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
			log.trace("map WareHouse products {}", timer.getElapsedTimeAsStringAndRestart());

			// Producers are deduplicated by their equals and upserted before the rows that
			// reference them by reg id. A null producer from a failed mapping passes through
			// distinct and is ignored by saveProducer.
			items.stream()
					.map(WarehouseEntity::getProducer)
					.distinct()
					.forEach(this::saveProducer);
			log.trace("all producers has inserted {}", timer.getElapsedTimeAsStringAndRestart());

			items.forEach(mapper::insert);
			log.trace("all products has inserted to database {}", timer.getElapsedTimeAsStringAndRestart());

			// Clearing replyId marks the pending request answered. The sync time is the current
			// time truncated to the minute, so 14:37:52 is stored as 14:37:00.
			mapper.executeUpdate("UPDATE vs_egais_rests SET replyId = null, sync_time = ? WHERE type = ?", DateUtils.truncate(Calendar.getInstance(), Calendar.MINUTE).getTime(), RestsType.WAREHOUSE.name());
			log.trace("update synctime");
			mapper.commitTransaction();
			log.trace("transaction has commited");
		} catch (Exception e) {
			if (mapper.isInTransaction()) {
				mapper.rollbackTransaction();
			}
			log.error("update rests for warehouse error", e);
		}
	}

	/**
	 * Same pipeline as the warehouse sync, applied to vs_egais_rests_saleroom and the SALESROOM
	 * status row. Failures are likewise rolled back and only logged.
	 */
	@Override
	public void syncRestsSalesRoom(List<ShopPositionType> products) {
		StopTimer timer = new StopTimer();
		log.trace("starting import SALESROOM products [size:{}] to database", products.size());
		try {
			mapper.startTransaction();
			log.trace("transaction started");
			timer.restart();
			mapper.execStatement("TRUNCATE TABLE vs_egais_rests_saleroom");
			log.trace("TABLE vs_egais_rests_saleroom has truncated {}", timer.getElapsedTimeAsStringAndRestart());

			List<SaleroomEntity> items = products.stream()
					.map(mapSaleroomEntity())
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
			log.trace("map SalesRoom products {}", timer.getElapsedTimeAsStringAndRestart());

			items.stream()
					.map(SaleroomEntity::getProducer)
					.distinct()
					.forEach(this::saveProducer);
			log.trace("all producers has inserted {}", timer.getElapsedTimeAsStringAndRestart());

			items.forEach(mapper::insert);
			log.trace("all products has inserted to database {}", timer.getElapsedTimeAsStringAndRestart());

			mapper.executeUpdate("UPDATE vs_egais_rests SET replyId = null, sync_time = ? WHERE type = ?", DateUtils.truncate(Calendar.getInstance(), Calendar.MINUTE).getTime(), RestsType.SALESROOM.name());
			log.trace("update synctime");
			mapper.commitTransaction();
			log.trace("transaction has commited");
		} catch (Exception e) {
			if (mapper.isInTransaction()) {
				mapper.rollbackTransaction();
			}
			log.error("update rests for saleroom error", e);
		}
	}

	/**
	 * Upserts keyed by clientRegId: one selectSingle by key, then insert or update. A null
	 * producer or a blank reg id is skipped; getProducerEntity can yield either. Exceptions are
	 * logged and not passed to the caller.
	 */
	@Override
	public void saveProducer(ProducerEntity producer) {
		if (producer == null || StringUtils.isBlank(producer.getClientRegId())) {
			return;
		}
		try {
			if (mapper.selectSingle(ProducerEntity.class, producer.getClientRegId()) == null) {
				mapper.insert(producer);
			} else {
				mapper.update(producer);
			}
		} catch (Exception e) {
			log.error("Unable to save organisation {}", producer, e);
		}
	}

	/**
	 * Act numbers have the form "<n>-<suffix>". Every number whose act type starts with actType is
	 * parsed up to its first '-' and raised by one, and the maximum is taken (1 when none exist).
	 * Then increment.get() is added arithmetically before the string is joined. Example: existing
	 * "5-A" and "7-B", increment 0, suffix "X" gives "8-X". A prefix that is not an integer throws
	 * NumberFormatException.
	 */
	@Override
	public String getNextActNumber(String actType, String suffix, Supplier<Integer> increment) {
		return mapper.selectList("select act_number from vs_egais_rests_act where act_type like ?", actType + "%").stream()
				.mapToInt(s -> Integer.parseInt(StringUtils.substringBefore(s.toString(), "-")) + 1)
				.max()
				.orElse(1) + increment.get()
				+ "-" + suffix;
	}

	/**
	 * A new act (null id) is inserted together with its positions and each position's producer. An
	 * existing act gets only its own row updated; its positions change through addPosition,
	 * updatePosition and deletePosition. The consignee is upserted in both cases. Errors are
	 * logged, not thrown.
	 */
	@Override
	public void saveAct(RestsActEntity restsActEntity) {
		try {
			if (restsActEntity.getId() == null) {
				mapper.insert(restsActEntity);
				for (RestsActPositionEntity pos : restsActEntity.getPositions()) {
					mapper.insert(pos);
					saveProducer(pos.getProducer());
				}
			} else {
				mapper.update(restsActEntity);
			}
			saveProducer(restsActEntity.getConsignee());
		} catch (Exception e) {
			log.error("cannot save unsended packet: {}", restsActEntity, e);
		}
	}

	/**
	 * The id held by the entity after insert is copied back to the position, so later
	 * updatePosition or deletePosition calls address the same row.
	 */
	public void addPosition(EgaisRestsActPosition position) {
		RestsActPositionEntity pos = new RestsActPositionEntity(position);
		mapper.insert(pos);
		position.setId(pos.getId());
		saveProducer(pos.getProducer());
	}

	@Override
	public void updatePosition(EgaisRestsActPosition position) {
		RestsActPositionEntity pos = new RestsActPositionEntity(position);
		mapper.update(pos);
		saveProducer(pos.getProducer());
	}

	/**
	 * For each act, the consignee is loaded only for invoice act types. Positions are loaded by
	 * id_act, and each position's producer is found through its stored reg id. Acts with a null
	 * replyId also get, per position, the current rest quantity. Warehouse-type acts additionally
	 * get the excise barcodes still on rests for that alccode and form2.
	 */
	@Override
	public List<RestsActEntity> getAllRestsActs() {
		List<RestsActEntity> result = mapper.selectList(RestsActEntity.class);
		for (RestsActEntity actEntity : result) {
			EgaisActType type = EgaisActType.fromType(actEntity.getActType());
			actEntity.setConsignee(type == null || !type.isInvoice() ? null : mapper.selectSingleByCondition(ProducerEntity.class,
					"where clientregid = (select consignee from vs_egais_rests_act where id = :Id)", new Object[]{actEntity.getId()}));
			List<RestsActPositionEntity> positions = mapper.selectListByCondition(RestsActPositionEntity.class,
					"WHERE id_act = :actId", new Object[]{actEntity.getId()});
			positions.forEach(pos -> {
				pos.setProducer(mapper.selectSingleByCondition(ProducerEntity.class,
						"where clientregid = (select producer from vs_egais_rests_act_positions where id = :posId)", new Object[]{pos.getId()}));
				if (actEntity.getReplyId() == null) {
					EgaisActType egaisActType = EgaisActType.fromType(actEntity.getActType());
					if (egaisActType != null) {
						pos.setRestQuantity(getRests(egaisActType, pos.getAlcCode(), pos.getInformF2RegId()));
						if (egaisActType.isWarehouse()) {
							pos.setRestExciseBarcodes(getExcises(pos.getAlcCode(), pos.getInformF2RegId()));
						}
					}
				}
			});
			actEntity.getPositions().addAll(positions);
		}
		return result;
	}

	public void deletePosition(EgaisRestsActPosition position) {
		mapper.deleteFrom(new RestsActPositionEntity(position));
	}

	/**
	 * Returns null when no producer has this reg id. EgaisProducerType.valueOf throws if the
	 * stored type string is not one of the enum names.
	 */
	@Override
	public EgaisProducer getProducerByRegId(String producerRegId) {
		ProducerEntity producerEntity = mapper.selectSingleByCondition(ProducerEntity.class,
				"where clientregid = :producerRegId", new Object[]{producerRegId});
		return producerEntity != null ?
				new EgaisProducer()
						.setType(EgaisProducerType.valueOf(producerEntity.getType()))
						.setClientRegId(producerEntity.getClientRegId())
						.setInn(producerEntity.getInn())
						.setKpp(producerEntity.getKpp())
						.setFullName(producerEntity.getFullName())
						.setShortName(producerEntity.getShortName())
						.setCountry(producerEntity.getCountry())
						.setRegionCode(producerEntity.getRegionCode())
						.setAddress(producerEntity.getAddress()) : null;
	}

	/**
	 * The substring is wrapped in % for a contains match. fullname is compared case-insensitively
	 * with ILIKE; reg id, INN and KPP use case-sensitive LIKE. Only enum names are inlined into
	 * the IN list: types UL and FL give "AND (producertype in ('UL','FL'))". No types means no
	 * type filter. Entities that EgaisProducer.of turns into null are dropped.
	 */
	public Stream<EgaisProducer> searchProducer(String substring, int rowCount, EgaisProducerType... types) {
		String param = "%" + substring + "%";
		String typesFilter = types.length == 0 ? StringUtils.EMPTY :
				"AND (producertype in ('" + Stream.of(types).map(Enum::name).collect(Collectors.joining("','")) + "'))";
		return mapper.selectListByCondition(ProducerEntity.class, "where (clientregid like ?" +
				" OR fullname ilike ? OR inn like ? OR kpp like ?" + ')' + typesFilter + " LIMIT ?", new Object[]{param, param, param, param, rowCount})
				.stream().map(EgaisProducer::of).filter(Objects::nonNull);
	}

	@Override
	public void deleteAct(EgaisRestsAct act) {
		mapper.deleteFrom(RestsActEntity.class, "WHERE id = ?", new Object[]{act.getId()});
	}

	@Override
	public BigDecimal getRests(EgaisActType actType, EgaisRestsActPosition position) {
		return getRests(actType, position.getAlcCode(), position.getInformF2RegId());
	}

	/**
	 * Warehouse rests are kept per alccode and form2 pair, so warehouse-side act types need both
	 * and return zero without a form2. Sales-room act types match on alccode alone. A null act
	 * type, a type outside these lists, or a missing row all give zero.
	 */
	private BigDecimal getRests(EgaisActType actType, String alcCode, String informF2RegId) {
		if (actType == null) {
			return BigDecimal.ZERO;
		}
		switch (actType) {
			case INVENTORY_WAREHOUSE:
			case RETURN_TO_SHIPPER:
			case INVOICE_FROM_ME:
			case WRITE_OFF_WAREHOUSE:
			case MOVE_TO_SALEROOM:
				if (informF2RegId == null) {
					return BigDecimal.ZERO;
				}
				WarehouseEntity warehouseRest = mapper.selectSingleByCondition(WarehouseEntity.class,
						"WHERE AlcCode = :alccode and InformF2RegId = :informF2RegId", new Object[]{alcCode, informF2RegId});
				return warehouseRest != null ? warehouseRest.getQuantity() : BigDecimal.ZERO;
			case INVENTORY:
			case WRITE_OFF_SALEROOM:
			case MOVE_FROM_SALEROOM:
				SaleroomEntity saleroomRest = mapper.selectSingleByCondition(SaleroomEntity.class,
						"WHERE AlcCode = :alccode", new Object[]{alcCode});
				return saleroomRest != null ? saleroomRest.getQuantity() : BigDecimal.ZERO;
			default:
				return BigDecimal.ZERO;
		}
	}

	@Override
	public EgaisRestsActPosition mapFromRests(EgaisRestsAct act, SaleAlcoholReportPosition position) {
		EgaisRestsActPosition result = new EgaisRestsActPosition(act)
				.setIdentity(null)
				.setAlcCode(StringUtils.trimToEmpty(position.getAlcCode()))
				.setUnitType(position.isKeg() ? EgaisUnitType.UNPACKED : EgaisUnitType.PACKED)
				.setWriteOffMeasureType(position.isKeg() ? WriteOffMeasureType.DECILITRES : WriteOffMeasureType.UNITS)
				.setProductType(ProductType2.АП.value())
				.setFullName(position.getName())
				.setShortName(position.getName())
				.setAlcVolume(position.getAlcoholicContent())
				.setCapacity(position.getVolume())
				.setProductVCode(position.getVCode())
				.setQuantity(position.getAmount())
				.setPrice(position.getPrice())
				.setProducer(position.getProducer())
				.setInformF2RegId(position.getForm2())
				.setExciseBarcodes(position.getExciseBarcode() != null ?
						Collections.singletonList(position.getExciseBarcode()) : Collections.emptyList());
		if (StringUtils.isEmpty(position.getAlcCode())) {
			return result;
		}
		ProducerEntity wbProducer = null;
		// For a sales-room write-off, the producer and rest quantity come from the sales-room row
		// for this alccode. The quantity stays unset when no row exists.
		if (act.getActType() == EgaisActType.WRITE_OFF_SALEROOM) {
			wbProducer = mapper.selectSingleByCondition(ProducerEntity.class,
					"where clientregid = (select producer from vs_egais_rests_saleroom where alccode = :alccode)",
					new Object[]{position.getAlcCode()});
			SaleroomEntity wbPos = mapper.selectSingleByCondition(SaleroomEntity.class, "WHERE AlcCode = ?",
					new Object[]{position.getAlcCode()});
			if (wbPos != null) {
				result.setRestQuantity(wbPos.getQuantity());
			}
		} else if (act.getActType() == EgaisActType.WRITE_OFF_WAREHOUSE) {
			// Several warehouse rows can share an alccode (one per form2), hence limit 1 when
			// picking the producer.
			wbProducer = mapper.selectSingleByCondition(ProducerEntity.class,
					"where clientregid = (select producer from vs_egais_rests_warehouse where alccode = :alccode limit 1)",
					new Object[]{position.getAlcCode()});
			// Only rows holding at least the requested amount qualify, and the lowest form2 in
			// sort order wins. Example: amount 5, rows FB-2 with 3 and FB-1 with 10, so only FB-1
			// qualifies. The chosen row gives the rest quantity and form1. Its form2 is used only
			// when the sale line had none.
			List<WarehouseEntity> data = mapper.selectListByCondition(WarehouseEntity.class, "WHERE AlcCode = ?",
					new Object[]{position.getAlcCode()}).stream()
					.filter(sr -> sr.getQuantity().compareTo(position.getAmount()) >= 0)
					.sorted(Comparator.comparing(WarehouseEntity::getInformF2RegId))
					.collect(Collectors.toList());
			if (!data.isEmpty()) {
				WarehouseEntity wbPos = data.get(0);
				result
						.setRestQuantity(wbPos.getQuantity())
						.setInformF1RegId(wbPos.getInformF1RegId());
				if (result.getInformF2RegId() == null && wbPos.getInformF2RegId() != null) {
					result.setInformF2RegId(wbPos.getInformF2RegId());
				}
			}
		}
		// A producer found in the rests replaces the one taken from the sale report.
		if (wbProducer != null) {
			result.setProducer(EgaisProducer.of(wbProducer));
		}
		return result;
	}

	@Override
	public LocalDateTime getRestsLastSyncTime() {
		// Returns the later of the two rows' sync times; rows never synced hold NULL and are
		// ignored by max.
		return DateConverters.toLocalDateTime((Date) mapper.selectSingle("SELECT max(sync_time) FROM vs_egais_rests"));
	}

	@Override
	public LocalDateTime getRestsLastRequestTime() {
		// Returns the later request time across both rest types.
		return DateConverters.toLocalDateTime((Date) mapper.selectSingle("SELECT max(request_time) FROM vs_egais_rests"));
	}

	@Override
	public void setRestsLastRequestTime(LocalDateTime time, RestsType restsType) {
		// Stored to whole seconds, so fractions of a second are dropped before conversion.
		mapper.executeUpdate("UPDATE vs_egais_rests SET request_time = ? WHERE type = ?",
				DateConverters.toDate(time.truncatedTo(ChronoUnit.SECONDS)), restsType.name());
	}

	@Override
	public String getRequestRestsReplyId(RestsType restsType) {
		// Reads the reply id stored for that rest type; the sync methods reset it to null once
		// rests are loaded.
		return (String) mapper.selectSingle("SELECT replyId FROM vs_egais_rests WHERE type = ?", restsType.name());
	}

	@Override
	public void setRequestRestsReplyId(RestsType restsType, String replyId) {
		// Sets the reply id for one rest type's status row; the seeded rows guarantee the update
		// has a target.
		mapper.executeUpdate("UPDATE vs_egais_rests SET replyId = ? WHERE type = ?", replyId, restsType.name());
	}

	@Override
	public Path excelExportRest(Path path) throws Exception {
		RestExcelExport report = new RestExcelExport(StartProductInfo.getInstance().getShortVersionWithProductName(), path);
		report.addWarehouseSheet();
		mapper.selectList(WarehouseEntity.class).forEach(r -> {
			ProducerEntity producer = mapper.selectSingleByCondition(ProducerEntity.class,
					"where clientregid = (select producer from vs_egais_rests_warehouse where AlcCode = :AlcCode and InformF2RegId = :InformF2RegId)",
					new Object[]{r.getAlcCode(), r.getInformF2RegId()});
			report.addRecord(r, producer);
		});
		report.addSaleroomSheet();
		mapper.selectList(SaleroomEntity.class).forEach(r -> {
			ProducerEntity producer = mapper.selectSingleByCondition(ProducerEntity.class,
					"where clientregid = (select producer from vs_egais_rests_saleroom where AlcCode = :AlcCode)",
					new Object[]{r.getAlcCode()});
			report.addRecord(r, producer);
		});
		if (report.getRecordCount() <= 0) {
			throw new Exception(V.L("Export.EmptyProducts"));
		}
		LocalDateTime date = getRestsLastSyncTime();
		LocalDateTime syncDate = date != null ? getRestsLastSyncTime() : Now.localDateTime();
		return report.store(path, "rests-" + syncDate.format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmm")) + ".xlsx");
	}

	/**
	 * An empty substring returns an empty list, and an empty set means both rest types. rowCount
	 * is an int appended to the SQL, and LIMIT applies per table, so up to twice rowCount items
	 * can come back. Warehouse rows also match on form2. Duplicates are removed by the items'
	 * equals.
	 */
	public List<SearchProductResultItem> search(Set<RestsType> restsType, String substring, int rowCount) {
		if (StringUtils.isEmpty(substring)) {
			return Collections.emptyList();
		}
		List<SearchProductResultItem> result = new ArrayList<>();
		final String param = '%' + substring + '%';
		if (restsType.isEmpty() || restsType.contains(RestsType.WAREHOUSE)) {
			mapper.selectList(WarehouseEntity.class, "SELECT alccode, informf1regid, informf2regid, quantity, unittype, producttype, " +
					"fullname, shortname, alcvolume, capacity, productvcode, producer FROM vs_egais_rests_warehouse " +
					"WHERE fullname ILIKE ? OR AlcCode LIKE ? OR informf2regid ILIKE ? LIMIT " + rowCount, param, param, param)
					.forEach(item -> {
						mapWarehouseEntityProducer(item);
						result.add(new SearchProductResultItem(RestsType.WAREHOUSE, item));
					});
		}
		if (restsType.isEmpty() || restsType.contains(RestsType.SALESROOM)) {
			mapper.selectList(SaleroomEntity.class, "SELECT alccode, quantity, unittype, producttype, fullname, shortname, " +
					"alcvolume, capacity, productvcode, producer FROM vs_egais_rests_saleroom " +
					"WHERE fullname ILIKE ? OR AlcCode LIKE ? LIMIT " + rowCount, param, param)
					.forEach(item -> {
						mapSalesRoomEntityProducer(item);
						result.add(new SearchProductResultItem(RestsType.SALESROOM, item));
					});
		}
		return result.stream().distinct().collect(Collectors.toList());
	}

	/**
	 * A null set is treated as empty, which means both types. The form2 filter applies to the
	 * warehouse only, since sales-room rows are matched by alccode alone.
	 */
	public List<SearchProductResultItem> searchByAlcCode(Set<RestsType> restsType, String alcCode, String form2) {
		if (StringUtils.isEmpty(alcCode)) {
			return Collections.emptyList();
		}
		if (restsType == null) {
			restsType = Collections.emptySet();
		}
		List<SearchProductResultItem> result = new ArrayList<>();
		if (restsType.isEmpty() || restsType.contains(RestsType.WAREHOUSE)) {
			mapper.selectListByCondition(WarehouseEntity.class, "WHERE AlcCode = ?" +
					(form2 != null ? " AND informf2regid = ?" : ""),
					form2 != null ? new Object[]{alcCode, form2} : new Object[]{alcCode}).forEach(entity -> {
				mapWarehouseEntityProducer(entity);
				result.add(new SearchProductResultItem(RestsType.WAREHOUSE, entity));
			});
		}
		if (restsType.isEmpty() || restsType.contains(RestsType.SALESROOM)) {
			mapper.selectListByCondition(SaleroomEntity.class, "WHERE AlcCode = ?", alcCode).forEach(entity -> {
				mapSalesRoomEntityProducer(entity);
				result.add(new SearchProductResultItem(RestsType.SALESROOM, entity));
			});
		}
		return result.stream().distinct().collect(Collectors.toList());
	}

	/**
	 * Resolves the producer through the reg id stored on the warehouse row with the same alccode
	 * and form2. The entity is changed in place and returned for use in stream maps.
	 */
	private WarehouseEntity mapWarehouseEntityProducer(WarehouseEntity entity) {
		entity.setProducer(mapper.selectSingleByCondition(ProducerEntity.class,
				"where clientregid = (select producer from vs_egais_rests_warehouse where alccode = :alccode and InformF2RegId = :InformF2RegId)",
				new Object[]{entity.getAlcCode(), entity.getInformF2RegId()}));
		return entity;
	}

	/**
	 * Same as the warehouse variant, keyed by alccode alone.
	 */
	private SaleroomEntity mapSalesRoomEntityProducer(SaleroomEntity entity) {
		entity.setProducer(mapper.selectSingleByCondition(ProducerEntity.class,
				"where clientregid = (select producer from vs_egais_rests_saleroom where alccode = :alccode)",
				new Object[]{entity.getAlcCode()}));
		return entity;
	}

	/**
	 * Any type other than WAREHOUSE, null included, reads the sales-room table. A null isExcise
	 * keeps every row; true or false keeps only rows whose vcode classification matches the flag.
	 */
	public List<EgaisRestsActPosition> allRestsToAct(RestsType restsType, Boolean isExcise) {
		Stream<EgaisRestsActPosition> resultStream;
		if (restsType == RestsType.WAREHOUSE) {
			resultStream = mapper.selectList(WarehouseEntity.class).stream()
					.map(row -> new EgaisRestsActPosition(mapWarehouseEntityProducer(row)));
		} else {
			resultStream = mapper.selectList(SaleroomEntity.class).stream()
					.map(row -> new EgaisRestsActPosition(mapSalesRoomEntityProducer(row)));
		}
		if (isExcise != null) {
			resultStream = resultStream.filter(e -> EgaisUtils.isExciseVCode(e.getProductVCode()) == isExcise);
		}
		return resultStream.collect(Collectors.toList());
	}

	@Override
	public void saveWayBillActExcises(EgaisWayBill wayBill) {
		try {
			log.debug("Save excises by WayBill № {} (FormB: {})", wayBill.getNumber(), wayBill.getWBRegId());
			mapper.startTransaction();
			wayBill.getPositions().values().forEach(pos -> {
				if (pos.isExcise()) {
					List<String> excises = pos.getScannedExciseBarcodes().isEmpty() ? pos.getExciseBarcodes()
							: pos.getScannedExciseBarcodes();
					excises.forEach(excise -> {
						ExciseEntity found = mapper.selectSingle(ExciseEntity.class, excise);
						if (found == null) {
							mapper.insert(new ExciseEntity(excise, pos.getProductAlcCode(), pos.getInformBRegId()));
							log.debug("Insert excise {} for AlcoCode {} and Form2 {}",
									excise, pos.getProductAlcCode(), pos.getInformBRegId());
						} else {
							String form2 = ObjectUtils.defaultIfNull(found.getForm2(), pos.getInformBRegId());
							mapper.update(new ExciseEntity(excise, found.getAlcCode(), form2));
							log.warn("Excise {} already exists on rests and will be updated with " +
											"for AlcoCode {} and Form2 {}",
									excise, found.getAlcCode(), form2);
						}
					});
				}
			});
			mapper.commitTransaction();
		} catch (Exception e) {
			if (mapper.isInTransaction()) {
				mapper.rollbackTransaction();
			}
			log.error("save excises to rests by WayBill № {} (FormB: {}) error",
					wayBill.getNumber(), wayBill.getWBRegId(), e);
			throw new EgaisException("Ошибка сохранения остатков акцизных марок");
		}
	}

	@Override
	public void saveRestsActExcises(EgaisRestsAct act) {
		try {
			log.debug("Save excises by {} № {}", act.getActType().getType(), act.getNumber());
			mapper.startTransaction();
			act.getPositions().values().forEach(pos -> pos.getExciseBarcodes().forEach(excise -> {
				ExciseEntity found = mapper.selectSingle(ExciseEntity.class, excise);
				if (act.isChargeOn()) {
					if (found == null) {
						mapper.insert(new ExciseEntity(excise, pos.getAlcCode(), pos.getInformF2RegId()));
						log.debug("Insert excise {} for AlcoCode {}", excise, pos.getAlcCode());
					} else {
						String form2 = ObjectUtils.defaultIfNull(found.getForm2(), pos.getInformF2RegId());
						mapper.update(new ExciseEntity(excise, found.getAlcCode(), form2));
						log.warn("Excise {} already exists on rests and will be updated " +
										"with AlcoCode {} and Form2 {}",
								excise, pos.getAlcCode(), form2);
					}
				} else {
					if (found != null) {
						mapper.deleteFrom(new ExciseEntity(excise, pos.getAlcCode(), pos.getInformF2RegId()));
						log.debug("Delete excise {} for AlcoCode {}",
								excise, pos.getAlcCode());
					} else {
						log.warn("Excise {} has absent in rests", excise);
					}
				}
			}));
			mapper.commitTransaction();
		} catch (Exception e) {
			if (mapper.isInTransaction()) {
				mapper.rollbackTransaction();
			}
			log.error("save excises to rests by {} № {} error",
					act.getActType().getType(), act.getNumber(), e);
			throw new EgaisException("Ошибка сохранения остатков акцизных марок");
		}
	}

	@Override
	public void saveExcises(String alcoCode, String form2, List<String> excises) {
		try {
			mapper.startTransaction();
			for (String excise : excises) {
				mapper.deleteFrom(ExciseEntity.class, "WHERE excise = ?", excise);
				mapper.insert(new ExciseEntity(excise, alcoCode, form2));
			}
			mapper.commitTransaction();
		} catch (Exception e) {
			mapper.rollbackTransaction();
			log.error("save excises {} for AlcoCode {} and Form2 {} error", excises, alcoCode, form2, e);
		}
	}

	@Override
	public void saveExcise(ExciseEntity exciseEntity, boolean insert) {
		try {
			log.debug("Save excise {}", exciseEntity);
			mapper.startTransaction();
			ExciseEntity found = mapper.selectSingle(ExciseEntity.class, exciseEntity.getExcise());
			if (insert) {
				if (found == null) {
					mapper.insert(exciseEntity);
					log.debug("Insert excise {} for AlcoCode {} and Form2 {}",
							exciseEntity.getExcise(), exciseEntity.getAlcCode(), exciseEntity.getForm2());
				} else {
					log.warn("Excise {} for AlcoCode {} and Form2 {} already exists on rests",
							found.getExcise(), found.getAlcCode(), found.getForm2());
				}
			} else {
				if (found != null) {
					mapper.deleteFrom(found);
					log.debug("Delete excise {} for AlcoCode {} and Form2 {} from rests",
							found.getExcise(), found.getAlcCode(), found.getForm2());
				} else {
					log.warn("Excise {} has absent in rests", exciseEntity.getExcise());
				}
			}
			mapper.commitTransaction();
		} catch (Exception e) {
			if (mapper.isInTransaction()) {
				mapper.rollbackTransaction();
			}
			log.error("save excise {} to rests error", exciseEntity, e);
			throw new EgaisException("Ошибка сохранения остатков акцизных марок");
		}
	}

	public List<String> getExcises(String alcCode, String form2) {
		// A null form2 needs IS NULL, because = with NULL matches no rows in SQL.
		List<ExciseEntity> data = form2 != null ?
				mapper.selectListByCondition(ExciseEntity.class, "WHERE alccode = :alccode AND form2 = :form2",
						new Object[]{alcCode, form2}) :
				mapper.selectListByCondition(ExciseEntity.class, "WHERE alccode = :alccode AND form2 IS NULL",
						new Object[]{alcCode});
		return data.stream().map(ExciseEntity::getExcise).collect(Collectors.toList());
	}

	public ExciseEntity getExciseData(String exciseBarcode) {
		// Looks the barcode up as the entity key; absence gives null, as the other excise methods
		// rely on.
		return mapper.selectSingle(ExciseEntity.class, exciseBarcode);
	}

	/**
	 * Elements that are not StockPositionType2 are cast to StockPositionType3; a failed cast or
	 * read is logged. The result is null only when no product was obtained. Missing volume and
	 * capacity become zero, missing unit type PACKED, and a missing product type the
	 * ProductType2.АП value.
	 */
	private Function<Object, WarehouseEntity> mapWarehouseEntity() {
		return obj -> {
			WarehouseEntity entity = new WarehouseEntity();
			ProductInfoReplyV2 product = null;
			try {
				if (obj instanceof StockPositionType2) {
					StockPositionType2 pos = (StockPositionType2) obj;
					product = pos.getProduct();
					entity
							.setAlcCode(product.getAlcCode())
							.setInformF1RegId(pos.getInformF1RegId())
							.setInformF2RegId(pos.getInformF2RegId())
							.setQuantity(pos.getQuantity());
				} else {
					StockPositionType3 pos = (StockPositionType3) obj;
					product = pos.getProduct();
					entity
							.setAlcCode(product.getAlcCode())
							.setInformF1RegId(pos.getInformF1RegId())
							.setInformF2RegId(pos.getInformF2RegId())
							.setQuantity(pos.getQuantity());
				}
			} catch (Exception e) {
				log.error("Error on map to WarehouseEntity", e);
			}
			return Optional.ofNullable(product).map(p -> entity
					.setFullName(p.getFullName())
					.setShortName(p.getShortName())
					.setAlcVolume(p.getAlcVolume() != null ? p.getAlcVolume() : BigDecimal.ZERO)
					.setCapacity(p.getCapacity() != null ? p.getCapacity() : BigDecimal.ZERO)
					.setProductType(p.getType() != null ? p.getType().value() : ProductType2.АП.value())
					.setUnitType(p.getUnitType() != null ? p.getUnitType() : WbUnitType3.PACKED)
					.setProductVCode(p.getProductVCode())
					.setProducer(getProducerEntity(p.getProducer()))).orElse(null);
		};
	}

	private Function<ShopPositionType, SaleroomEntity> mapSaleroomEntity() {
		// The whole mapping is inside the try, so any failure returns null after logging the
		// product's name and alccode when a product exists. Unlike the warehouse mapping, a null
		// quantity becomes zero.
		return pos -> {
			try {
				ProductInfoReplyV2 product = pos.getProduct();
				SaleroomEntity entity = new SaleroomEntity();
				entity
						.setAlcCode(product.getAlcCode())
						.setQuantity(pos.getQuantity() != null ? pos.getQuantity() : BigDecimal.ZERO)
						.setFullName(product.getFullName())
						.setShortName(product.getShortName())
						.setAlcVolume(product.getAlcVolume() != null ? product.getAlcVolume() : BigDecimal.ZERO)
						.setCapacity(product.getCapacity() != null ? product.getCapacity() : BigDecimal.ZERO)
						.setProductType(product.getType() != null ? product.getType().value() : ProductType2.АП.value())
						.setUnitType(product.getUnitType() != null ? product.getUnitType() : WbUnitType3.PACKED)
						.setProductVCode(product.getProductVCode())
						.setProducer(getProducerEntity(product.getProducer()));
				return entity;
			} catch (Exception e) {
				ProductInfoReplyV2 product = pos.getProduct();
				log.error("error map to SaleroomEntity {} AlcCode:[{}] quantity:[{}]",
						product != null ? product.getFullName() : null, product != null ? product.getAlcCode() : null, pos.getQuantity(), e);
			}
			return null;
		};
	}

	/**
	 * Checks UL, then FL, then FO, then TS, and uses the first non-null one; each sets its type
	 * code. FL has no KPP, and FO and TS pass no region. TS stores its TSNUM value as INN, or an
	 * empty string if there is none. If none of the four is present, the entity keeps a null reg
	 * id and saveProducer skips it. A null argument is caught and yields null.
	 */
	private ProducerEntity getProducerEntity(OrgInfoReplyV2 pos_producer) {
		try {
			ProducerEntity producer = new ProducerEntity();
			if (pos_producer.getUL() != null) {
				ULReplyType data = pos_producer.getUL();
				producer
						.setClientRegId(data.getClientRegId())
						.setType("UL")
						.setInn(data.getINN())
						.setKpp(data.getKPP())
						.setFullName(data.getFullName())
						.setShortName(data.getShortName());
				Optional.ofNullable(data.getAddress())
						.ifPresent(address -> fillProducerData(producer, address.getCountry(), address.getRegionCode(), address.getDescription()));
			} else if (pos_producer.getFL() != null) {
				FLReplyType data = pos_producer.getFL();
				producer
						.setClientRegId(data.getClientRegId())
						.setType("FL")
						.setInn(data.getINN())
						.setFullName(data.getFullName())
						.setShortName(data.getShortName());
				Optional.ofNullable(data.getAddress())
						.ifPresent(address -> fillProducerData(producer, address.getCountry(), address.getRegionCode(), address.getDescription()));
			} else if (pos_producer.getFO() != null) {
				FOType data = pos_producer.getFO();
				producer
						.setClientRegId(data.getClientRegId())
						.setType("FO")
						.setFullName(data.getFullName())
						.setShortName(data.getShortName());
				Optional.ofNullable(data.getAddress())
						.ifPresent(address -> fillProducerData(producer, address.getCountry(), null, address.getDescription()));
			} else if (pos_producer.getTS() != null) {
				TSReplyType data = pos_producer.getTS();
				producer
						.setClientRegId(data.getClientRegId())
						.setType("TS")
						.setInn(data.getTSNUM() != null ? data.getTSNUM().getValue() : StringUtils.EMPTY)
						.setFullName(data.getFullName())
						.setShortName(data.getShortName());
				Optional.ofNullable(data.getAddress())
						.ifPresent(address -> fillProducerData(producer, address.getCountry(), null, address.getDescription()));
			}
			return producer;
		} catch (Exception e) {
			log.error("error map Producer", e);
			return null;
		}
	}

	/**
	 * Region code falls back to the first two characters of the KPP, then to "00". Example: region
	 * null with KPP "123456789" gives "12". FO and TS producers have no KPP, so without a region
	 * they get "00".
	 */
	private void fillProducerData(ProducerEntity producer, String country, String regionCode, String description) {
		if (producer != null) {
			producer.setCountry(country)
					.setRegionCode(StringUtils.defaultIfEmpty(regionCode, StringUtils.defaultIfEmpty(StringUtils.substring(producer.getKpp(), 0, 2), "00")))
					.setAddress(description);
		}
	}
}
