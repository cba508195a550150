/*
 * Reads one key from config.properties on the classpath, reopening and reparsing the file on each
 * call, so DataBaseClass's four lookups load it four times.
 */
package com.oracle.database.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @title   配置文件读取
 * @remark  读取oracle数据库配置信息
 */
public class PropertiesReader {

    public String getDataBaseKey(String keyName) {
        String valueName = "";
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream("config.properties")) {
            // getResourceAsStream gives null rather than throwing when the resource is absent, so
            // this turns that case into the FileNotFoundException branch.
            if (in == null) {
                throw new FileNotFoundException("config.properties");
            }
            Properties properties = new Properties();

            properties.load(in);
            valueName = properties.getProperty(keyName);
        } catch (FileNotFoundException e) {
            // Callers get null both here and when the key is simply missing.
            valueName = null;
            System.err.println("数据库配置文件不存在,请在项目目录下查找config.properties文件");
            e.printStackTrace();
        } catch (IOException e) {
            valueName = null;
            System.err.println("数据库配置文件config.properties读取失败！");
            e.printStackTrace();
        }

        return valueName;
    }
}
