/*
 * Checks membership in an array by equals, through a fixed-size List view of it.
 */
package eng.eSystem.utilites;

import java.util.Arrays;

public class ArrayUtils {

	public static <T> boolean contains(T[] array, T item) {
		return Arrays.asList(array).contains(item);
	}
}
