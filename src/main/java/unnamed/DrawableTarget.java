/*
 * bu0 subclass holding a cb1: b() reports cb1.class, while a(), c() and e() forward to calls on
 * the inherited o.
 */
package unnamed;

public class DrawableTarget extends bu0<cb1> {

    public DrawableTarget(cb1 drawable) {
        super(drawable);
    }

    @Override
    public void a() {
        o.e()
                .prepareToDraw();
    }

    @Override
    public Class<cb1> b() {
        return cb1.class;
    }

    @Override
    public void c() {
        o.stop();
        o.k();

    }

    @Override
    public int e() {
        return o.i();
    }

}
