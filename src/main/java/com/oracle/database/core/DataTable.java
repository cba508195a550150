package com.oracle.database.core;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @title   数据表
 * @remark  在连接关闭前一次读取查询结果的全部行，配合DataBaseClass的Reader方法使用
 */
public class DataTable {

    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    /**
     * Reads every row of rs now, while its connection is still open. Each row maps the column
     * label to its value, in column order.
     */
    public DataTable(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        int columnCount = meta.getColumnCount();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 1; i <= columnCount; i++) {
                row.put(meta.getColumnLabel(i), rs.getObject(i));
            }
            rows.add(row);
        }
    }

    /**
     * 返回全部行
     * 
     * @return
     */
    public List<Map<String, Object>> getRows() {
        return rows;
    }
}
