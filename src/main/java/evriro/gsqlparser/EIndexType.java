package evriro.gsqlparser;

public enum EIndexType {
}
