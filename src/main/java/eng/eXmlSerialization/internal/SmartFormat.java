/*
 * Formats a String.format pattern after turning its arguments into readable text: XML elements
 * become their tag name plus location, fields become declaring class and field name, classes
 * become their name, and non-string objects under a %s conversion get their class name appended.
 * buildFormatStack collects each placeholder's conversion letter in order, and format pairs the
 * n-th argument with the n-th letter, so arguments must line up with placeholders.
 */
package eng.eXmlSerialization.internal;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.ESet;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.ISet;
import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.meta.XmlRepresentation;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartFormat {

	public static String format(String pattern, Object... params) {

		IList<Object> paramsOld = new EList<>(params);
		IList<Object> paramsNew = new EList<>();

		IList<Character> formats = buildFormatStack(pattern);

		XElement tmp;
		Field fTmp;
		Class<?> cTmp;

		for (Object param : paramsOld) {

			// Each argument consumes the next conversion letter from the front of the list.
			char formatChar = formats.get(0);
			formats.removeAt(0);

			if (param instanceof XElement) {
				tmp = (XElement) param;

				// An element named plane without location data becomes "<plane>"; with location
				// data its text follows in parentheses.
				paramsNew.add("<" + tmp.getName() + ">" + (tmp.getLocationData() != null ? " (" + (tmp.getLocationData().toString()) + ")" : ""));
			}
			else if (param instanceof Field) {
				fTmp = (Field) param;

				paramsNew.add(fTmp.getDeclaringClass().getName() + "." + fTmp.getName());
			}
			else if (param instanceof Class) {
				cTmp = (Class<?>) param;

				paramsNew.add(cTmp.getName());
			}
			else if (param instanceof XmlRepresentation) {
				paramsNew.add("xml-" + param.toString());
			}
			else if (param != null && param.getClass().isEnum()) {
				paramsNew.add(param.toString());
			}
			else if (param != null && param instanceof String && formatChar == 's') {
				paramsNew.add(param);
			}
			else if (param != null && formatChar == 's') {
				// Under %s an Integer 5 becomes "5 (java.lang.Integer)", whereas under %d it falls
				// through unchanged so the numeric conversion still receives a number.
				paramsNew.add(param.toString() + " (" + param.getClass().getName() + ")");
			}
			else {
				paramsNew.add(param);
			}
		}

		String ret = String.format(pattern, paramsNew.toArray(Object.class));

		return ret;
	}

	private static IList<Character> buildFormatStack(String string) {

		// The lazy match stops at the first conversion letter after a percent sign, so "%-10s"
		// yields 's' and "%d" yields 'd'.
		String regex = "\\%.*?([abcdefghostx])";

		IList<Character> ret = new EList<>();

		Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(string);

		while (matcher.find()) {

			char c = matcher.group(1).charAt(0);

			ret.add(c);
		}

		return ret;
	}

	private static final ISet<Class<?>> notTransformedTypes = new ESet<>();

	static {
		notTransformedTypes.add(int.class);
		notTransformedTypes.add(Integer.class);
		notTransformedTypes.add(boolean.class);
		notTransformedTypes.add(Boolean.class);
		notTransformedTypes.add(short.class);
		notTransformedTypes.add(Short.class);
		notTransformedTypes.add(byte.class);
		notTransformedTypes.add(Byte.class);
		notTransformedTypes.add(int.class);
		notTransformedTypes.add(int.class);
		notTransformedTypes.add(int.class);
		notTransformedTypes.add(int.class);
		notTransformedTypes.add(int.class);
		notTransformedTypes.add(int.class);
	}
}
