/*
 * Callback that maps a query's ResultSet to a list; the connection closes right after it returns.
 */
package com.oracle.database.core;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * @title   数据库事件委托接口
 * @remark  需配合DataBaseClass的Query方法使用
 */
public interface DataBaseListener {

    public List<Object> entity(ResultSet rs) throws SQLException;
    
}
