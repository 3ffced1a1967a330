/*
 * Iterable over Item2 rows, with index lookup and a three-value cell policy enum.
 */
package unnamed;

public interface RowSequence extends Iterable<Item2> {


    Item2 getRow(int rownum);


    enum CellPolicy {

        RETURN_NULL_AND_BLANK,

        RETURN_BLANK_AS_NULL,

        CREATE_NULL_AS_BLANK;
    }
}
