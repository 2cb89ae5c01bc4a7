/*
 * Adds to the stored-procedure statement a routine's language name, its body in two forms, and its
 * return type. Each field is plain state that is set and read only through its accessors; the
 * parameters and body statements come from the parent class.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * A routine that has a language, a body that may be text, and a return type.
 */
public class TRoutine extends TStoredProcedureSqlStatement {

    private String routineLanguage;
    /**
     * The body is kept as a String here and as a TConstant in the next field. Each setter changes
     * its own field only, so nothing keeps the two in step.
     */
    private String routineBody;
    private TConstant routineBodyInConstant;
    private TTypeName returnDataType;

    public TRoutine(EDbVendor dbvendor) {
        super(dbvendor);
    }

    public String getRoutineLanguage() {
        return routineLanguage;
    }

    public void setRoutineLanguage(String routineLanguage) {
        this.routineLanguage = routineLanguage;
    }

    public String getRoutineBody() {
        return routineBody;
    }

    public void setRoutineBody(String routineBody) {
        this.routineBody = routineBody;
    }

    public TConstant getRoutineBodyInConstant() {
        return routineBodyInConstant;
    }

    public void setRoutineBodyInConstant(TConstant routineBodyInConstant) {
        this.routineBodyInConstant = routineBodyInConstant;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }
}
