/*
 * Scans only the inserted range of each edit and returns null when nothing is dropped, so the edit
 * stays as typed.
 */
package com.valterio.plugin.medicineRemind.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of ClearEditText: drops emoji and other pictograph characters (surrogate pairs and
 * "other symbol" characters) from typed or pasted text; letters, digits, Chinese and punctuation
 * pass.
 */
public class InputCharFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = null;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			int type = Character.getType(c);
			boolean drop = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
			// The builder is created at the first dropped character, with the kept prefix copied
			// in; after that, only kept characters are appended. For example, "ab😀c" holds two
			// surrogate chars, so the result is "abc".
			if (drop && kept == null) {
				kept = new StringBuilder(source.subSequence(start, i));
			} else if (!drop && kept != null) {
				kept.append(c);
			}
		}
		// null keeps the source as it is
		return kept == null ? null : kept;
	}
}
