/*
 * Kinds of source a FROM entry can hold; parseTablePrimary compares against join to tell a
 * parenthesised join from a parenthesised table.
 */
package evriro.gsqlparser;

public enum ETableSource {
    objectname,
    subquery,
    join,
    function,
    tableExpr,
    containsTable,
    openrowset,
    openxml,
    opendatasource,
    openquery,
    datachangeTable,
    rowList,
    pivoted_table,
    xmltable,
    informixOuter,
    table_ref_list,
    hiveFromQuery,
    output_merge,
    td_unpivot,
    unnest,
    jsonTable
}
