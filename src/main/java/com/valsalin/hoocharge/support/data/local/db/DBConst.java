/*
 * Constants naming the app's local database files. DB_DIR and INNER_DB_PATH are resolved from
 * AppContext when the class loads, so AppContext must be ready before first use.
 */
package com.valsalin.hoocharge.support.data.local.db;

import com.valsalin.hoocharge.common.AppContext;

import java.io.File;

/**
 * 本地数据库常量
 */

public class DBConst {
    /**
     * 本地数据库名称
     */
    public static final String DB_NAME = "hoo_charge_db"; //$NON-NLS-1$

    /**
     * 已废弃的。。
     */
    public static final String DEPRECATED_DB_NAME = "hoo_charge.db";

    /**
     * 本地数据库版本
     */
    public static final int DB_VERSION = 5;

    public static final String DB_DIR = AppContext.getInstance().getDatabasePath(DB_NAME).getParent();

    /**
     * 内部数据库（分发App时需附带的数据库）的名称
     */
    public static final String INNER_DB_NAME = "hoo_inner_db";

    /**
     * The inner database lives in the same directory as the main one.
     */
    public static final String INNER_DB_PATH = DBConst.DB_DIR + File.separator + INNER_DB_NAME;
}
