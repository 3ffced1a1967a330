/*
 * Takes its name through AbstractScriptObject and builds a new NumberValue2 on each invoke,
 * whatever scope and arguments it gets.
 */
package unnamed;

import java.util.List;

// Script function "getVersion"; always answers 0.
final class GetVersionFunction extends AbstractScriptObject
{
    GetVersionFunction(ScriptRuntime runtime, String basePath){
        super("getVersion");
    }

    @Override
    public final Value invoke(ExecutionScope _context, List _params){
        return new NumberValue2(0.0);
    }
}
