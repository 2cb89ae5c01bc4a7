package evriro.gsqlparser;

/**
 * The visitor the statements' iterate method takes; walks of the tree use TParseTreeVisitor.
 */
public class TVisitorAbs {
}
