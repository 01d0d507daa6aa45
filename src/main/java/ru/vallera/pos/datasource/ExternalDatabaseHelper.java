/*
 * Common base for helpers to external databases. init takes the service address as a Base64
 * string, decodes and decrypts it into DBSettings, rejects it if host, login, name and password
 * are all blank, and only then calls the subclass's initInternalResources. The no-argument
 * openConnection joins the subclass's connection string with the decoded login and password, so it
 * needs init to have run. closeResource lets subclasses close JDBC objects without handling errors
 * themselves.
 */
package ru.vallera.pos.datasource;

import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.localization.CoreResBundle;
import ru.vallera.pos.services.ExternalServiceHelper;
import ru.vallera.pos.services.exception.ExternalServiceException;
import ru.vallera.pos.utils.Base64;
import ru.vallera.util.DBSettings;

/** Базовый класс для всех хэлперов к внешним БД. */
public abstract class ExternalDatabaseHelper implements ExternalServiceHelper {

    private DBSettings settings;
    protected Logger LOG = LoggerFactory.getLogger(ExternalDatabaseHelper.class);

    @Override
    public void init(String serviceAddress) throws ExternalServiceException {
        // The logger is switched first, so any failure logged while settings are extracted already
        // carries the concrete subclass name.
        setLogger(LoggerFactory.getLogger(this.getClass()));
        extractDBSettings(serviceAddress);
        // Runs only after the settings are in place, so the subclass can call getDBSettings or
        // openConnection here.
        initInternalResources();
    }

    protected abstract void initInternalResources() throws ExternalServiceException;

    public DBSettings getDBSettings() {
        return settings;
    }

    /**
     * A null resource is skipped, and an exception from close is logged as a warning and not
     * rethrown, so a call in a finally block cannot replace an exception already in flight.
     */
    protected void closeResource(AutoCloseable resource) {
        try {
            if (isNotEmptyResource(resource)) {
                resource.close();
            }
        } catch (Exception e) {
            LOG.warn("Failed to close resource", e);
        }
    }
    
    boolean isNotEmptyResource(Object resource) {
    	return resource != null;
    }

    /** Подменяет логгер. */
    protected void setLogger(Logger LOG) {
        this.LOG = LOG;
    }

    /** Открывает подключение к БД с помощью настроек подключения dbSettings. */
    protected Connection openConnection() throws Exception {
        // Needs extractDBSettings to have run; before init the settings field is null and this
        // call throws a NullPointerException.
        return openConnection(getConnectionString(), settings.getDbLogin(), settings.getDbPassword());
    }

    /** Открывает подключение к БД по переданной строке подключения, логину и паролю. */
    protected Connection openConnection(String connectionString, String userName, String userPassword) throws Exception {
        return DriverManager.getConnection(connectionString, userName, userPassword);
    }

    /** Открывает подключение к БД по переданной строке подключения. */
    protected Connection openConnection(String connectionString) throws Exception {
        return DriverManager.getConnection(connectionString);
    }

    /** Строка для подключения. Каждая реализация должна предоставить свое. */
    protected abstract String getConnectionString();

    /** Декодирует строку с настройками подключения */
    protected void extractDBSettings(String dbSettingsString) throws ExternalServiceException {
        // A null string is rejected in the else branch below; the decoding call sits outside the
        // try, so its failure skips the catch and leaves as it is.
        if (dbSettingsString != null) {
            byte[] bytes = Base64.decode(dbSettingsString);
            try {
                settings = DBSettings.decryptFromBytes(bytes);
                boolean isEmptyDBHost = StringUtils.trimToNull(settings.getDbHost()) == null;
                boolean isEmptyDBLogin = StringUtils.trimToNull(settings.getDbLogin()) == null;
                boolean isEmptyDBName = StringUtils.trimToNull(settings.getDbName()) == null;
                boolean isEmptyDBPassword = StringUtils.trimToNull(settings.getDbPassword()) == null;
                // The settings are rejected only when all four fields are null or whitespace; for
                // example, a host with an empty login, name and password still passes.
                if(isEmptyDBHost &&
                		isEmptyDBLogin &&
                		isEmptyDBName &&
                		isEmptyDBPassword) {
                	LOG.error(CoreResBundle.getStringCommon("DB_CONNECTION_PARAMETERS_MISMATCH"));
                    throw new ExternalServiceException(CoreResBundle.getStringCommon("DB_CONNECTION_PARAMETERS_MISMATCH"));
                }
            } catch (Exception e) {
                LOG.error(CoreResBundle.getStringCommon("DB_CONNECTION_PARAMETERS_MISMATCH"), e);
                throw new ExternalServiceException(CoreResBundle.getStringCommon("DB_CONNECTION_PARAMETERS_MISMATCH"));
            }
        } else {
            LOG.error(CoreResBundle.getStringCommon("DB_CONNECTION_PARAMETERS_MISMATCH"));
            throw new ExternalServiceException(CoreResBundle.getStringCommon("DB_CONNECTION_PARAMETERS_MISMATCH"));
        }
    }

}
