/*
 * A single shared callback that, when given an EventRegistrar, registers a fixed list of
 * class-to-handler pairs on it. Each call pairs a class literal with the static field a of another
 * class, and 108 such pairs go in through one straight pass with no branches. The class keeps no
 * state, and the private constructor leaves INSTANCE as the only object. Calling onResult again on
 * the same registrar repeats every registration.
 */
package unnamed;

public final class EncoderRegistry implements ResultCallback5 {

    /**
     * Created once when the class initializes and typed as the callback interface, so callers
     * depend only on onResult.
     */
    public static final ResultCallback5 INSTANCE = new EncoderRegistry();

    /**
     * Private, so no other instance can be created.
     */
    private EncoderRegistry() {
    }

    /**
     * Registration runs strictly in the order written, and no call depends on the result of an
     * earlier one. Adding, moving or removing a line changes only which pairs reach the registrar
     * and in what sequence.
     */
    @Override
    public final void onResult(EventRegistrar codecRegistry) {
        // Each handler is read from a static field when the call runs, so reading it initializes
        // its class at that point if that has not already happened.
        codecRegistry.registerListener(cl6.class, l96.a);
        codecRegistry.registerListener(yo6.class, nf6.a);
        codecRegistry.registerListener(el6.class, m96.a);
        codecRegistry.registerListener(hl6.class, ga6.a);
        codecRegistry.registerListener(fl6.class, p96.a);
        codecRegistry.registerListener(gl6.class, ka6.a);
        codecRegistry.registerListener(mi6.class, x76.a);
        codecRegistry.registerListener(li6.class, v76.a);
        codecRegistry.registerListener(gk6.class, s86.a);
        codecRegistry.registerListener(uo6.class, te6.a);
        codecRegistry.registerListener(ji6.class, t76.a);
        codecRegistry.registerListener(hi6.class, r76.a);
        codecRegistry.registerListener(om6.class, nb6.a);
        codecRegistry.registerListener(aq6.class, j86.a);
        codecRegistry.registerListener(kj6.class, o86.a);
        codecRegistry.registerListener(bj6.class, h86.a);
        codecRegistry.registerListener(sm6.class, qb6.a);
        codecRegistry.registerListener(do6.class, ke6.a);
        codecRegistry.registerListener(eo6.class, ne6.a);
        codecRegistry.registerListener(yl6.class, hb6.a);
        codecRegistry.registerListener(zp6.class, p56.a);
        codecRegistry.registerListener(nm6.class, kb6.a);
        codecRegistry.registerListener(um6.class, tb6.a);
        codecRegistry.registerListener(ym6.class, cc6.a);
        codecRegistry.registerListener(xm6.class, zb6.a);
        codecRegistry.registerListener(wm6.class, wb6.a);
        codecRegistry.registerListener(ln6.class, rc6.a);
        codecRegistry.registerListener(mn6.class, uc6.a);
        codecRegistry.registerListener(pn6.class, ad6.a);
        codecRegistry.registerListener(nn6.class, xc6.a);
        codecRegistry.registerListener(ml6.class, eb6.a);
        codecRegistry.registerListener(rn6.class, dd6.a);
        codecRegistry.registerListener(tn6.class, gd6.a);
        codecRegistry.registerListener(vn6.class, jd6.a);
        codecRegistry.registerListener(xn6.class, be6.a);
        codecRegistry.registerListener(bo6.class, ee6.a);
        codecRegistry.registerListener(zn6.class, he6.a);
        codecRegistry.registerListener(jn6.class, fc6.a);
        codecRegistry.registerListener(rk6.class, g96.a);
        codecRegistry.registerListener(dn6.class, lc6.a);
        codecRegistry.registerListener(an6.class, ic6.a);
        codecRegistry.registerListener(gn6.class, oc6.a);
        codecRegistry.registerListener(go6.class, qe6.a);
        codecRegistry.registerListener(ep6.class, yf6.a);
        // The list continues in the same one-class, one-handler form; each line is independent of
        // its neighbours.
        codecRegistry.registerListener(hh6.class, b66.a);
        codecRegistry.registerListener(pg6.class, x56.a);
        codecRegistry.registerListener(og6.class, t56.a);
        codecRegistry.registerListener(tg6.class, z56.a);
        codecRegistry.registerListener(mh6.class, f66.a);
        codecRegistry.registerListener(ih6.class, d66.a);
        codecRegistry.registerListener(oh6.class, h66.a);
        codecRegistry.registerListener(ph6.class, k66.a);
        codecRegistry.registerListener(th6.class, m66.a);
        codecRegistry.registerListener(uh6.class, o66.a);
        codecRegistry.registerListener(yh6.class, q66.a);
        codecRegistry.registerListener(j26.class, c56.a);
        codecRegistry.registerListener(p26.class, i56.a);
        codecRegistry.registerListener(o26.class, f56.a);
        codecRegistry.registerListener(nk6.class, a96.a);
        codecRegistry.registerListener(pi6.class, z76.a);
        codecRegistry.registerListener(gz5.class, v26.a);
        codecRegistry.registerListener(cz5.class, y26.a);
        codecRegistry.registerListener(yi6.class, d86.a);
        codecRegistry.registerListener(nz5.class, a36.a);
        codecRegistry.registerListener(jz5.class, b36.a);
        codecRegistry.registerListener(z06.class, m36.a);
        codecRegistry.registerListener(w06.class, o36.a);
        codecRegistry.registerListener(t06.class, g36.a);
        codecRegistry.registerListener(xz5.class, h36.a);
        codecRegistry.registerListener(f16.class, q36.a);
        codecRegistry.registerListener(c16.class, i46.a);
        codecRegistry.registerListener(p16.class, k46.a);
        codecRegistry.registerListener(m16.class, m46.a);
        codecRegistry.registerListener(i26.class, y46.a);
        codecRegistry.registerListener(f26.class, a56.a);
        codecRegistry.registerListener(v16.class, o46.a);
        codecRegistry.registerListener(s16.class, r46.a);
        codecRegistry.registerListener(d26.class, t46.a);
        codecRegistry.registerListener(z16.class, w46.a);
        // A new pair can be added anywhere in this sequence by adding one more registerListener
        // line with the class literal and the handler field.
        codecRegistry.registerListener(op6.class, df6.a);
        codecRegistry.registerListener(gp6.class, b86.a);
        codecRegistry.registerListener(lp6.class, ab6.a);
        codecRegistry.registerListener(jp6.class, wa6.a);
        codecRegistry.registerListener(hp6.class, l86.a);
        codecRegistry.registerListener(np6.class, af6.a);
        codecRegistry.registerListener(mp6.class, we6.a);
        codecRegistry.registerListener(qp6.class, gf6.a);
        codecRegistry.registerListener(ip6.class, u86.a);
        codecRegistry.registerListener(vp6.class, dg6.a);
        codecRegistry.registerListener(up6.class, eg6.a);
        codecRegistry.registerListener(sp6.class, bg6.a);
        codecRegistry.registerListener(vo6.class, kf6.a);
        codecRegistry.registerListener(kk6.class, x86.a);
        codecRegistry.registerListener(sk6.class, h96.a);
        codecRegistry.registerListener(mg6.class, r56.a);
        codecRegistry.registerListener(oj6.class, q86.a);
        codecRegistry.registerListener(pk6.class, b96.a);
        codecRegistry.registerListener(aj6.class, f86.a);
        codecRegistry.registerListener(jl6.class, sa6.a);
        codecRegistry.registerListener(il6.class, oa6.a);
        codecRegistry.registerListener(bz5.class, t26.a);
        codecRegistry.registerListener(ap6.class, rf6.a);
        codecRegistry.registerListener(dp6.class, wf6.a);
        codecRegistry.registerListener(bp6.class, tf6.a);
        codecRegistry.registerListener(kg6.class, l56.a);
        codecRegistry.registerListener(di6.class, p76.a);
        codecRegistry.registerListener(ci6.class, m76.a);
        // The last registration; once onResult returns normally, every pair above has been passed
        // to the registrar.
        codecRegistry.registerListener(ai6.class, k76.a);
    }

}
