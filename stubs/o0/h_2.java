// Stand-in for the map engine (Google's renderer cannot run here): the marker-click listener.
package o0;

public abstract class h_2 {

    /** Whether the tap on the marker was handled. */
    public abstract boolean w(k0.d_2 marker);
}
