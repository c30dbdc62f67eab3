/*
 * One command of a vector path: its type letter and its parameters.
 */
package unnamed;

public final class PathCommand {
    public char type;
    public float[] params;

    public PathCommand(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathCommand(PathCommand other) {
        this.type = other.type;
        this.params = other.params.clone();
    }
}
