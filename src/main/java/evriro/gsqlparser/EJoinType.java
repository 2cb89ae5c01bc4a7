/*
 * The join kinds parseJoinType returns; parseTablePrimary sets nested on a join found in
 * parentheses.
 */
package evriro.gsqlparser;

public enum EJoinType {
    join,
    inner,
    left,
    leftouter,
    right,
    rightouter,
    full,
    fullouter,
    cross,
    natural,
    natural_inner,
    natural_left,
    natural_right,
    natural_full,
    nested,
    crossapply,
    outerapply,
    leftsemi
}
