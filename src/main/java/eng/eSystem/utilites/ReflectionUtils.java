package eng.eSystem.utilites;

import java.lang.invoke.MethodType;

public class ReflectionUtils {

	public static class ClassUtils {
		/**
		 * Returns the wrapper class of a primitive type (e.g. Integer for int), or null for any other type.
		 */
		public static Class<?> tryWrapPrimitive(Class<?> type) {
			return type.isPrimitive() ? MethodType.methodType(type).wrap().returnType() : null;
		}
	}
}
