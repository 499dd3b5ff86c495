// Stand-in for the map engine (Google's renderer cannot run here): the marker of the advanced type.
package p0;

public class a_2 extends d_2 {

    public a_2(k0.d_2 delegate) {
        super(delegate);
    }
}
