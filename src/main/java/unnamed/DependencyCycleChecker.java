/*
 * Detects dependency cycles among components and throws DependencyCycleException when one exists.
 * buildGraph keys every interface a component provides by its type and by the flag !m(). Each
 * dependency whose e() is true becomes edges to the providers under that dependency's key.
 * checkForCycles then repeatedly removes nodes that nothing depends on, which frees their
 * dependencies in turn; if fewer nodes are removed than there are components, some nodes were
 * never freed. The check mutates the Node sets, so a graph serves for one check only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DependencyCycleChecker {
  // Topological sort; any component that cannot be reached this way is part of a cycle.
  static void checkForCycles(List<Component<?>> list) {
    Set<Node> graph = buildGraph(list);
    // The check starts from nodes that have no dependents, because those can be removed first.
    Set<Node> zeroIndegree = filterReady(graph);
    int visitedNodes = 0;
    while (!zeroIndegree.isEmpty()) {
      // The order in which ready nodes are taken does not matter; only the final count does.
      Node current = zeroIndegree.iterator().next();
      zeroIndegree.remove(current);
      visitedNodes++;
      for (Node dependent : current.getDependencies()) {
        // Dropping this edge may leave a dependency with no dependents, which makes it ready. For
        // a chain A→B→C, the set starts as {A}, then B is freed, then C, giving 3 visits.
        dependent.removeDependent(current);
        if (dependent.isRoot()) {
          zeroIndegree.add(dependent);
        }
      }
    }
    // If A and B depend on each other, neither ever loses its last dependent, so the count falls
    // short.
    if (visitedNodes != list.size()) {
      List<Component<?>> involvedComponents = new ArrayList<>();
      for (Node node : graph) {
        // Reports nodes that still hold both dependents and dependencies. This can include a node
        // the cycle depends on, if that node has dependencies of its own.
        if (!node.isRoot() && !node.isLeaf()) {
          involvedComponents.add(node.getComponent());
        }
      }
      throw new DependencyCycleException(involvedComponents);
    }
  }

  private static Set<Node> filterReady(Set<Node> nodes) {
    Set<Node> result = new HashSet<>();
    for (Node node : nodes) {
      if (node.isRoot()) {
        result.add(node);
      }
    }
    return result;
  }

  private static Set<Node> buildGraph(List<Component<?>> list) {
    Map<ComponentKey, Set<Node>> map = new HashMap<>(list.size());
    for (Component<?> definition : list) {
      Node node = new Node(definition);
      for (Class<?> anInterface1 : definition.g()) {
        ComponentKey key = new ComponentKey(anInterface1, !definition.m());
        if (!map.containsKey(key)) {
          map.put(key, new HashSet<>());
        }
        Set<Node> nodes = map.get(key);
        // Under a key whose direct flag is false, a second provider is rejected. When direct is
        // true, several providers may share the key.
        if (!nodes.isEmpty() && !key.direct) {
          throw new IllegalArgumentException(String.format("Multiple components provide %s.", anInterface1));
        }
        nodes.add(node);
      }
    }
    for (Set<Node> value : map.values()) {
      for (Node node : value) {
        for (Dependency dependency : node.getComponent().e()) {
          if (dependency.e()) {
            Set<Node> containerNodes = map.get(new ComponentKey(dependency.c(), dependency.g()));
            // A dependency with no provider adds no edge and raises no error.
            if (containerNodes == null) {
              continue;
            }
            for (Node containerNode : containerNodes) {
              node.addDependency(containerNode);
              containerNode.addDependent(node);
            }
          }
        }
      }
    }
    Set<Node> result = new HashSet<>();
    // A node that provides several interfaces sits in several sets but appears once in the result,
    // because Node compares by identity.
    for (Set<Node> value : map.values()) {
      result.addAll(value);
    }
    return result;
  }

  private static class Node {
    private final Component<?> component;

    private final Set<Node> dependencies = new HashSet<>();

    private final Set<Node> dependents = new HashSet<>();

    Node(Component<?> component) {
      this.component = component;
    }

    void addDependency(Node node) {
      dependencies.add(node);
    }

    void addDependent(Node node) {
      dependents.add(node);
    }

    Component<?> getComponent() {
      return component;
    }

    Set<Node> getDependencies() {
      return dependencies;
    }

    boolean isLeaf() {
      return dependencies.isEmpty();
    }

    boolean isRoot() {
      return dependents.isEmpty();
    }

    void removeDependent(Node nodeToRemove) {
      dependents.remove(nodeToRemove);
    }
  }

  /**
   * Value key for the map. Two keys are equal when both type and direct match, and hashCode mixes
   * the same two fields, so equal keys hash alike.
   */
  private static class ComponentKey {
    private final Class<?> type;
    private final boolean direct;

    @Override
    public boolean equals(Object other) {
      if (other instanceof ComponentKey) {
        ComponentKey that = (ComponentKey) other;
        return that.type.equals(type) && that.direct == direct;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int hashCode = (type.hashCode() ^ 1000003) * 1000003;
      return hashCode ^ Boolean.valueOf(direct).hashCode();
    }

    private ComponentKey(Class<?> type, boolean direct) {
      this.type = type;
      this.direct = direct;
    }
  }
}
