/*
 * Constructor callable reference with no bound receiver; every other argument passes straight to
 * the superclass.
 */
package unnamed;

public class SimpleWorkRequest extends ConstructorCallableReference {

    public SimpleWorkRequest(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }
}
