/*
 * Keeps raw EGAIS documents in egais_raw_documents, where the MD5 hash is the identity, and clears
 * or resets synchronisation state in the related rests and act tables. The JdbcTemplate and the
 * transaction template both come from the DBService handler, so reads and writes share one
 * database. Every read maps rows through a single RowMapper into RawDocWithURL objects holding the
 * URL, content and hash. Every write method runs its statements inside one inTransaction call.
 */
package ru.vallera.pos.egais.db;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

import ru.vallera.pos.egais.DocId;
import ru.vallera.pos.egais.RawDocWithURL;
import ru.cynelin.start.services.db.DBHandler;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.SimpleTransactionTemplate;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

@Repository
public class EgaisDAO {
    private static final Logger log = LoggerFactory.getLogger(EgaisDAO.class);

    private final static String SELECT_ALL_DOCUMENTS = "SELECT url, content, md5_hash FROM egais_raw_documents";
    /**
     * The pattern needs a slash, then "Ticket", then a later slash; "/opt/out/Ticket/12" matches,
     * while a URL that ends in "Ticket" does not.
     */
    private final static String SELECT_ALL_TICKETS = "SELECT url, content, md5_hash FROM egais_raw_documents WHERE url LIKE '%/%Ticket%/%'";
    private final JdbcTemplate jdbcTemplate;
    private final RowMapper<RawDocWithURL> mapper;
    private final SimpleTransactionTemplate t;

    public EgaisDAO(DBService dbService) {
        DBHandler dbHandler = dbService.getHandler();
        jdbcTemplate = dbHandler.getJdbcTemplate();
        t = dbHandler.getTransactionTemplate();

        // Column names here must match both select constants, which list url, content and
        // md5_hash.
        mapper = (rs, rowNum) -> new RawDocWithURL(rs.getString("url"), rs.getString("content"), rs.getString("md5_hash"));
    }

    public List<RawDocWithURL> getAllDocs() {
        return jdbcTemplate.query(SELECT_ALL_DOCUMENTS, mapper);
    }

    public List<RawDocWithURL> getAllTickets() {
        return jdbcTemplate.query(SELECT_ALL_TICKETS, mapper);
    }

    public void saveIfNotExist(RawDocWithURL rawDocWithURL) {
        t.inTransaction(status -> {
            // Duplicates are detected by hash alone, so the same content arriving under a new URL
            // is not inserted again.
            List<String> urls = jdbcTemplate.queryForList(
                    "SELECT url FROM egais_raw_documents WHERE md5_hash = ?", String.class, rawDocWithURL.getMd5Hash());
            if (urls.isEmpty()) {
                log.info("Inserting new egais doc with url {} and hash {}", rawDocWithURL.getUrl(), rawDocWithURL.getMd5Hash());
                // NUL characters are stripped from the stored content
                jdbcTemplate.update("INSERT INTO egais_raw_documents (md5_hash, url, content) VALUES (?, ?, ?)",
                        rawDocWithURL.getMd5Hash(), rawDocWithURL.getUrl(), StringUtils.remove('\0' + rawDocWithURL.getDoc() + '\0', '\0'));
            }
        });
    }
    
    public void deleteByDocId(DocId docId) {
        // A null id is ignored without logging; otherwise every row carrying that hash is removed.
        if (docId != null) {
            t.inTransaction(status -> jdbcTemplate.update("DELETE FROM egais_raw_documents WHERE md5_hash = ?", docId.getMd5Hash()));
        }
    }

    public void deleteAllDocs() {
        t.inTransaction(status -> {
            // The sync time is the current time minus three hours, formatted as text and placed
            // directly into the SQL string.
            LocalDateTime now = Now.localDateTime().minusHours(3);
            String query = "UPDATE vs_egais_rests SET sync_time = '" + now.format(Pattern.YYYYMMDD_HHmmss_dash_colon.formatter()) +
                    "'";

            // The rests timestamp is updated first, and then the four tables are emptied in full,
            // all within the same inTransaction call.
            jdbcTemplate.execute(query);
            jdbcTemplate.execute("DELETE FROM egais_raw_documents");
            jdbcTemplate.execute("DELETE FROM vs_egais_producers");
            jdbcTemplate.execute("DELETE FROM vs_egais_rests_act");
            jdbcTemplate.execute("DELETE FROM vs_egais_waybill_act");
        });
    }

    public void resetLastRestsRequest() {
        // Clears sync_time, request_time and replyid on every row of vs_egais_rests.
        t.inTransaction(status -> jdbcTemplate.update("UPDATE vs_egais_rests SET sync_time = NULL, request_time = NULL, replyid = null"));
    }

    public void resetErpSentDocuments() {
        t.inTransaction(status -> {
            // Both act tables are reset, so every waybill act and rests act reads as not sent to
            // the ERP again; the WHERE clause limits writes to rows currently flagged true.
            jdbcTemplate.execute("UPDATE vs_egais_waybill_act SET erp_sent = false WHERE erp_sent = true");
            jdbcTemplate.execute("UPDATE vs_egais_rests_act SET erp_sent = false WHERE erp_sent = true");
        });
    }

}
