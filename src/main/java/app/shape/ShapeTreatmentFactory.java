package app.shape;

final class ShapeTreatmentFactory {
    private ShapeTreatmentFactory() {
    }

    /** Family 1 is cut; 0 and any other value give the default, rounded. */
    static CornerTreatment createCornerTreatment(int cornerFamily) {
        return cornerFamily == 1 ? new CutCornerTreatment() : createDefaultCornerTreatment();
    }

    static CornerTreatment createDefaultCornerTreatment() {
        return new RoundedCornerTreatment();
    }

    static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }
}
