/*
 * Maps between int-coded enum values and zero-based ordinals; for example, of(3) gives {1, 2, 3}
 * and ordinal(3) gives 2. of(0) gives an empty array, and a negative count throws
 * NegativeArraySizeException.
 */
package app.core;

// Int enums are the values 1..n; their ordinal is the value minus one.
public final class EnumValues {

    public static int[] of(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinal(Enum value) {
        return value.ordinal();
    }
}
