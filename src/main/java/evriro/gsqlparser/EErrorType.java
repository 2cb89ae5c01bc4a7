/*
 * Kinds of parse error; the parser reports each syntax error as sperror.
 */
package evriro.gsqlparser;

public enum EErrorType {
    sperror
}
