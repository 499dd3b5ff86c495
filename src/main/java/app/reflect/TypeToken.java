/*
 * Represents a Java type, generic ones included, with Gson's type helpers. An anonymous subclass
 * such as new TypeToken<List<String>>() {} captures List<String> from its generic superclass,
 * while fromClass and fromType wrap a known type instead. Both constructors canonicalize the type
 * and cache its raw class and hash, and equality compares types structurally.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    final Type type;
    final Class rawType;
    /**
     * Computed once, since the type never changes after construction.
     */
    final int hash;
    
    protected TypeToken() {
        this.type = captureType(getClass());
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    TypeToken(Type type) {
        // Rejects a null type before canonicalizing it.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Reads the first type argument of the given class's superclass; a subclass declared without a
     * type argument has a plain Class superclass and fails with "Missing type parameter."
     */
    static Type captureType(Class cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        if (!(genericSuperclass instanceof Class)) {
            return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        }
        throw new RuntimeException("Missing type parameter.");
    }

    public final Class getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TypeToken) {
            return $Gson$Types.equals(this.type, ((TypeToken) obj).type);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public static TypeToken fromClass(Class cls) {
        return new TypeToken(cls);
    }

    public static TypeToken fromType(Type type) {
        return new TypeToken(type);
    }
}
