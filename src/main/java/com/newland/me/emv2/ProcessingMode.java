/*
 * Value type for a processing mode identified by an integer code, with fixed instances for codes 0
 * to 8 and factory methods that return lists of them. findNext finds the mode after a given one in
 * such a list. Equality and hashing depend only on the code, so a new instance with code 2 matches
 * MODE_2.
 */
package com.newland.me.emv2;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易处理模式。
 */
public class ProcessingMode {
	private int code;

	static ProcessingMode MODE_0 = new ProcessingMode(0);
	static ProcessingMode MODE_1 = new ProcessingMode(1);
	static ProcessingMode MODE_2 = new ProcessingMode(2);
	static ProcessingMode MODE_3 = new ProcessingMode(3);
	static ProcessingMode MODE_4 = new ProcessingMode(4);
	static ProcessingMode MODE_5 = new ProcessingMode(5);
	static ProcessingMode MODE_6 = new ProcessingMode(6);
	static ProcessingMode MODE_7 = new ProcessingMode(7);
	static ProcessingMode MODE_8 = new ProcessingMode(8);

	ProcessingMode(int code) {
		this.code = code;
	}

	/**
	 * Each call builds a new mutable list, so a caller that changes it does not affect other
	 * callers.
	 */
	public static List<ProcessingMode> fullModeList() {
		List<ProcessingMode> list = new ArrayList<ProcessingMode>();
		list.add(MODE_0);
		list.add(MODE_1);
		list.add(MODE_2);
		list.add(MODE_4);
		
		return list;
	}
	
	public static List<ProcessingMode> partialModeList() {
		List<ProcessingMode> list = new ArrayList<ProcessingMode>();
		list.add(MODE_0);
		list.add(MODE_1);
		list.add(MODE_4);
		
		return list;
	}
	
	public static List<ProcessingMode> basicModeList() {
		List<ProcessingMode> list = new ArrayList<ProcessingMode>();
		list.add(MODE_0);
		list.add(MODE_2);
		
		return list;
	}
	
	public static List<ProcessingMode> extendedModeList() {
		List<ProcessingMode> list = new ArrayList<ProcessingMode>();
		list.add(MODE_0);
		list.add(MODE_8);
		
		return list;
	}
	
	/**
	 * 返回列表中位于当前模式之后的模式，没有则返回 null。
	 */
	public ProcessingMode findNext(List<ProcessingMode> list) {
		// index counts elements up to and including the first one with an equal code, so it ends
		// one past the match, or at list.size() when nothing matches. With basicModeList [0, 2],
		// MODE_0 gives MODE_2, while MODE_2 and MODE_1 both give null; an empty list also gives
		// null.
		int index = 0;
		for (ProcessingMode current : list) {
			index++;
			if (current.code == this.code) {
				break;
			}
		}
		
		if (index < list.size()) {
			return list.get(index);
		}
		
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		
		if ((obj instanceof ProcessingMode)
				&& (((ProcessingMode) obj).code == this.code)) {
			return true;
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		return code;
	}
}
