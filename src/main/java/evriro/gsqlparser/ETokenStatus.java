/*
 * Statuses a token can have; its one constant is tsoriginal.
 */
package evriro.gsqlparser;

public enum ETokenStatus {
    tsoriginal
}
