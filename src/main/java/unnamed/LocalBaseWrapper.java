/*
 * A package-private subclass of SequencesKt2 that declares no members of its own.
 */
package unnamed;

class LocalBaseWrapper extends SequencesKt2 {
}
