/*
 * Takes ten type parameters P1 to P10 plus R, declares no methods of its own, and passes only R to
 * e91.
 */
package unnamed;

public interface Function10<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,R> extends e91<R> {

}
