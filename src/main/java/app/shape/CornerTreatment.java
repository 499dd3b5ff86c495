package app.shape;

/**
 * How a corner is drawn. The model only tells the kinds apart, so the base holds nothing.
 */
public abstract class CornerTreatment {
}
