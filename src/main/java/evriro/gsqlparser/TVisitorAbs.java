package evriro.gsqlparser;

public class TVisitorAbs {
}
