/*
 * One row of search results. All text fields start as empty strings, so a field that is never set
 * is not null; data keeps the source row's map for the detail screens.
 */
package com.brarodex.a.jttxl.activity.find;

import java.util.HashMap;

/**
 * 搜索结果Bean
 */
class SearchResult {
	String id;
	String subtitle;
	String title;
	HashMap<String, String> data;
	String source;
	String category;
	String department;

	final FindFragment fragment;

  SearchResult(FindFragment searchFragment) {
    this.fragment = searchFragment;
    this.id = "";
    this.subtitle = "";
    this.title = "";
    this.source = "";
    this.category = "";
    this.department = "";
  }
}
