package evriro.gsqlparser;

public enum EDbObjectType {
    column,
    subquery_alias,
    table,
    unknown,
    variable
}
