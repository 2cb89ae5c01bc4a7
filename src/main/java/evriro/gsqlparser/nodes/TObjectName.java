package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TSourceToken;

import java.util.ArrayList;

/**
 * A name of one or more dotted parts. Its parts are read by what it names: for a column (or a
 * variable) the last part is the column and the parts before it are table, schema and database;
 * for a table or any other object the last part is the object and the parts before it are schema,
 * database and server.
 */
public class TObjectName extends TParseTreeNode {

    /**
     * Tokens of the name, leftmost first. The list is never null and is empty until a part is
     * added.
     */
    private final ArrayList<TSourceToken> parts = new ArrayList<TSourceToken>();
    /**
     * Defaults to column, so a bare name is read as a column until its type is changed.
     */
    private EDbObjectType dbObjectType = EDbObjectType.column;
    private int objectType = 0;
    private ESqlClause location = ESqlClause.unknown;
    private TTable sourceTable = null;
    private TResultColumn sourceColumn = null;
    private TObjectNameList referencedObjects = null;
    private TResultColumnList columnsLinkedToStar = null;
    private boolean tableDetermined = true;
    private boolean outerJoin = false;
    public int searchLevel = 0;

    public TObjectName() {
    }

    public TObjectName(TSourceToken pObject, EDbObjectType pType) {
        this.dbObjectType = pType;
        init(pObject);
    }

    public TObjectName(TSourceToken pSchema, TSourceToken pObject, EDbObjectType pType) {
        this.dbObjectType = pType;
        init(pSchema, pObject);
    }

    /**
     * Each token given is one part of the name, leftmost first; the name spans them.
     */
    public void init(Object arg1) {
        addPart((TSourceToken) arg1);
    }

    public void init(Object arg1, Object arg2) {
        addPart((TSourceToken) arg1);
        addPart((TSourceToken) arg2);
    }

    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        addPart((TSourceToken) arg3);
    }

    public void addPart(TSourceToken pPart) {
        parts.add(pPart);
        // The first part starts the name's span and every later part moves its end. For a.b.c the
        // span runs from a to c.
        if (parts.size() == 1) setStartToken(pPart);
        setEndToken(pPart);
    }

    private boolean namesColumn() {
        return (dbObjectType == EDbObjectType.column) || (dbObjectType == EDbObjectType.variable);
    }

    /**
     * The part at pFromEnd places before the last one, or null.
     */
    private TSourceToken partFromEnd(int pFromEnd) {
        // For parts a.b.c, 0 gives c, 1 gives b, 2 gives a and 3 gives null.
        int i = parts.size() - 1 - pFromEnd;
        return (i >= 0) ? parts.get(i) : null;
    }

    private static String textOf(TSourceToken st) {
        return (st == null) ? "" : st.toString();
    }

    public TSourceToken getPartToken() {
        // A column name has a column part but no object part, and any other name the reverse; the
        // getter that does not apply returns null.
        return namesColumn() ? partFromEnd(0) : null;
    }

    public TSourceToken getObjectToken() {
        return namesColumn() ? null : partFromEnd(0);
    }

    public TSourceToken getTableToken() {
        // Column db.s.t.c gives database db, schema s and table t. Table srv.db.s.t gives server
        // srv, database db, schema s and table t.
        return partFromEnd(namesColumn() ? 1 : 0);
    }

    public TSourceToken getSchemaToken() {
        return partFromEnd(namesColumn() ? 2 : 1);
    }

    public TSourceToken getDatabaseToken() {
        return partFromEnd(namesColumn() ? 3 : 2);
    }

    public TSourceToken getServerToken() {
        return namesColumn() ? null : partFromEnd(3);
    }

    public String getTableString() {
        // A missing part gives an empty string, not null.
        return textOf(getTableToken());
    }

    public String getSchemaString() {
        return textOf(getSchemaToken());
    }

    public String getDatabaseString() {
        return textOf(getDatabaseToken());
    }

    public String getServerString() {
        return textOf(getServerToken());
    }

    /**
     * The column part alone, without quotes; "*" for a star.
     */
    public String getColumnNameOnly() {
        TSourceToken st = partFromEnd(0);
        // Empty string when the name has no parts.
        return (st == null) ? "" : TBaseType.getTextWithoutQuoted(st.toString());
    }

    public boolean isPrefixed() {
        // A single-part column c is not prefixed, while t.c is.
        return namesColumn() && (parts.size() > 1);
    }

    /**
     * A prefixed column names this table when its table part equals the table's alias, or the
     * table's name when the table has no alias; the schema part, when given, must match too.
     */
    public boolean isPrefixedThisTable(TTable pTable) {
        if (!isPrefixed()) return false;
        // The table token is non-null here because a prefixed column has at least two parts.
        if (!pTable.checkTableByName(getTableToken().getTextWithoutQuoted())) return false;
        if (getSchemaToken() == null) return true;
        // A schema-qualified reference such as s.t.c never matches a table that has an alias.
        if (pTable.getAliasName().length() > 0) return false;
        if ((pTable.getTableName() != null) && (pTable.getTableName().getSchemaToken() != null)) {
            // When the table's name has no schema part, any schema is accepted.
            return getSchemaToken().getTextWithoutQuoted().equalsIgnoreCase(pTable.getTableName().getSchemaToken().getTextWithoutQuoted());
        }
        return true;
    }

    /**
     * A reserved keyword, unquoted, in the column part.
     */
    public boolean isReservedKeyword() {
        TSourceToken st = partFromEnd(0);
        if ((st == null) || (st.tokentype != ETokenType.ttkeyword)) return false;
        // Without a parser to ask, a keyword is treated as not reserved.
        if (st.getGsqlparser() == null) return false;
        return !st.getGsqlparser().getFlexer().canBeColumnName(st.tokencode);
    }

    /**
     * A column name is valid unless its column part is a reserved keyword of the vendor.
     */
    public boolean isValidColumnName(EDbVendor pDbVendor) {
        return !isReservedKeyword();
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public int getObjectType() {
        return objectType;
    }

    /**
     * Type 3 marks a table name, and its parts are then read as a table's.
     */
    public void setObjectType(int objectType) {
        this.objectType = objectType;
        // Other values leave dbObjectType unchanged. A later type does not undo the switch to
        // table.
        if (objectType == 3) dbObjectType = EDbObjectType.table;
    }

    public ESqlClause getLocation() {
        return location;
    }

    public void setLocation(ESqlClause location) {
        this.location = location;
    }

    public TTable getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(TTable sourceTable) {
        this.sourceTable = sourceTable;
    }

    public TResultColumn getSourceColumn() {
        return sourceColumn;
    }

    public void setSourceColumn(TResultColumn sourceColumn) {
        this.sourceColumn = sourceColumn;
    }

    public TObjectNameList getReferencedObjects() {
        // Created on first access, so callers never get null.
        if (referencedObjects == null) referencedObjects = new TObjectNameList();
        return referencedObjects;
    }

    public TResultColumnList getColumnsLinkedToStar() {
        return columnsLinkedToStar;
    }

    public void setColumnsLinkedToStar(TResultColumnList columnsLinkedToStar) {
        this.columnsLinkedToStar = columnsLinkedToStar;
    }

    /**
     * Whether oracle's (+) follows the column, marking it as the outer side of a join.
     */
    public boolean isOuterJoin() {
        return outerJoin;
    }

    public void setOuterJoin(boolean outerJoin) {
        this.outerJoin = outerJoin;
    }

    public boolean isTableDetermined() {
        return tableDetermined;
    }

    public void setTableDetermined(boolean tableDetermined) {
        this.tableDetermined = tableDetermined;
    }
}
