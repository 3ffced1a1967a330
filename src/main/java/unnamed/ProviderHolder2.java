/*
 * Interface exposing a Node configuration and a Message2 state through two getters.
 */
package unnamed;

public interface ProviderHolder2 {
    Node getConfig();

    Message2 getState();
}
