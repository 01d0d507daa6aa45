/*
 * Persists waybill acts with their positions and Form1 requests through one JDBCMapper that has
 * all three entity classes registered. The constructor also registers a type wrapper through a
 * static call on JDBCTypes, so WayBillActEntity values are bound as their numeric id and read back
 * as a whole entity from the current row. getAllWayBillActs rebuilds the link between acts and
 * positions in both directions. Insert and select failures are logged and rethrown as
 * CashException, whereas updateForm1Request and pruneExpireForm1Requests only log them.
 */
package ru.vallera.pos.egais.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.datasource.jdbc.JDBCMapper;
import ru.vallera.pos.datasource.jdbc.JDBCMapperGetter;
import ru.vallera.pos.datasource.jdbc.JDBCMapperImpl;
import ru.vallera.pos.datasource.jdbc.JDBCTypes;
import ru.vallera.pos.datasource.jdbc.TypeGetterSetter;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.form1.Form1RequestEntity;
import ru.vallera.pos.egais.waybill.WayBillActDAO;
import ru.vallera.pos.egais.waybill.WayBillActEntity;
import ru.vallera.pos.egais.waybill.WayBillActPositionEntity;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;

public class WayBillActDAOImpl implements JDBCMapperGetter, WayBillActDAO {
    private static final Logger log = LoggerFactory.getLogger(WayBillActDAOImpl.class);

    private final JDBCMapper mapper;

    public WayBillActDAOImpl(DBService dbService) {
        mapper = new JDBCMapperImpl(dbService);
        mapper.addEntities(WayBillActEntity.class, WayBillActPositionEntity.class, Form1RequestEntity.class);
        
        JDBCTypes.addWrapper(WayBillActEntity.class, new TypeGetterSetter() {
            public void set(PreparedStatement ps, int number, Object object) throws SQLException {
                // A null act is bound as SQL NULL of type BIGINT; otherwise only its id is
                // written.
                if (object == null) {
                    ps.setNull(number, Types.BIGINT); 
                } else {
                    ps.setLong(number, ((WayBillActEntity) object).getId());
                }
            }
            public Object get(ResultSet rs, String columnName, Class<?> paramType) throws SQLException {
                // Column name and parameter type are ignored, and the entity is read from the
                // current row; the cast holds because the constructor assigns a JDBCMapperImpl.
                return ((JDBCMapperImpl) WayBillActDAOImpl.this.mapper).readObject(WayBillActEntity.class, rs);
            }
        });
    }
    
    public JDBCMapper getJDBCMapper() {
        return mapper;
    }

    
    @Override 
    public void insertWayBillAct(WayBillActEntity entity) {
        // Errors are logged and rethrown as CashException, so the caller learns of a failed save.
        // Positions after a failing insert are not attempted.
        try {
            mapper.insert(entity);
            for (WayBillActPositionEntity pos : entity.getPositions()) {
                mapper.insert(pos);
            }
        } catch (Exception e) {
            log.error("cannot save unsent package: {}", entity, e);
            throw new CashException(e);
        }
    }

    @Override 
    public void updateWayBillAct(WayBillActEntity entity) {
        // The same rule as insert applies: failures are logged and rethrown, and later positions are
        // skipped.
        try {
            mapper.update(entity);
            for (WayBillActPositionEntity pos : entity.getPositions()) {
                mapper.update(pos);
            }
        } catch (Exception e) {
            log.error("cannot save unsent package: {}", entity, e);
            throw new CashException(e);
        }
    }

    private List<WayBillActPositionEntity> getWayBillActPositions(WayBillActEntity wayBillActEntity) {
        // Positions are matched to their act by its id, with one query per act.
        return mapper.selectList(WayBillActPositionEntity.class, 
                "SELECT * FROM vs_egais_waybill_act_positions WHERE id_waybill_act = ?", wayBillActEntity.getId());
    }

    @Override 
    public void deleteWayBillAct(String wbRegId) {
        // Removes every act row whose registration id matches.
        mapper.deleteFrom(WayBillActEntity.class, "WHERE waybill_reg_id = ?", wbRegId);
    }

    @Override 
    public List<WayBillActEntity> getAllWayBillActs() {
        // Each loaded act triggers one further positions query; every position gets a
        // back-reference and is appended to the act's list, which must therefore be non-null.
        List<WayBillActEntity> result = mapper.selectList(WayBillActEntity.class);

        for (WayBillActEntity wayBillActEntity : result) {
            for (WayBillActPositionEntity pos : getWayBillActPositions(wayBillActEntity)) {
                pos.setWayBillAct(wayBillActEntity);
                wayBillActEntity.getPositions().add(pos);
            }
        }
        
        return result;
    }

    @Override 
    public void updateBarcode(EgaisWayBill wayBill, EgaisWayBillPosition position) {
        if (wayBill == null || position == null) {
            // When both arguments are null, the log names only the waybill, since that check comes
            // first.
            log.warn("trying to update barcode with wrong parameters {} is null", (wayBill == null ? "waybill" : "position"));
            return;
        }
        
        // The act is looked up by number and registration id; with no match, nothing is updated.
        WayBillActEntity wb = mapper.selectSingle(WayBillActEntity.class, "SELECT * FROM vs_egais_waybill_act WHERE waybill_number = ? AND waybill_reg_id = ?", wayBill.getNumber(), wayBill.getWBRegId());
        if (wb != null) {
            // The barcode is written to every position row of that act matching both identity and
            // inform B registration id.
            mapper.executeUpdate("UPDATE vs_egais_waybill_act_positions SET barcode = ? WHERE id_waybill_act = ? AND identity = ? AND inform_b_reg_id = ?", position.getBarcode(), wb.getId(), position.getIdentity(), position.getInformBRegId());
        }
    }

    /**
     * The insert is skipped when a request with the same task id and form1 number exists.
     * Failures are rethrown as CashException.
     */
    public void insertForm1Request(Form1RequestEntity entity) {
        try {
            // Duplicates are checked by the pair of task id and form1 number; with (5, A) stored,
            // a second (5, A) is skipped while (5, B) is inserted.
            if (mapper.selectListByCondition(Form1RequestEntity.class, "WHERE task_id = :taskId AND form1_number = :form1Number", entity.getTaskId(), entity.getForm1Number()).isEmpty()) {
                mapper.insert(entity);
            }
        } catch (Exception e) {
            log.warn("Can't insert Form1Request: {}", entity, e);
            throw new CashException(e);
        }
    }
    @Override
    public List<Form1RequestEntity> getForm1Requests() {
        try {
            return mapper.selectList(Form1RequestEntity.class);
        } catch (Exception e) {
            log.warn("Can't select all Form1Requests", e);
            throw new CashException(e);
        }
    }
    
    /**
     * The condition text goes to the mapper as given, and it is logged together with its arguments
     * if the select fails.
     */
    public List<Form1RequestEntity> getForm1Requests(String condition, Object... args) {
        try {
            return mapper.selectListByCondition(Form1RequestEntity.class, condition, args);
        } catch (Exception e) {
            log.warn("Can't select Form1Requests with condition \"{}\" and arguments {}", condition, args, e);
            throw new CashException(e);
        }
    }
    
    @Override
    public Form1RequestEntity getForm1Request(String condition, Object... args) {
        // Returns null when nothing matches; a failed select throws CashException.
        return getForm1Requests(condition, args).stream().findFirst().orElse(null);
    }
    
    @Override
    public void updateForm1Request(Form1RequestEntity entity) {
        try {
            // Unlike inserts, a failed update is only logged, so the caller gets no signal that it
            // failed.
            mapper.update(entity);
        } catch (Exception e) {
            log.warn("Can't update Form1Requests: {}", entity, e);
        }
    }
    
	@Override
	public void pruneExpireForm1Requests() {
        try {
	        // Only requests that were sent but have neither a reply nor an error are marked, with
	        // a message saying UTM has not replied for over a day; the cutoff is yesterday's date,
	        // so on day D a request from day D-2 is marked and one from day D is not.
	        mapper.execStatement("UPDATE vs_egais_form1_request SET error_message = ? WHERE error_message IS NULL AND reply_data IS NULL AND request_time IS NOT NULL AND request_time < ?", 
	                "Нет ответа от УТМ более 1 дня", DateConverters.toDate(Now.localDate().minusDays(1)));
        } catch (Exception e) {
            log.warn("Can't update Form1Requests older than 1 day", e);
        }
        // This step has its own try block, so the deletion still runs when marking fails.
        try {
	        // Requests older than three months are deleted whatever their reply or error state;
	        // rows with no request time are kept by both steps.
	        mapper.deleteFrom(Form1RequestEntity.class, "WHERE request_time IS NOT NULL AND request_time < ?", DateConverters.toDate(Now.localDate().minusMonths(3)));
        } catch (Exception e) {
            log.warn("Can't delete Form1Requests older than 3 months", e);
        }
	}
   
}
