/*
 * Static helpers that copy int and long arrays between primitive and boxed forms element by
 * element, plus a null-aware compare and equality test.
 */
package com.iflytek.core_lib.util;

public class ObjectUtils {
	public static Integer[] transformIntArray(int[] srcArray) {
		Integer[] result = new Integer[srcArray.length];
		for (int i = 0; i < srcArray.length; i++) {
			result[i] = srcArray[i];
		}
		return result;
	}

	public static Long[] transformLongArray(long[] srcArray) {
		Long[] result = new Long[srcArray.length];
		for (int i = 0; i < srcArray.length; i++) {
			result[i] = srcArray[i];
		}
		return result;
	}

	/**
	 * Unboxing each element throws NullPointerException if the source array holds a null.
	 */
	public static int[] transformIntArray(Integer[] srcArray) {
		int[] result = new int[srcArray.length];
		for (int i = 0; i < srcArray.length; i++) {
			result[i] = srcArray[i];
		}
		return result;
	}

	public static long[] transformLongArray(Long[] srcArray) {
		long[] result = new long[srcArray.length];
		for (int i = 0; i < srcArray.length; i++) {
			result[i] = srcArray[i];
		}
		return result;
	}

	/**
	 * Nulls sort first: two nulls compare as 0, a null a is less than any b, and a null b is less.
	 * A non-null a must be Comparable, or the cast throws ClassCastException.
	 */
	public static <V> int compare(V a, V b) {
		if (a == null) return b == null ? 0 : -1;
		if (b == null) return 1;
		Comparable comparable = (Comparable) a;
		return comparable.compareTo(b);
	}

	public static boolean isEquals(Object o1, Object o2) {
		// The identity test returns early for the same object, including when both are null.
		return o1 == o2 || (o1 == null ? o2 == null : o1.equals(o2));
	}
}
