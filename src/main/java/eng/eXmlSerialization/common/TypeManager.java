/*
 * Maps Java classes to the names written into XML. In fullNames mode getTypeShortName returns
 * Class.getName unchanged, while in shortNames mode it hands out one short name per full name and
 * records it in an ordered list. That list is the state every method shares: getOrGenerate reuses
 * or extends it, storeToElement writes it as a __types element, and loadFromElement fills an empty
 * manager from such an element so later lookups reuse the loaded names.
 */
package eng.eXmlSerialization.common;

import eng.eSystem.EStringBuilder;
import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eSystem.eXml.XElement;
import eng.eSystem.exceptions.EEnumValueUnsupportedException;
import eng.eSystem.utilites.FunctionShortcuts;
import eng.eSystem.validation.EAssert;

/**
 * Manager that simplifies type names enabling or type-shortcut function.<br>
 * Once created stores type shortcuts and reuse same shortcut for same types.
 */
public class TypeManager
{
    public static final String TYPES_ELEMENT_NAME = "__types";
    private static final String TYPE_ELEMENT_NAME = "type";
    private static final String SHORT_TYPE_NAME_ATTRIBUTE = "short";
    private static final String FULL_TYPE_NAME_ATTRIBUTE = "full";
    private static final String IF_USED_POSTFIX = "_0";

    private final ShortcutTypeMode shortcutTypeMode;

    public enum ShortcutTypeMode
    {
        fullNames, shortNames
    }

    public static class TypeShortcut
    {
        public final String fullName;
        public final String shortName;

        public TypeShortcut(String fullName, String shortName)
        {
            this.fullName = fullName;
            this.shortName = shortName;
        }
    }

    /**
     * Kept in insertion order, with one entry per full name when filled through getOrGenerate;
     * loadFromElement adds each read entry as it is.
     */
    private final IList<TypeShortcut> inner = new EList<>();

    public ShortcutTypeMode getShortcutTypeMode()
    {
        return shortcutTypeMode;
    }

    /**
     * Creates new shortcut manager for types.
     *
     * @param shortcutTypeMode determines if types will be shortened or kept in a full form.
     */
    public TypeManager(ShortcutTypeMode shortcutTypeMode)
    {
        this.shortcutTypeMode = shortcutTypeMode;
    }

    public IReadOnlyList<TypeManager.TypeShortcut> getShortcuts()
    {
        // Returns the live list, not a copy, so later additions show through.
        return inner;
    }

    public String getTypeShortName(Class<?> type)
    {
        String realName = type.getName();

        String ret;
        switch (shortcutTypeMode) {
            // fullNames mode never touches the list, so storeToElement then writes an empty
            // __types element unless entries were loaded.
            case fullNames -> ret = realName;
            case shortNames -> {
                TypeShortcut ts = getOrGenerate(realName);
                ret = ts.shortName;
            }
            default -> throw new EEnumValueUnsupportedException(shortcutTypeMode);
        }
        return ret;
    }

    /**
     * Stores shortcut types into an element, one child element per shortcut.
     */
    public XElement storeToElement()
    {
        XElement elm = new XElement(TYPES_ELEMENT_NAME);
        for (TypeShortcut typeShortcut : inner)
        {
            XElement tmp = new XElement(TYPE_ELEMENT_NAME);

            tmp.setAttribute(SHORT_TYPE_NAME_ATTRIBUTE, typeShortcut.shortName);
            tmp.setAttribute(FULL_TYPE_NAME_ATTRIBUTE, typeShortcut.fullName);
            elm.addElement(tmp);
        }

        return elm;
    }

    public void loadFromElement(XElement elm)
    {
        EAssert.Argument.isTrue(elm.getName().equals(TYPES_ELEMENT_NAME), FunctionShortcuts.sf("The element with stored types should be named '%s'.", TYPES_ELEMENT_NAME));
        // Loading into a non-empty manager fails this assertion, so load before any shortNames
        // lookup.
        EAssert.isTrue(inner.isEmpty(), "Types can be loaded from element only when type-manager is empty.");

        for (XElement tmp : elm.getChildren(TYPE_ELEMENT_NAME))
        {
            String shortName = tmp.getAttribute(SHORT_TYPE_NAME_ATTRIBUTE);
            String fullName = tmp.getAttribute(FULL_TYPE_NAME_ATTRIBUTE);

            TypeShortcut ts = new TypeShortcut(fullName, shortName);
            inner.add(ts);
        }
    }


    /**
     * Generates type shortcut for type that does not collide with internal storage.<br>
     * When a shortcut collision is detected, keeps adding "_0" to it until unique is found - the shortcut is returned.
     */
    private TypeShortcut generateNonCollidingTypeShortcut(String fullName)
    {
        // Example: "a.b.Foo" gives "Foo", a nested class "a.b.Outer$Inner" gives "Outer$Inner",
        // and "int" has no dot and is kept whole.
        int lastDotIndex = fullName.lastIndexOf('.');

        EStringBuilder sb = new EStringBuilder();


        if (lastDotIndex < 0)
        {
            sb.append(fullName);
        }
        else
        {
            sb.append(fullName.substring(lastDotIndex + 1));
        }

        // If "Foo" is already taken by another full name the result is "Foo_0", then "Foo_0_0",
        // and so on; each pass lengthens the text, so the loop ends.
        while (inner.isAny(shortcut -> shortcut.shortName.equals(sb.toString())))
            sb.append(IF_USED_POSTFIX);

        TypeShortcut ret = new TypeShortcut(fullName, sb.toString());
        return ret;
    }

    private TypeShortcut getOrGenerate(final String fullName)
    {
        // Linear scan by full name; a hit returns the stored shortcut, so a class keeps the same
        // short name within this manager.
        TypeShortcut ts = inner.tryGetFirst(shortcut -> shortcut.fullName.equals(fullName));

        if (ts != null)
            return ts;

        ts = generateNonCollidingTypeShortcut(fullName);
        inner.add(ts);
        return ts;
    }


}
