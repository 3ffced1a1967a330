/*
 * Keeps one FormulaError per l61 code in a static map that fills itself as the class initializes,
 * since each constructor call registers its instance. errorMessage reads its text from l61 and
 * never touches the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FormulaError {
    private static final Map<l61, FormulaError> instances = new HashMap<>();

    private l61 error;

    // Registers one instance per standard error code.
    static {
        new FormulaError(l61.NULL);
        new FormulaError(l61.DIV0);
        new FormulaError(l61.VALUE);
        new FormulaError(l61.REF);
        new FormulaError(l61.NAME);
        new FormulaError(l61.NUM);
        new FormulaError(l61.NA);
        new FormulaError(l61.FUNCTION_NOT_IMPLEMENTED);
        new FormulaError(l61.CIRCULAR_REF);
    }

    private FormulaError(l61 error0) {
        error = error0;
        instances.put(error0, this);
    }

    public static String errorMessage(int iError) {
        // Codes that l61.j rejects get a message built around the number instead, so 99 gives
        // "~non~std~err(99)~".
        return(l61.j(iError))?(l61.e(iError)).i():
                ("~non~std~err("+iError+")~");
    }

    @Override
    public String toString() {
        return(FormulaError.class.getName()+" ["+
                error.i()+"]");
    }


}
