package evriro.gsqlparser;

/**
 * The kind tells which operands a TExpression sets: binary kinds the left and right, prefix kinds
 * only the right, null_t only the left.
 */
public enum EExpressionType {
    simple_object_name_t,
    simple_constant_t,
    function_t,
    case_t,
    subquery_t,
    exists_t,
    parenthesis_t,
    list_t,
    object_construct_t,
    logical_and_t,
    logical_or_t,
    logical_not_t,
    simple_comparison_t,
    group_comparison_t,
    null_t,
    in_t,
    /**
     * The tested value is the between operand; the bounds are the left and right operands.
     */
    between_t,
    pattern_matching_t,
    arithmetic_t,
    concatenate_t,
    unary_plus_t,
    unary_minus_t,
    unary_prior_t,
    typecast_t,
    /** An operator with no type of its own, such as ->> or @>. */
    operator_t,
    /** a IS [NOT] DISTINCT FROM b. */
    is_distinct_from_t,
    /** ARRAY[…], its elements in the list. */
    array_constructor_t,
    /** a[i]. */
    array_access_t,
    /** snowflake's v:a.b, whose path names no column. */
    path_t,
    /** a & b, a | b or a ^ b. */
    bitwise_t,
    /** ~a. */
    unary_bitwise_not_t,
    /** name => value, an argument of a call; the name is the object operand and names no column. */
    named_argument_t,
    /** expr COLLATE name; the name is the object operand and names no column. */
    collate_t,
    /** mysql's a XOR b. */
    logical_xor_t,
    /** mysql's @v := expr; the variable is the left operand. */
    assignment_t
}
