package evriro.gsqlparser;

public enum EJoinType {
    nested
}
