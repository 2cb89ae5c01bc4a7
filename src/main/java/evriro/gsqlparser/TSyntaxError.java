/*
 * Holds one syntax error: the token text, line and column, a hint, the error type and the error
 * number. The copy constructor copies each field, so both objects share the same strings and error
 * type.
 */
package evriro.gsqlparser;

public class TSyntaxError {
   public String tokentext;
   public long lineNo;
   public long columnNo;
   public String hint;
   public EErrorType errortype;
   public int errorno;

    public TSyntaxError(String tokentext,long lines,long columns,String hint,EErrorType errortype,int errorno){
       this.tokentext = tokentext;
       this.lineNo = lines;
       this.columnNo = columns;
       this.hint = hint;
        this.errortype = errortype;
       this.errorno = errorno;
    }

    public TSyntaxError(TSyntaxError n){
       this.tokentext = n.tokentext;
       this.lineNo = n.lineNo;
       this.columnNo = n.columnNo;
      this.hint = n.hint;
       this.errortype = n.errortype;
       this.errorno = n.errorno;
    }
}
