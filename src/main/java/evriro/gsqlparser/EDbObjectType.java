/*
 * Kinds of object a parsed name stands for; the parser sets one on each name.
 */
package evriro.gsqlparser;

public enum EDbObjectType {
    column,
    function,
    index,
    label,
    parameter,
    procedure,
    subquery_alias,
    table,
    unknown,
    variable,
    view
}
