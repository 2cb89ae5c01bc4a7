/*
 * The SQL dialects; the parser's isVendor tests against these constants to switch vendor-only
 * forms on and off.
 */
package evriro.gsqlparser;

public enum EDbVendor {
    dbvaccess,
    dbvcouchbase,
    dbvdax,
    dbvdb2,
    dbvgreenplum,
    dbvhana,
    dbvhive,
    dbvinformix,
    dbvmdx,
    dbvmssql,
    dbvmysql,
    dbvnetezza,
    dbvodbc,
    dbvoracle,
    dbvpostgresql,
    dbvredshift,
    dbvsnowflake,
    dbvsybase,
    dbvteradata,
    dbvvertica
}
