/*
 * Runs the main DataBaseClass calls end to end and prints each result. It creates PERSON and
 * inserts three rows with bound parameters. It then reads them once through a listener and once as
 * a DataTable, and finally shows the message raised for an empty SQL string.
 */
package com.oracle.database.core;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @title   使用示例
 * @remark  在测试类路径上运行，H2内存数据库(Oracle模式)代替Oracle数据库服务器
 */
public class Example {

    public static void main(String[] args) throws SQLException {
        DataBaseClass.executeUpdate("CREATE TABLE PERSON (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(50))");
        String[] names = { "张三", "李四", "王五" };
        for (int i = 0; i < names.length; i++) {
            // i + 1 gives IDs 1 to 3, so the ID > 0 filter below keeps all three rows.
            DataBaseClass.executeUpdate("INSERT INTO PERSON (ID, NAME) VALUES (?, ?)", new Object[] { i + 1, names[i] });
        }

        List<Object> people = DataBaseClass.executeQuery("SELECT ID, NAME FROM PERSON ORDER BY ID",
                new DataBaseListener() {
                    public List<Object> entity(ResultSet rs) throws SQLException {
                        List<Object> list = new ArrayList<Object>();
                        while (rs.next()) {
                            // Each row becomes its ID, a space, then its NAME.
                            list.add(rs.getInt("ID") + " " + rs.getString("NAME"));
                        }
                        return list;
                    }
                });
        System.out.println("executeQuery: " + people);

        DataTable table = DataBaseClass.executeReader("SELECT ID, NAME FROM PERSON WHERE ID > ? ORDER BY ID",
                new Object[] { 0 });
        System.out.println("executeReader: " + table.getRows());

        // The SQLException is caught so the example can print its message and end normally.
        try {
            DataBaseClass.executeUpdate("");
        } catch (SQLException e) {
            System.out.println("empty SQL: " + e.getMessage());
        }
    }
}
