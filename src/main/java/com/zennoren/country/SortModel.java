package com.zennoren.country;

/**
 * One country or region of the area-code list: its name, its calling code (digits, no "+") and
 * the letter it is sorted under.
 */
public class SortModel {
	private String name;
	private String code;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
