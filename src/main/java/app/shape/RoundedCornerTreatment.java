package app.shape;

public class RoundedCornerTreatment extends CornerTreatment {
    // The radius this treatment carries, or -1 for none.
    public final float a;

    public RoundedCornerTreatment() {
        this(-1.0F);
    }

    public RoundedCornerTreatment(float size) {
        a = size;
    }
}
