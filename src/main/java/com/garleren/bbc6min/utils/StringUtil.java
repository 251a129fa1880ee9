/*
 * String helpers: one splits on a literal separator and keeps empty pieces, the other formats a
 * second count as clock text.
 */
package com.garleren.bbc6min.utils;

import java.util.Vector;

public class StringUtil {

	// break a string into pieces, using splitter string as separator
	public static Vector<String> split(String original, String separator) {
		Vector<String> nodes = new Vector<String>();

		// get first occurrence of separator string
		int index = original.indexOf(separator);
		while (index >= 0) {
			if (index > 0) {
				nodes.addElement(original.substring(0, index));

				original = original.substring(index + separator.length());
			} else {
				nodes.add("");
				index += separator.length();
				if (index < original.length())
					original = original.substring(index, original.length());
				else
					original = original.substring(index);
			}
			// Once no separator remains, the loop ends and the remainder becomes the last piece.
			if (!original.contains(separator))
				break;
			index = original.indexOf(separator);
		}

		// A final element is always added, so "a," gives ["a", ""] and "" gives [""].
		if (original.length() > 0)
			nodes.addElement(original);
		else
			nodes.addElement("");

		return nodes;
	}

	public static String getStringforTime(int time) {
		if (time < 0) {
			time = 0;
		}
		int hh = time / 3600;
		time = time - hh * 3600;
		int mm = time / 60;
		time = time - mm * 60;
		int ss = time;
		String symbol = ":";
		// The separator switches between colon and space on alternate seconds: 3725 gives "01 02
		// 05" and 3726 gives "01:02:06".
		if (ss % 2 != 0) {
			symbol = " ";
		}
		StringBuffer bufer = new StringBuffer();
		// Hours appear only when non-zero, so 65 gives "01 05". Negative input is clamped to 0 and
		// gives "00:00".
		if (hh > 0) {
			bufer.append(
					hh < 10 ? "0" + hh : hh)
					.append(symbol);
		}

		if (mm > 0) {
			bufer.append(
					mm < 10 ? "0" + mm : mm)
					.append(symbol);
		} else {
			bufer.append("00").append(symbol);
		}

		if (ss > 0) {
			bufer.append(
					ss < 10 ? "0" + ss : ss);
		} else {
			bufer.append("00");
		}
		return bufer.toString();
	}

}
