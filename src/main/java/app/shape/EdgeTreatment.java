package app.shape;

/**
 * How an edge is drawn. A plain EdgeTreatment is a straight edge.
 */
public class EdgeTreatment {
}
