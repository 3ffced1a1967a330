/*
 * Implements the script function "log", which evaluates its arguments and hands a message to the
 * logger's delegate with remote and local flags fixed at construction. A single argument is logged
 * as the message at level 3. Otherwise the first argument's type kind chooses the level, the
 * second gives the format, and later arguments become string parameters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LogFunction extends AbstractScriptObject {
    final Logger2 logger;
    final boolean remote, local;

    public LogFunction(Logger2 logger, boolean remote, boolean local) {
        super("log");
        this.logger = logger;
        this.remote = remote;
        this.local = local;
    }

    @Override
    public final Value invoke(ExecutionScope scope, List<Value> args) {
        TypeUtils3.checkArgs("log", 1, args);
        if (args.size() == 1) {
            Logger2.getDelegate(logger).log(3, scope.evaluate(args.get(0)).asString(), Collections.<String>emptyList(), remote, local);
            return Value.UNDEFINED;
        }
        int level;
        // Maps type kinds 2, 3, 5 and 6 to levels 4, 1, 5 and 2. Any other kind logs at level 3.
        switch (TypeUtils3.getKind(scope.evaluate(args.get(0)).getType())) {
            case 2:
                level = 4;
                break;
            case 3:
                level = 1;
                break;
            case 5:
                level = 5;
                break;
            case 6:
                level = 2;
                break;
            default:
                level = 3;
                break;
        }
        String format = scope.evaluate(args.get(1)).asString();
        if (args.size() == 2) {
            Logger2.getDelegate(logger).log(level, format, Collections.<String>emptyList(), remote, local);
            return Value.UNDEFINED;
        }
        List<String> list = new ArrayList<String>();
        // Math.min caps the parameters at indices 2 to 4. With 7 arguments only three parameters
        // are evaluated and passed, and the last two are neither evaluated nor logged.
        for (int i = 2; i < Math.min(args.size(), 5); i++) list.add(scope.evaluate(args.get(i)).asString());
        Logger2.getDelegate(logger).log(level, format, list, remote, local);
        return Value.UNDEFINED;
    }
}
