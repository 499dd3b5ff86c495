/*
 * Sorts integers with the NaturalOrder comparator and with its reversal, and checks that the two
 * singletons return each other from reversed.
 */
package util.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class OrderingTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void ordersBothWaysAndReversesIntoEachOther() {
        // The raw type lets the comparator sort a List of Integer without a cast.
        Comparator natural = NaturalOrder.INSTANCE;
        List<Integer> list = new ArrayList<>(List.of(2, 3, 1));
        list.sort(natural);
        assertEquals(List.of(1, 2, 3), list);
        list.sort(natural.reversed());
        assertEquals(List.of(3, 2, 1), list);
        assertSame(ReverseOrder.INSTANCE, natural.reversed());
        assertSame(NaturalOrder.INSTANCE, ReverseOrder.INSTANCE.reversed());
    }
}
