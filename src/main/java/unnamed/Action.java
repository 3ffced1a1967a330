/*
 * Declares a callback whose perform method runs one action, taking no arguments and returning
 * nothing.
 */
package unnamed;

interface Action {

    void perform();
}
