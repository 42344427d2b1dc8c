/*
 * Caches the enterprise directory cards from tb_ent_card in memory, indexed by mobile, short code
 * and card id, and separately caches enterprise users by mobile; each cache reloads when its
 * change date in the preferences file differs from the one last seen. Group helpers query link
 * rows in tb_ent_group_card and resolve each card id against the cached cards, returning copies
 * tagged with the link's order. Group card counts are refreshed by walking the group tree down
 * from the top-level groups, counting distinct cards in each group and all its descendants and
 * writing the total to card_num. The remaining methods run direct queries for groups, notices,
 * users and cards.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;

import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class EntCardCache
{
	private static ArrayList<HashMap<String, String>> entCards = null;
	private static HashMap<String, HashMap<String, String>> entCardsByMobile = null;
	private static HashMap<String, HashMap<String, String>> entCardsById = null;
	private static HashMap<String, HashMap<String, String>> entUsersByMobile = null;
	/**
	 * Change dates the two caches were built against; -1 before any load.
	 */
	private static long entChangeDate = -1;
	private static long entUserChangeDate = -1;

	/*E名片*/
	public static synchronized ArrayList<HashMap<String, String>> loadEntCards(Context ctx)
	{
		// Returns the shared cached list, reloading from tb_ent_card only when it is empty or
		// p_ent_txl_change_date has changed; synchronized so rebuilds do not overlap.
		PrefsHelper SP = new PrefsHelper(ctx,"jttxl_prarm_file");
		long thisChangeDate = SP.getLong("p_ent_txl_change_date", 0);
		if (entCards == null || entChangeDate != thisChangeDate)
		{
			DatabaseHelper dao = new DatabaseHelper(ctx);
			ArrayList<HashMap<String, String>> entL = dao.queryList(
					"select flag,card_id,ent_id,card_name,mobile,"
							+ "short_code,depart_name,card_email,card_level,py_j,"
							+ "py_q,py_j_num,py_q_num ,is_show,mobile2,work_phone " + "from tb_ent_card order by py_q",
					new String[] {});
			HashMap<String, HashMap<String, String>> entCardsByMobileTemp = new HashMap<String, HashMap<String, String>>();
			HashMap<String, HashMap<String, String>> entCardsByIdTemp = new HashMap<String, HashMap<String, String>>();
			for (HashMap<String, String> entCard : entL)
			{
				// 短号也作为查找键
				entCardsByMobileTemp.put(entCard.get("mobile"), entCard);
				// Short codes share the mobile index, so findEntCardByMobile matches either; a key
				// seen twice, including two cards with the same short code or a short code equal
				// to another card's mobile, keeps the last row in py_q order.
				entCardsByMobileTemp.put(entCard.get("short_code"), entCard);
				entCardsByIdTemp.put(entCard.get("card_id"), entCard);
			}
			// Built as locals and swapped in after the loop, so readers never see a partly filled
			// index.
			entCardsByMobile = entCardsByMobileTemp;
			entCardsById = entCardsByIdTemp;
			entCards = entL;
			entChangeDate = thisChangeDate;
			return entCards;
		}
		return entCards;
	}

	/*E 搜索企业名片 加条件查询*/
	public static synchronized ArrayList<HashMap<String, String>> searchEntCards(Context ctx,String condition)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		// condition is pasted between the table name and the order clause, so it must be empty or
		// a complete where clause such as "where is_show = '1'".
		ArrayList<HashMap<String, String>> entL = dao.queryList(
				"select flag,card_id,ent_id,card_name,mobile,"
						+ "short_code,depart_name,card_email,card_level,py_j,"
						+ "py_q,py_j_num,py_q_num ,is_show,mobile2,work_phone " + "from tb_ent_card "+condition+" order by py_q",
				new String[] {});
		return entL;
	}


	/*G 名片分组*/
	public static ArrayList<HashMap<String, String>> loadCardsInGroups(Context ctx, ArrayList<String> groupIds)
	{
		ArrayList<HashMap<String, String>> cardL = new ArrayList<HashMap<String, String>>();
		// Null or empty groupIds returns an empty list without touching the cache or the database.
		if (groupIds == null || groupIds.size() == 0)
		{

			return cardL;
		}
		// Loading first makes sure entCardsById is populated for resolving link rows.
		loadEntCards(ctx);
		DatabaseHelper dao = new DatabaseHelper(ctx);
		// Shared across all requested groups, so a card in several groups appears once, at its
		// first position: groups are taken in list order and links by gc_order within each.
		HashMap<String, HashMap<String, String>> groupCardMap = new HashMap<String, HashMap<String, String>>();
		for (String groupId : groupIds)
		{
			ArrayList<HashMap<String, String>> linkL = dao.queryList(
					"select gc_id,group_id,card_id,ent_id,gc_order," + "duty  from tb_ent_group_card " + "where group_id = ? order by gc_order",
					new String[] { groupId });
			if (linkL != null && linkL.size() > 0)
			{
				for (HashMap<String, String> m : linkL)
				{
					String cardId = m.get("card_id");
					HashMap<String, String> card = entCardsById.get(cardId);
					if (card != null && !groupCardMap.containsKey(cardId))
					{
						// The cached card is copied before order is added so shared cache entries
						// stay unchanged; order comes from the link in the group where the card
						// was first met.
						card = new HashMap<String, String>(card);
						card.put("order", m.get("gc_order"));
						groupCardMap.put(cardId, card);
						cardL.add(card);
					}
				}
			}
		}
		return cardL;
	}

	public static ArrayList<HashMap<String, String>> loadCardsInGroupsFiltered(Context ctx, ArrayList<String> groupIds, String strWhere)
	{
		ArrayList<HashMap<String, String>> cardL = new ArrayList<HashMap<String, String>>();
		if (groupIds == null || groupIds.size() == 0)
		{

			return cardL;
		}
		loadEntCards(ctx);
		DatabaseHelper dao = new DatabaseHelper(ctx);

		// strWhere goes right after the group filter, so it must be empty or start with a
		// connective such as "and"; the statement is built once and rerun for each group.
		String sql = "select gc_id,group_id,card_id,ent_id,gc_order," + "duty  from tb_ent_group_card "
				+ "where group_id = ? " + strWhere + " order by gc_order";
		HashMap<String, HashMap<String, String>> groupCardMap = new HashMap<String, HashMap<String, String>>();
		for (String groupId : groupIds)
		{
			ArrayList<HashMap<String, String>> linkL = dao.queryList( sql, new String[] { groupId });
			if (linkL != null && linkL.size() > 0)
			{
				for (HashMap<String, String> m : linkL)
				{
					String cardId = m.get("card_id");
					HashMap<String, String> card = entCardsById.get(cardId);
					if (card != null && !groupCardMap.containsKey(cardId))
					{
						card = new HashMap<String, String>(card);
						card.put("order", m.get("gc_order"));
						groupCardMap.put(cardId, card);
						cardL.add(card);
					}
				}
			}
		}
		return cardL;
	}

	public static void updateGroupCardCount(Context ctx, String groupId, HashSet<String> groupIds)
	{
		// Counts distinct cards linked to any id in groupIds and stores that count on the row of
		// groupId; an empty set returns without querying.
		String idlist = "";
		String[] idArgs = new String[groupIds.size()];
		int idx = 0;
		for (String singleGroupId : groupIds)
		{
			// One placeholder per id, with a leading comma that substring(1) later drops, e.g. two
			// ids give ",?,?" and then "?,?".
			idlist += ",?";
			idArgs[idx++] = singleGroupId;
		}
		if (idlist.length() < 1)
		{
			return;
		}
		String cntSql = "SELECT COUNT(DISTINCT CARD_ID) FROM TB_ENT_GROUP_CARD GC WHERE GC.GROUP_ID IN (" + idlist.substring(1) + ")";
		DatabaseHelper dao = new DatabaseHelper(ctx);
		String cnt = dao.queryScalar(cntSql, idArgs);
		// The count text is concatenated into the update as a literal, while the group id is
		// bound.
		dao.execSql("update TB_ENT_GROUP set card_num =" + cnt + " where group_id = ?", new String[] { groupId });
	}

	/*G 企业名片群组*/
	public static ArrayList<HashMap<String, String>> loadEntGroups(Context ctx)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> groupL = dao.queryList("select " + "group_id,ent_id," + "group_name,sup_group_id,group_order "
				+ " from tb_ent_group order by group_order", new String[] {});
		return groupL;
	}

	/*G  加载该群组中 user_bg 为空的用户的名片 */
	public static ArrayList<HashMap<String, String>> loadCardsInGroupsWithUsers(Context ctx, ArrayList<String> groupIds)
	{
		ArrayList<HashMap<String, String>> cardL = new ArrayList<HashMap<String, String>>();
		if (groupIds == null || groupIds.size() == 0)
		{
			return cardL;
		}
		loadEntCards(ctx);
		DatabaseHelper dao = new DatabaseHelper(ctx);
		HashMap<String, HashMap<String, String>> groupCardMap = new HashMap<String, HashMap<String, String>>();
		for (String groupId : groupIds)
		{
			// Keeps only links whose card mobile belongs to an enterprise user with a null or
			// empty user_bg; removing duplicates and copying work as in loadCardsInGroups.
			ArrayList<HashMap<String, String>> linkL = dao
					.queryList(
							"select gc_id,group_id,card_id,ent_id,gc_order,"
									+ "duty  from tb_ent_group_card "
									+ "where group_id = ? "
									+ " and card_id in"
									+ "(select card_id from tb_ent_card where  mobile in"
									+ "(select mobile from tb_ent_user where  user_bg is null or user_bg = '') )"
									+ "order by gc_order", new String[] { groupId }
							);
			if (linkL != null && linkL.size() > 0)
			{
				for (HashMap<String, String> m : linkL)
				{
					String cardId = m.get("card_id");
					HashMap<String, String> card = entCardsById.get(cardId);
					if (card != null && !groupCardMap.containsKey(cardId))
					{
						card = new HashMap<String, String>(card);
						card.put("order", m.get("gc_order"));
						groupCardMap.put(cardId, card);
						cardL.add(card);
					}
				}
			}
		}
		return cardL;
	}

	public static HashMap<String, String> findEntCardByMobile(Context ctx, String mobile)
	{
		// Matches a mobile number or a short code, since both index the same map; an unknown value
		// gives null.
		loadEntCards(ctx);
		HashMap<String, String> entCard = entCardsByMobile.get(mobile);
		return entCard;
	}

	public static HashMap<String, String> findEntCardById(Context ctx, String cardId)
	{
		loadEntCards(ctx);
		HashMap<String, String> entCard = entCardsById.get(cardId);
		return entCard;
	}

	public static void refreshAllGroupCounts(Context ctx)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		// Top-level groups are those whose sup_group_id is the empty string; each starts a
		// recursive walk that updates the counts of its whole subtree.
		ArrayList<HashMap<String, String>> groups = dao.queryList(
				"select group_id from tb_ent_group where " + "sup_group_id=? ", new String[] { "" });

		for (HashMap<String, String> group : groups)
		{
			collectSubGroupIds(ctx, group.get("group_id"));
		}
	}

	public static ArrayList<HashMap<String, String>> loadNotices(Context ctx)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> entNoticeList = dao.queryList(
				"select notice_id,notice_info,notice_status,create_date,modify_date,notice_type,begin_time,end_time,is_new,lv"
						+ " from tb_notice_new order by notice_id desc ", new String[] {}
				);
		return entNoticeList;
	}

	/* 企业员工 */
	public static ArrayList<HashMap<String, String>> loadUnregisteredUsers(Context ctx, String entId)
	{
		// Selects users of the enterprise whose mobile has no card in that same enterprise; entId
		// is bound twice, once for each query level.
		String cardSql = "select flag,user_id,ent_id,user_name,mobile,user_sign,user_face,user_bg from tb_ent_user t where ent_id = ? and mobile not in (select mobile from tb_ent_card  t where ent_id = ? )";
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> entUserL = dao.queryList(cardSql, new String[] { entId,entId });
		ArrayList<HashMap<String, String>> resultUserL = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> m : entUserL)
		{
			// Each user is reshaped into a card-like map with flag "E", blank card_id, short_code
			// and depart_name, and is_show "0", so it can be listed alongside real cards.
			HashMap<String, String> n = new HashMap<String, String>();
			n.put("flag", "E");
			n.put("card_id", "");
			String userName = m.get("user_name");
			if (userName != null && !"".equals(userName))
			{
				// Pinyin comes from PinyinUtil only when a name is present; a null or empty name
				// gets empty name and pinyin strings.
				HashMap<String, String> pyM = PinyinUtil.getPinyin(userName);
				n.put("card_name", userName);
				n.put("py_q", pyM.get("py_q"));
				n.put("py_j", pyM.get("py_j"));
			}
			else
			{
				n.put("card_name", "");
				n.put("py_q", "");
				n.put("py_j", "");
			}

			n.put("is_show", "0");
			n.put("mobile", m.get("mobile"));
			n.put("short_code", "");
			n.put("depart_name", "");
			n.put("weight", "");
			resultUserL.add(n);
		}
		return resultUserL;
	}

	public static synchronized HashMap<String, String> findEntUserByMobile(Context ctx, String mobile)
	{
		/*Ent User's SP Change Day*/
		PrefsHelper SP = new PrefsHelper(ctx,"jttxl_prarm_file");
		// The user cache has its own change date, p_ent_user_change_date, separate from the card
		// cache; only the mobile index is kept, and a repeated mobile keeps the last row.
		long thisChangeDate = SP.getLong("p_ent_user_change_date", 0);

		if (entUsersByMobile == null || entUserChangeDate != thisChangeDate)
		{
			DatabaseHelper dao = new DatabaseHelper(ctx);
			ArrayList<HashMap<String, String>> entUserL = dao.queryList(
					"select flag,user_id,ent_id,mobile,user_sign,user_face,user_bg from tb_ent_user", new String[] {}
					);
			HashMap<String, HashMap<String, String>> entsUserByMobileTemp = new HashMap<String, HashMap<String, String>>();
			for (HashMap<String, String> entUser : entUserL)
			{
				entsUserByMobileTemp.put(entUser.get("mobile"), entUser);
			}
			entUsersByMobile = entsUserByMobileTemp;
			entUserChangeDate = thisChangeDate;
		}
		HashMap<String, String> entUser = entUsersByMobile.get(mobile);
		return entUser;
	}

	// 根据User ID 取出企业名片
	public static synchronized ArrayList<HashMap<String, String>> loadCardsByUserId(Context ctx, String userId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);

		ArrayList<HashMap<String, String>> listEnt = dao.queryList(
				"Select * From tb_ent_card where mobile in(select mobile from tb_ent_user where user_id = ?)",
				new String[] { userId }
		);

		return listEnt;
	}

	public static synchronized ArrayList<HashMap<String, String>> loadCardsByMobile(Context ctx, String mobile)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);

		ArrayList<HashMap<String, String>> listEnt = dao.queryList("Select * From tb_ent_card where mobile =?",
				new String[] { mobile }
			);

		return listEnt;
	}

	/*根据Mobile查询ent_card表 取出名字或者手机*/
	public static synchronized String getDisplayName(Context ctx, String mobile)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);

		ArrayList<HashMap<String, String>> listEnt = dao.queryList("Select * From tb_ent_card where mobile =?",
				new String[] { mobile }
		);

		// Falls back to the given mobile when no card matches; with a match the first row's
		// trimmed card_name is used, and a blank name such as "  " falls back to that row's
		// mobile.
		String showName = mobile;
		if (listEnt != null && listEnt.size() > 0)
		{
			showName = CommonUtils.trimOrEmpty(listEnt.get(0).get("card_name"));
			if ("".equals(showName))
			{
				showName = listEnt.get(0).get("mobile");
			}
		}

		return showName;
	}

	public static ArrayList<HashMap<String, String>> loadGroupById(Context ctx, String groupId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> groupL = dao.queryList(
				"select " + "group_id,ent_id," + "group_name,sup_group_id,group_order "
						+ "from tb_ent_group where group_id = ?", new String[] { groupId }
				);
		return groupL;
	}

	public static ArrayList<HashMap<String, String>> loadSubGroups(Context ctx, String groupId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> groupL = dao.queryList(
				"select " + "group_id,ent_id," + "group_name,sup_group_id,group_order,card_num "
						+ "from tb_ent_group where sup_group_id=? order by group_order", new String[] { groupId }
				);
		return groupL;
	}

	public static ArrayList<HashMap<String, String>> loadGroupsOfCard(Context ctx, String cardId)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		// Joins memberships to group rows so each entry carries the card's duty in that group plus
		// the group name and parent id, ordered by group id.
		ArrayList<HashMap<String, String>> groupL = dao.queryList(
				"select duty, group_name,b.sup_group_id,b.group_id from tb_ent_group_card a, tb_ent_group b " +
						" where a.group_id = b.group_id and a.card_id = ? order by a.group_id asc " , new String[]{cardId}
		);
		return groupL;
	}

	// 递归收集下级群组ID，并更新该群组的名片数
	private static HashSet<String> collectSubGroupIds(Context ctx, String groupId)
	{
		// The group itself is included, so a leaf group counts only its own cards.
		HashSet<String> groupIds = new HashSet<String>();
		groupIds.add(groupId);
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> subgroupL = dao.queryList(
				"select group_id from tb_ent_group where " + "sup_group_id=? ", new String[] { groupId });
		if (subgroupL != null && subgroupL.size() > 0)
		{
			for (HashMap<String, String> m : subgroupL)
			{
				// Children are handled before this group's count is written, so updates run
				// bottom-up; a card linked to both a child and a grandchild is still counted once
				// by COUNT DISTINCT.
				groupIds.addAll(collectSubGroupIds(ctx, m.get("group_id")));
			}
		}
		updateGroupCardCount(ctx, groupId, groupIds);
		return groupIds;
	}
}
