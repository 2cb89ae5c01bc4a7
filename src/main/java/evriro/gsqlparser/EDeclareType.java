/*
 * An enum that declares no constants, so it has no values.
 */
package evriro.gsqlparser;

public enum EDeclareType {
}
