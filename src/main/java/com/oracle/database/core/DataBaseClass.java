package com.oracle.database.core;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * @title   oracle数据库操作类
 * @remark  所有的内容都是静态方法，所以不能继承或实例化
 */
public class DataBaseClass {

    /**
     * Filled once by the static block below. The getters return null for an absent key, so these
     * can end up null.
     */
    private static String DRIVER = "";
    private static String DATABASE = "";
    private static String USERNAME = "";
    private static String PASSWORD = "";

    static {
        try {
            PropertiesReader config = new PropertiesReader();
            DRIVER = config.getDataBaseKey("driver");
            DATABASE = config.getDataBaseKey("database");
            USERNAME = config.getDataBaseKey("userName");
            PASSWORD = config.getDataBaseKey("passWord");

            // A missing driver class, or no driver key, is caught here. The class still loads, and
            // every later getConnection call then fails.
            Class.forName(DRIVER); // 加载驱动类
        } catch (ClassNotFoundException | NullPointerException e) {
            System.err.println("数据库驱动记加载失败.");
        }
    }

    // 私有化构造方法，防止实例化
    private DataBaseClass() {
    }

    /**
     * 创建连接并返回
     * 
     * @return
     */
    public static Connection getConnection() {
        Connection conn = null;
        try {
            // On failure this returns null instead of throwing. createSqlCommand then rejects the
            // null connection.
            conn = DriverManager.getConnection(DATABASE, USERNAME, PASSWORD);
        } catch (SQLException e) {
            System.err.println("数据库连接创建失败.");
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * 创建命令并返回
     * 
     * @param conn
     * @param sqlCmd
     * @param params
     * @return
     * @throws SQLException
     */
    public static Statement createSqlCommand(Connection conn, String sqlCmd, Object[] params) throws SQLException {
        // With a non-empty params array the SQL is prepared, and params[i] binds to placeholder i
        // + 1; for example, params[0] fills the first '?'. With null or empty params, a plain
        // Statement runs the SQL text as given.
        Statement cmd = null;
        try {
            if (conn == null || conn.isClosed()) {
                throw new SQLException("数据库连接不存在.");
            } else if (sqlCmd == null || sqlCmd.equals("")) {
                throw new SQLException("数据库语句不存在.");
            } else {
                if (params != null && params.length > 0) {
                    PreparedStatement cmdTemp = conn.prepareStatement(sqlCmd);
                    for (int i = 0; i < params.length; i++) {
                        cmdTemp.setObject(i + 1, params[i]);
                    }
                    cmd = cmdTemp;
                } else {
                    cmd = conn.createStatement();
                }
            }
        } catch (SQLException e) {
            // Also wraps the two checks above, so a closed connection reports as
            // "数据库操作对象创建失败.Error:数据库连接不存在.".
            throw new SQLException("数据库操作对象创建失败.Error:" + e.getMessage());
        }
        return cmd;
    }

    /**
     * 执行Update操作
     * 
     * @param sqlCmd
     * @return
     * @throws SQLException
     */
    public static int executeUpdate(String sqlCmd) throws SQLException {
        return executeUpdate(getConnection(), sqlCmd, null);
    }

    /**
     * 执行Update操作
     * 
     * @param sqlCmd
     * @param params
     * @return
     * @throws SQLException
     */
    public static int executeUpdate(String sqlCmd, Object[] params) throws SQLException {
        return executeUpdate(getConnection(), sqlCmd, params);
    }

    /**
     * 执行Update操作
     * 
     * @param conn
     * @param sqlCmd
     * @return
     * @throws SQLException
     */
    public static int executeUpdate(Connection conn, String sqlCmd) throws SQLException {
        return executeUpdate(conn, sqlCmd, null);
    }

    /**
     * 执行Update操作
     * 
     * @param conn
     * @param sqlCmd
     * @param params
     * @return
     * @throws SQLException
     */
    public static int executeUpdate(Connection conn, String sqlCmd, Object[] params) throws SQLException {
        try {
            Statement cmd = createSqlCommand(conn, sqlCmd, params);
            // This test must match the one in createSqlCommand so the cast holds. The plain
            // Statement carries no SQL, so the text is passed again.
            if (params != null && params.length > 0) {
                return ((PreparedStatement) cmd).executeUpdate();
            } else {
                return cmd.executeUpdate(sqlCmd);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            // Closes the connection even when the caller supplied it. A connection passed in
            // cannot be reused after one call, so several calls cannot share one transaction.
            closeConnection(conn);
        }
    }

    /**
     * 执行实体查询操作，执行完成后自动释放，但需要声明实现DataBaseListener接口
     * 
     * @param sqlCmd
     * @param handle
     * @return
     * @throws SQLException
     */
    public static List<Object> executeQuery(String sqlCmd, DataBaseListener handle) throws SQLException {
        return executeQuery(getConnection(), sqlCmd, null, handle);
    }

    /**
     * 执行实体查询操作，执行完成后自动释放，但需要声明实现DataBaseListener接口
     * 
     * @param sqlCmd
     * @param params
     * @param handle
     * @return
     * @throws SQLException
     */
    public static List<Object> executeQuery(String sqlCmd, Object[] params, DataBaseListener handle)
            throws SQLException {
        return executeQuery(getConnection(), sqlCmd, params, handle);
    }

    /**
     * 执行实体查询操作，执行完成后自动释放
     * 
     * @param conn
     * @param sqlCmd
     * @param handle
     * @return
     * @throws SQLException
     */
    public static List<Object> executeQuery(Connection conn, String sqlCmd, DataBaseListener handle)
            throws SQLException {
        return executeQuery(conn, sqlCmd, null, handle);
    }

    /**
     * 执行实体查询操作，执行完成后自动释放
     * 
     * @param conn
     * @param sqlCmd
     * @param params
     * @param handle
     * @return
     * @throws SQLException
     */
    public static List<Object> executeQuery(Connection conn, String sqlCmd, Object[] params, DataBaseListener handle)
            throws SQLException {
        try {
            Statement cmd = createSqlCommand(conn, sqlCmd, params);
            if (params != null && params.length > 0) {
                ResultSet rs = ((PreparedStatement) cmd).executeQuery();
                // The listener must read every row it needs before returning, because the finally
                // block closes the connection right after. A null handle throws only after the
                // statement is created; the connection is still closed.
                return handle.entity(rs);
            } else {
                ResultSet rs = cmd.executeQuery(sqlCmd);
                return handle.entity(rs);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * 执行数据库查询操作，执行完成后自动释放
     * 
     * @param sqlCmd
     * @return
     * @throws SQLException
     */
    public static DataTable executeReader(String sqlCmd) throws SQLException {
        return executeReader(getConnection(), sqlCmd, null);
    }

    /**
     * 执行数据库查询操作，执行完成后自动释放
     * 
     * @param sqlCmd
     * @param params
     * @return
     * @throws SQLException
     */
    public static DataTable executeReader(String sqlCmd, Object[] params) throws SQLException {
        return executeReader(getConnection(), sqlCmd, params);
    }

    /**
     * 执行数据库查询操作，执行完成后自动释放
     * 
     * @param conn
     * @param sqlCmd
     * @return
     * @throws SQLException
     */
    public static DataTable executeReader(Connection conn, String sqlCmd) throws SQLException {
        return executeReader(conn, sqlCmd, null);
    }

    /**
     * 执行数据库查询操作，执行完成后自动释放
     * 
     * @param conn
     * @param sqlCmd
     * @param params
     * @return
     * @throws SQLException
     */
    public static DataTable executeReader(Connection conn, String sqlCmd, Object[] params) throws SQLException {
        try {
            Statement cmd = createSqlCommand(conn, sqlCmd, params);
            if (params != null && params.length > 0) {
                ResultSet rs = ((PreparedStatement) cmd).executeQuery();
                // The DataTable is built while the connection is open. The finally block closes
                // the connection as soon as this returns.
                return new DataTable(rs);
            } else {
                ResultSet rs = cmd.executeQuery(sqlCmd);
                return new DataTable(rs);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * 关闭数据库连接
     * 
     * @param conn
     */
    public static void closeConnection(Connection conn) {
        try {
            // Accepts null or an already closed connection, so it is safe to call more than once.
            if (conn != null && !conn.isClosed()) {
                conn.close();
            }
        } catch (SQLException e) {
            System.err.println("数据库连接关闭失败.");
        }
    }
}
