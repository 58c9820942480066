/*
 * Plain data holder for one copy entry: a key, a display name, an intro text and a sort value.
 * Each field is read and written through its own getter and setter with no checks.
 */
package com.valsalin.hoocharge.entity.copy;

/**
 * 功能：文案 主键key name文案名称 intro 文案简介
 */
public class Copy {
	private String key;
	private String name;
	private String intro;
	private Integer sort;

	/**
	 * Fixed strings to compare a copy entry's key against; constant names and string values differ
	 * (KEY_MALL is "shop"), so match on the value.
	 */
	public static class Value {
		public static final String KEY_ACTIVITY = "activity";
		public static final String KEY_MALL = "shop";
		public static final String KEY_PREPAID = "prepaid";
		public static final String KEY_FIND_PILE = "search";
		public static final String KEY_CREATE_PILE = "createPile";
	}

	public String getIntro() {
		return intro;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public Integer getSort() {
		return sort;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
