/*
 * Builds a qo3 from an hu3 route and cq3 extras.
 */
package unnamed;

public interface ResultFactory {
  ResultFactory FACTORY = ed::a;

  qo3 create(hu3 route, cq3 extras);
}
