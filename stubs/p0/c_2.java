// Stand-in for the map engine (Google's renderer cannot run here): a marker's icon.
package p0;

public class c_2 {
    public final int resourceId;

    private c_2(int resourceId) {
        this.resourceId = resourceId;
    }

    /** fromResource */
    public static c_2 a(int resourceId) {
        return new c_2(resourceId);
    }
}
