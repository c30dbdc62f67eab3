/*
 * Named path in a vector drawing, holding an array of path commands. The array is copied deeply
 * when the path is built from another one, and setPathData either updates it in place or replaces
 * it. In-place updates reuse the existing command objects, so anyone holding the array from
 * getPathData sees the new values.
 */
package unnamed;

public abstract class VectorPath extends VectorElement {

    public String name;
    public PathCommand[] pathData = null;

    public int revision = 0;

    /**
     * Creates a path holding a deep copy of the given path's data.
     */
    public VectorPath(VectorPath copy) {
        super();
        name = copy.name;
        PathCommand[] source = copy.pathData;
        // Each command is copied, so the two paths share no command objects; no data stays none.
        PathCommand[] nodes = source == null ? null : new PathCommand[source.length];
        for (int i = 0; nodes != null && i < source.length; i++) {
            nodes[i] = new PathCommand(source[i]);
        }
        pathData = nodes;
    }

    /**
     * @return the path data.
     */
    public PathCommand[] getPathData() {
        // Returns the live array, not a copy, so changes made by the caller alter this path.
        return pathData;
    }

    /**
     * @return the path name.
     */
    public String getPathName() {
        return name;
    }

    /**
     * Updates the path data in place when both arrays have the same number of nodes and
     * each node has the same type and the same number of params; otherwise stores a deep
     * copy of the given nodes.
     *
     * @param nodesTo the new path data.
     */
    public void setPathData(PathCommand[] nodesTo) {
        // Missing current data or a different node count forces a fresh deep copy; going from 3
        // nodes to 4 always replaces the array, and null new data clears it.
        if (pathData == null || nodesTo == null || pathData.length != nodesTo.length) {
            PathCommand[] copy = nodesTo == null ? null : new PathCommand[nodesTo.length];
            for (int i = 0; copy != null && i < nodesTo.length; i++) {
                copy[i] = new PathCommand(nodesTo[i]);
            }
            pathData = copy;
            return;
        }
        boolean mismatch = false;
        for (int i = 0; i < pathData.length; i++) {
            // One node with a different type or parameter count, such as M and L both with 2
            // params, makes the whole array get replaced.
            if (pathData[i].type != nodesTo[i].type ||
                    pathData[i].params.length != nodesTo[i].params.length) {
                mismatch = true;
                break;
            }
        }
        if (!mismatch) {
            // The existing nodes match, so their contents are overwritten without allocating new ones.
            for (int i = 0; i < nodesTo.length; i++) {
                pathData[i].type = nodesTo[i].type;

                // Safe to index because the parameter counts were checked equal above.
                for (int j = 0; j < nodesTo[i].params.length; j++) {
                    pathData[i].params[j] = nodesTo[i].params[j];
                }
            }
        } else {
            PathCommand[] copy = new PathCommand[nodesTo.length];
            for (int i = 0; i < nodesTo.length; i++) {
                copy[i] = new PathCommand(nodesTo[i]);
            }
            pathData = copy;
        }
    }

    /**
     * Leaves pathData null, so the first setPathData stores a copy.
     */
    public VectorPath() {
        super();
    }
}
