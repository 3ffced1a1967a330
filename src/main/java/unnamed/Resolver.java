/*
 * Maps a Value to an ExecutionScope; implementations decide how.
 */
package unnamed;

interface Resolver {
  ExecutionScope resolve(Value value);
}
