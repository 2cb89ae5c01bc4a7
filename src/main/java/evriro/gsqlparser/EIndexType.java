/*
 * Index kinds; parseCreateIndex uses itNormal unless UNIQUE or BITMAP follows CREATE.
 */
package evriro.gsqlparser;

public enum EIndexType {
    itNormal,
    itUnique,
    itBitmap
}
