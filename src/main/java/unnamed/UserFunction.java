/*
 * A script function value holding parameter names, body statements and the scope it was defined
 * in. invoke binds each argument, evaluated in the caller's scope, into a new child of that stored
 * scope, then runs the statements in order until one yields a ReturnValue. getSelf gives a copy
 * with its own parameter and body lists but the same stored scope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UserFunction extends AbstractScriptObject {

    protected final List paramNames;
    protected final List body;
    protected ExecutionScope closure;

    @Override
    public final Value invoke(ExecutionScope scope, List args) {
        // Locals live in a child of the defining scope, not the caller's, so the body sees the
        // variables around its definition.
        ExecutionScope local = closure.createChild();

        for (int i = 0; i < paramNames.size(); i++) {
            // Missing arguments are bound to Value.NONE; extra arguments are never evaluated.
            if (i < args.size()) {
                local.putLocal((String) paramNames.get(i), scope.evaluate((Value) (args.get(i))));
            } else {
                local.putLocal((String) paramNames.get(i), Value.NONE);
            }
        }

        for (Value statement : (List<Value>) body) {
            Value result = local.evaluate(statement);

            if (result instanceof Undefined) {
                result = local.evaluate(statement);
            }

            // The first ReturnValue ends the call with its wrapped value; running off the end
            // gives Value.NONE.
            if (result instanceof ReturnValue) {
                return ((ReturnValue) result).getValue();
            }
        }

        return Value.NONE;
    }

    @Override
    public final Value getSelf() {
        return new UserFunction(this);
    }

    /**
     * Copies the parameter and body lists but shares the stored scope with the source function.
     */
    private UserFunction(UserFunction srcFunction) {
        super(srcFunction.name);
        this.paramNames = new ArrayList(srcFunction.paramNames.size());
        this.paramNames.addAll(srcFunction.paramNames);
        this.body = new ArrayList(srcFunction.body.size());
        this.body.addAll(srcFunction.body);
        this.closure = srcFunction.closure;
    }

    public UserFunction(String name, List args, List body, ExecutionScope closure) {
        super(name);
        this.paramNames = new ArrayList();
        this.closure = closure;
        if (!args.isEmpty()) {
            // Each parameter arrives as a Value and is stored by its string value.
            for (Value arg : (List<Value>) args) {
                this.paramNames.add(arg.getStringValue());
            }
        }
        this.body = new ArrayList(body);
    }

}
