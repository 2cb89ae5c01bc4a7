package evriro.gsqlparser.nodes;

/**
 * QUALIFY condition: a filter on window results, read as a WHERE condition is.
 */
public class TQualifyClause extends TWhereClause {
}
