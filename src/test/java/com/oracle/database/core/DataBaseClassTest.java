/*
 * Tests DataBaseClass against the H2 in-memory database named in the test config, each test
 * starting from an ITEM table holding (1,"a") and (2,"b"). They check that parameters bind by
 * position and that an empty parameter array gives a plain Statement. They also check that
 * overloads taking a Connection close it when done, and that a null or closed connection, or null
 * or empty SQL, fails with a fixed message. The shared NAMES listener turns a result set into its
 * NAME values, so results compare directly to lists.
 */
package com.oracle.database.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class DataBaseClassTest {

    /**
     * Reads NAME from every remaining row in order; an empty result gives an empty list, not null.
     */
    private static final DataBaseListener NAMES = new DataBaseListener() {
        public List<Object> entity(ResultSet rs) throws SQLException {
            List<Object> list = new ArrayList<Object>();
            while (rs.next()) {
                list.add(rs.getString("NAME"));
            }
            return list;
        }
    };

    /**
     * Runs before every test, so each test sees exactly the two rows whatever an earlier test
     * updated; dropping first stops the CREATE from failing on the table left in the shared
     * in-memory database.
     */
    @Before
    public void createTable() throws SQLException {
        DataBaseClass.executeUpdate("DROP TABLE IF EXISTS ITEM");
        DataBaseClass.executeUpdate("CREATE TABLE ITEM (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(20))");
        // NAME is the first placeholder here, so a swapped binding would fail to insert.
        assertEquals(1, DataBaseClass.executeUpdate("INSERT INTO ITEM (NAME, ID) VALUES (?, ?)", new Object[] { "a", 1 }));
        assertEquals(1, DataBaseClass.executeUpdate("INSERT INTO ITEM (NAME, ID) VALUES (?, ?)", new Object[] { "b", 2 }));
    }

    @Test
    public void getConnectionOpensTheConfiguredDatabase() throws SQLException {
        Connection conn = DataBaseClass.getConnection();
        assertFalse(conn.isClosed());
        // The URL prefix ties the connection to the database key in config.properties, which
        // PropertiesReaderTest checks in full.
        assertTrue(conn.getMetaData().getURL().startsWith("jdbc:h2:mem:backend"));
        conn.close();
    }

    @Test
    public void createSqlCommandBindsParamsInOrderOrGivesAPlainStatement() throws SQLException {
        Connection conn = DataBaseClass.getConnection();
        try {
            // 7 goes to the first placeholder and "x" to the second, and reading them back as
            // columns 1 and 2 proves the order.
            Statement cmd = DataBaseClass.createSqlCommand(conn, "SELECT ?, ? FROM DUAL", new Object[] { 7, "x" });
            ResultSet rs = ((PreparedStatement) cmd).executeQuery();
            assertTrue(rs.next());
            assertEquals(7, rs.getInt(1));
            assertEquals("x", rs.getString(2));
            // It is an empty parameter array, not null, that must give a plain Statement here.
            assertFalse(DataBaseClass.createSqlCommand(conn, "SELECT 1 FROM DUAL", new Object[0]) instanceof PreparedStatement);
        } finally {
            conn.close();
        }
    }

    @Test
    public void createSqlCommandRejectsAMissingConnectionOrSql() throws SQLException {
        Connection closed = DataBaseClass.getConnection();
        closed.close();
        // The connection check comes before the SQL check, so these cases expect the connection
        // message even though the SQL is valid.
        assertCommandFails(null, "SELECT 1 FROM DUAL", "数据库操作对象创建失败.Error:数据库连接不存在.");
        assertCommandFails(closed, "SELECT 1 FROM DUAL", "数据库操作对象创建失败.Error:数据库连接不存在.");
        Connection conn = DataBaseClass.getConnection();
        assertCommandFails(conn, null, "数据库操作对象创建失败.Error:数据库语句不存在.");
        assertCommandFails(conn, "", "数据库操作对象创建失败.Error:数据库语句不存在.");
        conn.close();
    }

    private static void assertCommandFails(Connection conn, String sql, String message) {
        try {
            // Null params, so a failure can only come from the connection or SQL check.
            DataBaseClass.createSqlCommand(conn, sql, null);
            fail("expected SQLException");
        } catch (SQLException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void executeUpdateCountsRowsAndClosesAHandedInConnection() throws SQLException {
        Connection conn = DataBaseClass.getConnection();
        // The UPDATE has no WHERE and touches both set-up rows, hence the count of 2.
        assertEquals(2, DataBaseClass.executeUpdate(conn, "UPDATE ITEM SET NAME = ?", new Object[] { "z" }));
        assertTrue(conn.isClosed());
        // Reads back through the overload without a connection, which still works after the
        // handed-in one was closed.
        assertEquals(Arrays.asList("z", "z"), DataBaseClass.executeQuery("SELECT NAME FROM ITEM", NAMES));
    }

    @Test
    public void executeQueryHandsRowsToTheListenerAndClosesAHandedInConnection() throws SQLException {
        assertEquals(Arrays.asList("a", "b"), DataBaseClass.executeQuery("SELECT NAME FROM ITEM ORDER BY ID", NAMES));
        Connection conn = DataBaseClass.getConnection();
        assertEquals(Arrays.asList("b"),
                DataBaseClass.executeQuery(conn, "SELECT NAME FROM ITEM WHERE ID = ?", new Object[] { 2 }, NAMES));
        assertTrue(conn.isClosed());
    }

    @Test
    public void executeReaderGivesEveryMatchingRowByLabel() throws SQLException {
        // The alias LABEL shows that row keys come from the column label, not the column name.
        List<Map<String, Object>> rows = DataBaseClass
                .executeReader("SELECT ID, NAME AS LABEL FROM ITEM WHERE ID >= ? ORDER BY ID", new Object[] { 1 }).getRows();
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("ID", "LABEL"), new ArrayList<String>(rows.get(1).keySet()));
        // Cast to Number because the Java type the driver returns for NUMBER(10) is not fixed
        // here.
        assertEquals(2, ((Number) rows.get(1).get("ID")).intValue());
        assertEquals("b", rows.get(1).get("LABEL"));
        assertTrue(DataBaseClass.executeReader("SELECT ID FROM ITEM WHERE NAME IS NULL").getRows().isEmpty());
    }

    @Test
    public void closeConnectionClosesAndAcceptsNullOrClosed() throws SQLException {
        Connection conn = DataBaseClass.getConnection();
        DataBaseClass.closeConnection(conn);
        assertTrue(conn.isClosed());
        // A second close and a null argument must both return without throwing.
        DataBaseClass.closeConnection(conn);
        DataBaseClass.closeConnection(null);
    }
}
