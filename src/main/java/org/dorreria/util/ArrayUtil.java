package org.dorreria.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ArrayUtil {
	/**
	 * 删除指定索引的元素
	 * 
	 * @param arrs
	 * @param index
	 * @return
	 * 
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static <T> T[] removeArrayItem(T[] arrs, int index) {
		// Throws for any index outside 0..len-1, so an empty array always throws.
		int len = arrs.length;
		if (index < 0 || index >= len) {
			throw new IllegalArgumentException("索引出界");
		}
		List<T> list = new LinkedList<T>();
		for (int i = 0; i < len; i++) {
			if (i != index) {
				list.add(arrs[i]);
			}
		}
		// The list holds len-1 items, so toArray fills a copy of arrs and nulls its last slot; the
		// caller's array is left as it was. Example: [a,b,c] with index 1 becomes [a,c,null], trimmed
		// below to [a,c].
		T[] arrays = list.toArray(Arrays.copyOf(arrs, len));
		arrays = Arrays.copyOf(arrays, arrays.length - 1);
		return arrays;
	}

	/**
	 * 添加指定索引的元素
	 * 
	 * @param arrs
	 * @param val
	 * @param index
	 * @return
	 * 
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static <T> T[] addArrayItem(T[] arrs, T val, int index) {
		int len = arrs.length;
		// index may equal len, which appends val at the end.
		if (index < 0 || index > len) {
			throw new IllegalArgumentException("索引出界");
		}
		List<T> list = new LinkedList<T>();
		for (int i = 0; i < len + 1; i++) {
			if (i == index) {
				list.add(val);
			} else if (i < index) {
				list.add(arrs[i]);
			} else {
				list.add(arrs[i - 1]);
			}
		}
		// The list holds len+1 items, more than arrs can hold, so toArray returns a new array of
		// the same component type and arrs is left as it was.
		T[] arrays = list.toArray(arrs);
		arrays = Arrays.copyOf(arrays, len + 1);
		return arrays;
	}
}
