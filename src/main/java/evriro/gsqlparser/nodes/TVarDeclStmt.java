package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EDeclareType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.TVisitorAbs;

public class TVarDeclStmt extends TCustomSqlStatement{

    public TVarDeclStmt(){
        this(EDbVendor.dbvoracle);
    }

    public TVarDeclStmt(EDbVendor dbvendor){
        super(dbvendor);
        // Both constructors tag the statement as a procedural variable declaration; the
        // no-argument one uses the Oracle vendor.
        sqlstatementtype = ESqlStatementType.sstplsql_vardecl;
    }

    void buildsql(){};
    void clear(){};
    String getasprettytext(){
        return "";
    }
    void iterate(TVisitorAbs pvisitor){};
    private TObjectName elementName = null;
    private TTypeName dataType = null;
    private boolean NotNull = false;
    private TExpression value = null;
    /**
     * Taken from the int1 field of the TDummy wrapper in the four-argument init; it stays 0 when
     * the default comes in as a bare expression.
     */
    private int howtoSetValue = 0;
    public static final int whatDeclared_variable = 1;
    public static final int whatDeclared_constant = 2;
    public static final int whatDeclared_exception = 3;
    public static final int whatDeclared_subtype = 4;
    public static final int whatDeclared_pragma_exception_init = 5;
    public static final int whatDeclared_pragma_autonomous_transaction = 6;
    public static final int whatDeclared_pragma_serially_reusable = 7;
    public static final int whatDeclared_pragma_timestamp = 8;
    public static final int whatDeclared_pragma_restrict_references = 9;
    public static final int whatDeclared_pragma_interface = 10;

    public void setWhatDeclared(int whatDeclared) {
        this.whatDeclared = whatDeclared;
    }

    public int getWhatDeclared() {
        return whatDeclared;
    }

    public int getHowtoSetValue() {
        return howtoSetValue;
    }

    public TExpression getValue() {
        return value;
    }

    public boolean getNotNull(){
        return NotNull;
    }

    /**
     * A new declaration counts as a variable (code 1) until setWhatDeclared says otherwise.
     */
    private int whatDeclared = whatDeclared_variable;
    private EDeclareType declareType;
    private TObjectName collateName;
    private TExpression defaultValue;

    public void setDefaultValue(TExpression defaultValue) {
        this.defaultValue = defaultValue;
    }

    public TExpression getDefaultValue() {
        return defaultValue;
    }

    public void setCollateName(TObjectName collateName) {
        this.collateName = collateName;
    }

    public TObjectName getCollateName() {
        return collateName;
    }

    public void setDeclareType(EDeclareType declareType) {
        this.declareType = declareType;
    }

    public EDeclareType getDeclareType() {
        return declareType;
    }

    private TObjectName exception_name = null;
    private TExpression error_number = null;
    private TObjectName aliasItem;

    public void setError_number(TExpression error_number) {
        this.error_number = error_number;
    }

    public void setException_name(TObjectName exception_name) {
        this.exception_name = exception_name;
    }

    public TExpression getError_number() {
        return error_number;
    }

    public TObjectName getException_name() {
        return exception_name;
    }

    public void setAliasItem(TObjectName aliasItem) {
        this.aliasItem = aliasItem;
    }

    public TObjectName getAliasItem() {
        return aliasItem;
    }

    /**
     * The element must be a TObjectName, or the cast throws; a null element fails on the following
     * call.
     */
    public void init(Object element){
        elementName = (TObjectName)element;
        // object type code for a variable
        elementName.setObjectType(10);
    }
    public void init(Object element,Object type){
        init(element);
        // A null type leaves any data type already set in place.
        if (type != null) dataType = (TTypeName)type;
    }

    public void init(Object element,Object type,Object notnull,Object defaultvalue){
       init(element,type);

       // Only presence matters here: any non-null object, whatever its content, sets NotNull.
       NotNull = (notnull != null);

       // A TDummy wrapper sets both value and defaultValue to the same expression and records how
       // it was assigned. A bare TExpression sets only defaultValue, so value stays null and
       // doParseStatement does not parse it.
       if (defaultvalue != null){
           if (defaultvalue instanceof TDummy){
               value = (TExpression) ((TDummy)defaultvalue).node1;
               defaultValue = value;
               howtoSetValue = ((TDummy)defaultvalue).int1;
           }else if ( defaultvalue instanceof TExpression){
               defaultValue = (TExpression) defaultvalue;
           }
       }
    }

    public TTypeName getDataType() {
        return dataType;
    }

    /**
     * Runs the inherited parsing first, then adds the symbol, then parses value, so the value
     * expression is parsed after the name is already in scope. It expects a non-empty frame stack
     * when a name is present, and always returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql){

        super.doParseStatement(psql);

        if (elementName != null){
            TStackFrame stackFrame = getFrameStack().peek();
            stackFrame.getScope().addSymbol(new TSymbolVariable(elementName, this));
        }

        if (value != null)  value.doParse(this, ESqlClause.unknown);
        return 0;
    }

    public TObjectName getElementName() {
        return elementName;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setElementName(TObjectName elementName) {
        this.elementName = elementName;
    }

    public void setDataType(TTypeName dataType) {
        this.dataType = dataType;
    }

    public void setNotNull(boolean notNull) {
        NotNull = notNull;
    }

    public void setValue(TExpression value) {
        this.value = value;
    }

    public void setHowtoSetValue(int howtoSetValue) {
        this.howtoSetValue = howtoSetValue;
    }
}
