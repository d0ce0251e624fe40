/*
 * Mutable holder for one database version string, which starts empty rather than null until it is
 * set.
 */
package com.fensatra.membership.smart.database.data;

public class DatabaseInfoData {
    private String DbVersion;

    public DatabaseInfoData() {
        this.DbVersion = "";
    }

    public String getDbVersion() {
        return this.DbVersion;
    }

    public void setDbVersion(String dbVersion) {
        this.DbVersion = dbVersion;
    }
}
