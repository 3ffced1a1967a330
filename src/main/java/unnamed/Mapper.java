package unnamed;

/** Maps a type to another type. */
public interface Mapper<I, O> {

  /** Apply the mapping to an input. */
  O apply(I inp);
}
