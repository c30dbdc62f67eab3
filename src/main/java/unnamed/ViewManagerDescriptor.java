/*
 * Describes a native view for its view manager: info.type is the view's class.
 */
package unnamed;

public final class ViewManagerDescriptor {
    public final ViewInfo info;

    public ViewManagerDescriptor(Class type) {
        this.info = new ViewInfo(type);
    }

    public static final class ViewInfo {
        public final Class type;

        public ViewInfo(Class type) {
            this.type = type;
        }
    }
}
