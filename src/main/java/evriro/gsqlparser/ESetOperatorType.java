/*
 * Names of set operators, among them none; the parser itself uses int codes.
 */
package evriro.gsqlparser;

public enum ESetOperatorType {
    except,
    intersect,
    minus,
    none,
    union
}
