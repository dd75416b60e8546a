/*
 * Static helpers for class handling: convertTypeNameToClassInstance turns a type name back into a
 * Class, and getHighestCommonSuperclass finds the nearest class that all non-null items of a
 * collection share, comparing superclass chains built by buildTypesInheritanceSequenceList.
 */
package eng.eXmlSerialization.common;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;

import java.util.Optional;

public class Utils
{
    public static Class<?> convertTypeNameToClassInstance(String typeName)
    {
        // Primitive names are checked first because Class.forName cannot load "int" and the like;
        // other names must be in Class.getName form, such as "[I" for an int array.
        Optional<Class<?>> primitiveType = tryGetAsPrimitiveType(typeName);

        Class<?> ret;
        if (primitiveType.isPresent())
            ret = primitiveType.get();
        else
            try
            {
                ret = Class.forName(typeName);
            }
            catch (ClassNotFoundException e)
            {
                // The ClassNotFoundException is passed on as the cause.
                throw XmlException.create(e, "Failed to load class '%s'.", typeName);
            }

        return ret;
    }

    /**
     * Retrieves the highest superclass common for all the objects in an enumeration.<br>
     * Null items are skipped; if the enumeration contains only nulls, Object.class is returned.
     * If the enumeration contains one value, it is the same as simple getClass().
     */
    public static Class<?> getHighestCommonSuperclass(Iterable<?> iterable)
    {
        EAssert.Argument.isNotNull(iterable, "iterable");
        EAssert.Argument.isTrue(iterable.iterator().hasNext(), "Iterable to detect superclass must contain at least one element.");

        boolean isFirst = true;
        boolean hasAny = false;
        IList<Class<?>> candidates = new EList<>();

        for (Object item : iterable)
        {
            if (item == null)
                continue;

            if (!hasAny)
                hasAny = true;

            if (isFirst)
            {
                // Candidates start as the first non-null item's chain, ordered from its own class
                // up to Object.
                candidates = buildTypesInheritanceSequenceList(item);
                isFirst = false;
                continue;
            }

            IList<Class<?>> itemSequence = buildTypesInheritanceSequenceList(item);
            // Keeps only classes also in this item's chain, preserving order; Integer gives
            // [Integer, Number, Object], then a Double leaves [Number, Object].
            candidates.remove(candidate -> !itemSequence.contains(candidate));
        }

        // Object survives whenever any item is non-null, since every chain ends there.
        EAssert.isTrue(!hasAny || !candidates.isEmpty(), "There must at least Object class left.");

        Class<?> ret;

        // The chain runs from specific to general, so getFirst yields the most specific shared
        // class, Number in the example.
        if (!hasAny)
            ret = Object.class;
        else
            ret = candidates.getFirst();

        return ret;
    }

    private static IList<Class<?>> buildTypesInheritanceSequenceList(Object item)
    {
        IList<Class<?>> ret = new EList<>();
        // getSuperclass skips interfaces and returns null past Object, which ends the loop.
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass())
        {
            ret.add(c);
        }
        return ret;
    }

    private static Optional<Class<?>> tryGetAsPrimitiveType(String typeName)
    {
        switch (typeName)
        {
            case "int":
                return Optional.of(int.class);
            case "byte":
                return Optional.of(byte.class);
            case "long":
                return Optional.of(long.class);
            case "short":
                return Optional.of(short.class);
            case "float":
                return Optional.of(float.class);
            case "double":
                return Optional.of(double.class);
            case "char":
                return Optional.of(char.class);
            case "boolean":
                return Optional.of(boolean.class);
            default:
                return Optional.empty();
        }
    }
}
