package util.ordering;

import java.util.Comparator;

import x1.k_2;

final class NaturalOrder implements Comparator<Comparable<Object>> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private NaturalOrder() {
    }

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        k_2.f(a, "a");
        k_2.f(b, "b");

        return a.compareTo(b);
    }

    /**
     * Returns the shared ReverseOrder singleton, so reversing twice gives this instance back.
     */
    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return ReverseOrder.INSTANCE;
    }
}
