/*
 * Base for reading one product by item over JDBC: findProduct binds the item as the first
 * parameter of the subclass's getQueryProductByItem query, runs it and passes the result set to
 * processProduct.
 */
package ru.vallera.pos.catalog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ru.vallera.pos.filetransport.TableData;
import ru.vallera.transport.AmfTransferable;

public abstract class ProductEntityDeserializer implements AmfTransferable {

	protected PreparedStatement findByItemStatement = null;

	private PreparedStatement getFindByItemStatement(Connection connection)
			throws SQLException {
		// The cached statement is reused only while it is open and bound to the same connection;
		// otherwise the old one is closed if still open and a new one is prepared.
		if ((findByItemStatement == null)
				|| findByItemStatement.isClosed()
				|| (findByItemStatement.getConnection() != connection)) {
			if ((findByItemStatement != null) && !findByItemStatement.isClosed()) {
				findByItemStatement.close();
			}
			findByItemStatement = connection
					.prepareStatement(getQueryProductByItem());
		}
		return findByItemStatement;
	}

	public ProductEntity findProduct(Connection connection, String item)
			throws SQLException {
		PreparedStatement st = getFindByItemStatement(connection);
		st.setString(1, item);
		ResultSet resultSet = st.executeQuery();
		return processProduct(resultSet);
	}

	public abstract ProductEntity processProduct(ResultSet resultSet)
			throws SQLException;

	public abstract String getQueryProductByItem();
	public abstract TableData getTableData(TableData data);
}
