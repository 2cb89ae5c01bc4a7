/*
 * Kinds of table effect, covering select, select-into, trigger events and index references.
 */
package evriro.gsqlparser;

public enum ETableEffectType {
    tetCreateIndexRef,
    tetSelect,
    tetSelectInto,
    tetTeradataReference,
    tetTriggerDelete,
    tetTriggerInsert,
    tetTriggerInsteadOf,
    tetTriggerOn,
    tetTriggerUpdate
}
