/*
 * Singleton comparator that sorts descending by swapping the arguments to compareTo, so compare(1,
 * 2) is positive; reversed returns NaturalOrder's singleton.
 */
package util.ordering;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class ReverseOrder implements Comparator<Comparable<Object>> {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    private ReverseOrder() {
        super();
    }

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // Either null argument throws here before any comparison is made.
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");

        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return NaturalOrder.INSTANCE;
    }
}
