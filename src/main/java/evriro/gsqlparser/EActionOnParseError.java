/*
 * Lists actions taken on a parse error; its one constant is aopcontinue.
 */
package evriro.gsqlparser;

public enum EActionOnParseError {
    aopcontinue
}
