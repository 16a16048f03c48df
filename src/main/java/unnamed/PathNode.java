/*
 * Builds a path string by walking from a node up a parent-linked chain: the root gives "$",
 * Integer keys add "[k]" and other keys add ".k". For example, root, then key "items", then key 0
 * gives "$.items[0]".
 */
package unnamed;

public class PathNode {
    public final PathNode parent;
    public Object value;
    /**
     * Key under the parent; string concatenation prints a null key as ".null".
     */
    private final Object key;

    public PathNode(PathNode parent, Object value, Object key) {
        this.parent = parent;
        this.value = value;
        this.key = key;
    }

    public final String path() {
        if (parent == null)
            return "$";
        // Each call recurses to the root first, so the cost grows with the node's depth.
        if (key instanceof Integer)
            return parent.path() + "[" + key + "]";
        return parent.path() + "." + key;
    }

    @Override
    public String toString() {
        return path();
    }
}
