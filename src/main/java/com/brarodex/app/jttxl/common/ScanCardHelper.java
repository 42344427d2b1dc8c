/*
 * Serves a cached list of scan records from the local tb_crm_card_scan table, namely rows marked
 * valid whose Chinese name still holds the placeholder text. A long change date stored in
 * preferences acts as a version stamp. The query runs again only when that stamp differs from the
 * one remembered at the last load, or when nothing is cached yet. Cache state is kept in static
 * fields, and the load method is synchronized on the class.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;

import cn.calbetor.uploadSdk.OcrCard;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanCardHelper {

	public static String[] cardNames = new String[] {};
	private static String scanId = "";
	private static String scanCardId = "";
	private static ArrayList<String> scanCardIds = new ArrayList<String>();
	private static int cardCount = 0;
	private static OcrCard[] ocrCards = new OcrCard[] {};
	
	private static boolean scanning = false;
	private static String scanStatus = "";

	private static ArrayList<HashMap<String, String>> scanRecords = new ArrayList<HashMap<String, String>>();
	private static ArrayList<HashMap<String, String>> cachedRecords = null;
	private static HashMap<String, HashMap<String, String>> recordsByCardId = null;
	private static HashMap<String, HashMap<String, String>> cardsById = null;
	private static long lastChangeDate = -1;
	private static String tag = "ScanCardHelper";

	// Reloads the cards still being recognized whenever the stored change date differs from the cached one
	public static synchronized ArrayList<HashMap<String, String>> loadScanCards(
			Context context) {
		// A missing stamp reads as 0. On the first call lastChangeDate is -1, so the stamps differ
		// and cachedRecords is also null.
		PrefsHelper prefs = new PrefsHelper(context, "jttxl_prarm_file");
		long changeDate = prefs.getLong("p_scan_card_change_date", 0);

		// Example: stored stamp 0 and remembered -1 give a mismatch, so the query runs. A second
		// call with stamp 0 finds both stamps equal and the cache set, so it returns the same
		// list.
		if (cachedRecords == null || lastChangeDate != changeDate) {
			DatabaseHelper helper = new DatabaseHelper(context);
			ArrayList<HashMap<String, String>> records = helper.queryList(
					"select scan_id,"
							+ "scan_card_id,"
							+ "user_id,"
							+ "user_mobile,"
							+ "ent_id,"
							+ "crm_card_chn_name,"
							+ "crm_card_en_name,"
							+ "crm_card_headImage,"
							+ "crm_card_mobile,"
							+ "crm_card_mobile2,"
							+ "crm_card_workPhone,"
							+ "crm_card_workPhone2,"
							+ "crm_card_email,"
							+ "crm_card_duty,"
							+ "crm_card_company,"
							+ "crm_card_com_web,"
							+ "crm_card_com_fax,"
							+ "crm_card_com_addr,"
							+ "crm_card_name_PY_J,"
							+ "crm_card_name_PY_Q,"
							+ "crm_is_valid,"
							+ "create_date,"
							+ "modify_date"
							+ " from tb_crm_card_scan"
							+ " where crm_is_valid = 'V'"
							+ " and crm_card_chn_name = '识别中...' "
							+ " order by scan_id desc ", new String[] {});

			// Keyed by scan_card_id. Rows are ordered by scan_id descending, so when two rows
			// share a card id the later put wins: the row with the lower scan_id.
			HashMap<String, HashMap<String, String>> cardMap = new HashMap<String, HashMap<String, String>>();
			for (HashMap<String, String> record : records) {
				cardMap.put(record.get("scan_card_id"), record);
			}
			cardsById = cardMap;
			cachedRecords = records;
			lastChangeDate = changeDate;
			// Callers receive the shared cached list itself, so any change they make to it is seen
			// by later callers.
			return cachedRecords;
		} else {
			return cachedRecords;
		}
	}

}
