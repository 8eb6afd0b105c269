/*
 * Orders SortModel items by their sort letter. Equal letters tie, "@" goes before everything, "#"
 * goes after everything, and other letters compare as plain strings.
 */
package com.zennoren.country;

import java.util.Comparator;

/**
 *@desc 按照首字母顺序进行A-Z排列
 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
