package app.shape;

public class CutCornerTreatment extends CornerTreatment {
    // The cut size this treatment carries, or -1 for none.
    public final float size;

    public CutCornerTreatment() {
        this(-1.0F);
    }

    public CutCornerTreatment(float size) {
        this.size = size;
    }
}
