package app.shape;

public class RoundedCornerTreatment extends CornerTreatment {
    // The radius this treatment carries, or -1 for none.
    public final float radius;

    public RoundedCornerTreatment() {
        this(-1.0F);
    }

    public RoundedCornerTreatment(float size) {
        radius = size;
    }
}
