/*
 * Keeps an in-memory copy of the non-deleted CRM card rows from the local database, with lookup
 * maps by mobile, id and group id, and also runs direct queries for card groups, recent cards,
 * conferences, visits and scanned cards. loadCrmCards rebuilds the copy whenever the change date
 * stored under p_crm_card_change_date in the preferences file differs from the one seen at the
 * last load, so writers only need to move that preference to invalidate it. The lookup and group
 * helpers call loadCrmCards first and then read the static maps, which are replaced whole after
 * each rebuild.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class CrmCardCache
{
	/**
	 * Shared card rows ordered by full pinyin name; null until the first load, and that null check
	 * forces the first load.
	 */
	private static ArrayList<HashMap<String, String>> cards = null;
	private static HashMap<String, HashMap<String, String>> cardsByMobile = null;
	private static HashMap<String, HashMap<String, String>> cardsById = null;
	private static HashMap<String, HashMap<String, String>> cardsByGroupId = null;
	private static HashMap<String, HashMap<String, String>> cardsByName = null;
	private static ArrayList<HashMap<String, String>> visits = null;
	private static HashMap<String, HashMap<String, String>> visitsByCardId = null;
	private static HashMap<String, HashMap<String, String>> visitsById = null;
	private static HashMap<String, HashMap<String, String>> visitsByMobile = null;
	static private long cardChangeDate = -1;
	static private long lastSyncDate = -1;
	private static String logTag = "CrmCardHelper";

	/*E名片*/
	public static synchronized ArrayList<HashMap<String, String>> loadCrmCards(Context ctx)
	{
		// Returns the cached list, reloading from tb_crm_card only when the cache is empty or the
		// stored change date has moved; synchronized so two threads cannot rebuild at once.
		// Callers get the shared list itself, not a copy.
		PrefsHelper SP = new PrefsHelper(ctx,"jttxl_prarm_file");
		long thisChangeDate = SP.getLong("p_crm_card_change_date", 0);
		if (cards == null || cardChangeDate != thisChangeDate)
		{
			DatabaseHelper dao = new DatabaseHelper(ctx);
			// Deleted cards are excluded here, so every lookup map built from this list omits them
			// too.
			ArrayList<HashMap<String, String>> cardL = dao.queryList(
					"select crm_card_is_del,crm_card_id,user_id,user_mobile,ent_id,crm_card_chn_name,crm_card_en_name,crm_card_headImage,crm_card_mobile,crm_card_mobile2,"
							+ "crm_card_workPhone,crm_card_workPhone2,crm_card_email,crm_card_duty,crm_card_company,"
							+ "crm_card_com_web,crm_card_com_fax,crm_card_com_addr,crm_card_name_PY_J,crm_card_name_PY_Q,"
							+ "crm_card_level,create_date,modify_date,crm_group_id,is_auto,py_j_num,py_q_num " + "from tb_crm_card where crm_card_is_del = '0' "

							+ "order by crm_card_name_PY_Q asc", new String[] {});
			// The maps are filled as locals and assigned only after the loop, so a caller already
			// holding the old maps never sees a half-built one.
			HashMap<String, HashMap<String, String>> cardsByMobileTemp = new HashMap<String, HashMap<String, String>>();
			HashMap<String, HashMap<String, String>> cardsByIdTemp = new HashMap<String, HashMap<String, String>>();
			HashMap<String, HashMap<String, String>> cardsByGroupTemp = new HashMap<String, HashMap<String, String>>();
			for (HashMap<String, String> card : cardL)
			{
				// A later row with the same key replaces an earlier one: two cards sharing a
				// mobile leave only the one whose full pinyin sorts last, and the group map ends
				// up holding one card per group.
				cardsByMobileTemp.put(card.get("crm_card_mobile"), card);
				cardsByIdTemp.put(card.get("crm_card_id"), card);
				cardsByGroupTemp.put(card.get("crm_group_id"), card);
			}
			cardsByMobile = cardsByMobileTemp;
			cardsById = cardsByIdTemp;
			cardsByGroupId = cardsByGroupTemp;
			cards = cardL;
			cardChangeDate = thisChangeDate;
			return cards;
		}
		return cards;
	}

	public static HashMap<String, String> findCardById(Context ctx, String cardId)
	{
		// Loading first guarantees cardsById is set; an unknown or deleted id yields null.
		loadCrmCards(ctx);
		HashMap<String, String> card = cardsById.get(cardId);
		return card;
	}

	/*E 名片分组*/
	public static ArrayList<HashMap<String, String>> loadCrmGroups(Context ctx)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> cardGroupList = dao.queryList(
				"select  " + "user_id,ent_id,crm_group_id,crm_group_name,crm_group_order,"
						+ "create_date,modify_date " + " from tb_crm_card_group order by crm_group_order,crm_group_id", new String[] {});
		return cardGroupList;
	}

	/*A 最近添加 tb_crm_card*/
	public static ArrayList<HashMap<String, String>> loadRecentCards(Context ctx, String limit)
	{
		// Only manually added cards (is_auto '0') that are not deleted, highest crm_card_id first;
		// limit is bound as a string to the limit clause, so "20" returns at most 20 rows.
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> cardL = dao.queryList(
				"select crm_card_is_del,crm_card_id,user_id,user_mobile,ent_id,crm_card_chn_name,crm_card_en_name,crm_card_headImage,crm_card_mobile,crm_card_mobile2,"
						+ "crm_card_workPhone,crm_card_workPhone2,crm_card_email,crm_card_duty,crm_card_company,"
						+ "crm_card_com_web,crm_card_com_fax,crm_card_com_addr,crm_card_name_PY_J,crm_card_name_PY_Q,"
						+ "crm_card_level,create_date,modify_date,crm_group_id,is_auto,py_j_num,py_q_num " + "from tb_crm_card where crm_card_is_del = '0' and is_auto= '0' "

						+ " order by crm_card_id desc limit ?", new String[] { limit }
				);
		return cardL;
	}

	/*本地会议记录*/
	public static ArrayList<HashMap<String, String>> loadConferences(Context ctx)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> conferenceL = dao.queryList("select conference_id,conf_type from tb_conference ", new String[] {});
		return conferenceL;
	}

	/*B 名片*/
	public static ArrayList<HashMap<String, String>> loadCardsOfGroup(Context ctx, String groupId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);

		ArrayList<HashMap<String, String>> cardL = new ArrayList<HashMap<String, String>>();
		// Makes sure cardsById is populated before the link rows are resolved against it.
		loadCrmCards(ctx);

		ArrayList<HashMap<String, String>> linkL = dao.queryList(
				"select " + "crm_card_id,ccg_order from tb_crm_card_group_link "
						+ " where crm_group_id = ? order by ccg_order", new String[] { groupId }
				);
		if (linkL != null && linkL.size() > 0)
		{
			HashMap<String, HashMap<String, String>> groupCardMap = new HashMap<String, HashMap<String, String>>();
			for (HashMap<String, String> m : linkL)
			{
				// Links to cards missing from the cache, such as deleted ones, are skipped, and a
				// card linked twice keeps only its first link in ccg_order order.
				HashMap<String, String> card = cardsById.get(m.get("crm_card_id"));
				if (card != null && !groupCardMap.containsKey(m.get("crm_card_id")))
				{
					// The cached map is copied before the order key is added, so the shared cache
					// entries are not modified.
					card = new HashMap<String, String>(card);
					card.put("order", m.get("ccg_order"));
					groupCardMap.put(m.get("crm_card_id"), card);
					cardL.add(card);
				}
			}
		}
		return cardL;
	}

	public static ArrayList<HashMap<String, String>> loadCardsByGroupId(Context ctx, String groupId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		// Unlike loadCardsOfGroup, this reads the group column on the card row itself, returns
		// every column and does not filter out deleted cards.
		ArrayList<HashMap<String, String>> cardList = dao.queryList("select * from tb_crm_card where crm_group_id = ?",
				new String[] { groupId }
				);
		return cardList;
	}

	/*F E名片群组 根据ID 查询*/
	public static ArrayList<HashMap<String, String>> loadGroupById(Context ctx, String groupId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> cardGroupList = dao.queryList(
				"select  " + "user_id,ent_id,crm_group_id,crm_group_name,crm_group_order,"
						+ "create_date,modify_date " + " from tb_crm_card_group where crm_group_id = ?",
				new String[] { groupId }
				);
		return cardGroupList;
	}

	/*C 上次浏览／客户拜访*/
	/*C 加载拜访记录*/
	public static synchronized ArrayList<HashMap<String, String>> loadVisitsByLinkType(Context ctx, String linkType)
	{
		// Rebuilt from the database on every call with no change-date check; the visit indexes are
		// replaced each time and reflect only the link type asked for last.
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> visitL = dao.queryList(
				"select visit_id,user_id,ent_id,user_name,visit_card_id,"
						+ "visit_type,crm_card_headImage,visit_custom_name,visit_custom_mobile,visit_custom_company, "
						+ "visit_custom_duty,visit_purpose,visit_start_time,visit_end_time,visit_scene,"
						+ "visit_remark,cc_user_card_id,link_type,visit_custom_face,visit_source "
						+ "from tb_crm_visit where link_type = ? " + "order by visit_id desc",
				new String[] { linkType });
		HashMap<String, HashMap<String, String>> visitsByMobileTemp = new HashMap<String, HashMap<String, String>>();
		HashMap<String, HashMap<String, String>> visitsByCardIdTemp = new HashMap<String, HashMap<String, String>>();
		HashMap<String, HashMap<String, String>> visitsByIdTemp = new HashMap<String, HashMap<String, String>>();
		for (HashMap<String, String> visit : visitL)
		{
			// Rows arrive highest visit_id first and each put overwrites, so each mobile or card
			// id entry ends up holding its lowest visit_id, e.g. visits 9 and 4 for one mobile
			// leave visit 4.
			visitsByMobileTemp.put(visit.get("visit_custom_mobile"), visit);
			visitsByCardIdTemp.put(visit.get("visit_card_id"), visit);
			visitsByIdTemp.put(visit.get("visit_id"), visit);
		}
		visitsByMobile = visitsByMobileTemp;
		visitsByCardId = visitsByCardIdTemp;
		visitsById = visitsByIdTemp;
		visits = visitL;
		return visits;
	}

	/*D 客户 加载客户拜访记录  根据卡片ID */
	public static ArrayList<HashMap<String, String>> loadVisitsByCard(Context ctx, String cardId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		// Sorted by create_date newest first, not by visit_id as in loadVisitsByLinkType.
		ArrayList<HashMap<String, String>> visitList = dao.queryList(
				"select visit_id,user_id,ent_id,user_name,visit_card_id,"
						+ "visit_type,crm_card_headimage,visit_custom_name,visit_custom_mobile,visit_custom_company, "
						+ "visit_custom_duty,visit_purpose,visit_start_time,visit_end_time,visit_scene,"
						+ "visit_remark,cc_user_card_id,link_type,visit_custom_face,visit_source "
						+ "from tb_crm_visit where visit_card_id = ? " + "order by create_date desc",
				new String[] { cardId }
				);
		return visitList;
	}

    /*E 已扫描 根据id 查询 */
	public static ArrayList<HashMap<String, String>> loadScannedCard(Context ctx,String scanCardId)
	{
        DatabaseHelper dao = new DatabaseHelper(ctx);
        // Returns every scan row whose scan_card_id matches, as a list.
        ArrayList<HashMap<String, String>> scannedCardList = dao.queryList(
                "select scan_id,scan_card_id,user_id,user_mobile,ent_id,"
						+ "crm_card_chn_name,crm_card_en_name,crm_card_headImage,crm_card_mobile,crm_card_mobile2,crm_card_workphone,crm_card_workphone2,"
						+ "crm_card_email,crm_card_duty,crm_card_company,crm_card_com_web,crm_card_com_fax,crm_card_com_addr,"
						+ "crm_card_name_PY_J,crm_card_name_PY_Q,crm_is_valid,create_date,modify_date "
						+ " from tb_crm_card_scan where scan_card_id = ?",
                    new String[] { scanCardId });
        return scannedCardList;
	}
}
