/*
 * Checks that TypeToken records a generic type taken from an anonymous subclass or from a given
 * Class or Type. It checks that tokens for the same type are equal and hash equal however they
 * were built, and that a raw subclass is refused.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.junit.Test;

public class TypeTokenTest {

    @Test
    public void subclassCapturesItsTypeArgument() {
        // The empty braces make an anonymous subclass, whose generic superclass keeps List<String>
        // at run time.
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        assertEquals(List.class, token.getRawType());
        assertEquals(String.class, ((ParameterizedType) token.getType()).getActualTypeArguments()[0]);
    }

    @Test
    public void fromClassAndFromTypeHoldTheGivenType() {
        assertEquals(String.class, TypeToken.fromClass(String.class).getType());
        assertEquals(Integer.class, TypeToken.fromType(Integer.class).getRawType());
    }

    @Test
    public void equalTypesBuiltTwoWaysAreEqual() {
        TypeToken<?> captured = new TypeToken<List<String>>() {};
        // The hand-built List<String> has no owner type and is a different object, so equality has
        // to compare the type structure.
        TypeToken<?> built = TypeToken.fromType($Gson$Types.newParameterizedTypeWithOwner(null, List.class, String.class));
        assertEquals(captured, built);
        assertEquals(captured.hashCode(), built.hashCode());
        assertNotEquals(captured, TypeToken.fromClass(List.class));
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void subclassWithoutTypeArgumentIsRefused() {
        // A raw subclass has no type argument to read, so construction fails with this exact
        // message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new TypeToken() {});
        assertEquals("Missing type parameter.", e.getMessage());
    }
}
