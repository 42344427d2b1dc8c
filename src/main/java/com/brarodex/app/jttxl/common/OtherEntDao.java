/*
 * Static read and count-maintenance queries over the tb_other_ent_* tables; each call builds its
 * own DatabaseHelper and gets rows back as maps from column name to string. Cards are looked up by
 * id, by mobile, by enterprise or by group, and groups form a tree through sup_group_id.
 * queryCardsInGroups and queryCardsInGroupsDeduped turn an ordered list of group ids into one card
 * list in which a card_id appears once, at its first group. updateAllGroupCardCounts recurses down
 * from the top-level groups of an enterprise and writes each group's distinct card count,
 * including its subgroups, into card_num.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class OtherEntDao {

	private static String TAG = "OtherEntCardHelper";

	public static ArrayList<HashMap<String, String>> queryOtherEntInfoList(Context mContext) {

		DatabaseHelper helper = new DatabaseHelper(mContext);
		String sql = "select ent_id,ent_name,ent_simp_name,ent_logo,card_num,check_date,modify_date,change_date from tb_other_ent_info order by ent_id  ";
		String[] args = new String[] {  };
		ArrayList<HashMap<String, String>> card_ents = null;

		// queryList never returns null, so callers get an empty list when the enterprise has no
		// info rows.
		card_ents = helper.queryList(sql, args);

		return card_ents;


	}


    public static ArrayList<HashMap<String, String>> queryOtherEntCards(Context mContext,String other_ent_id) {
		DatabaseHelper helper = new DatabaseHelper(mContext);
		// Arguments are bound as strings. ent_id has integer affinity, so SQLite converts a
		// numeric string such as "5" before it compares.
		String sql = "select flag,card_id,ent_id,card_name,mobile,short_code,depart_name,card_email,card_level,py_j,py_q,py_j_num,py_q_num,is_show,mobile2,work_phone from tb_other_ent_card where ent_id = ?";
		String[] args = new String[] { other_ent_id };
		ArrayList<HashMap<String, String>> card_ents = null;
		card_ents = helper.queryList(sql, args);
		return card_ents;
	}

    public static HashMap<String, String> queryCardById(Context context,String card_id,String other_ent_id) {
		
		DatabaseHelper helper = new DatabaseHelper(context);
		String sql = "select flag,card_id,ent_id,card_name,mobile,short_code,depart_name,card_email,card_level,py_j,py_q,py_j_num,py_q_num,is_show,mobile2,work_phone  from tb_other_ent_card where card_id = ? and ent_id = ?";
		String[] args = new String[] { card_id, other_ent_id };
		HashMap<String, String> card_ent = null;

		// queryFirstRow returns an empty map, not null, when no card matches, so callers must test
		// for emptiness rather than null.
		card_ent = helper.queryFirstRow(sql, args);

		return card_ent;
	}


	public static HashMap<String, String> queryCardByMobile(Context mContext,String mobile,String other_ent_id) {
		
		DatabaseHelper helper = new DatabaseHelper(mContext);
		String sql = "select flag,card_id,ent_id,card_name,mobile,short_code,depart_name,card_email,card_level,py_j,py_q,py_j_num,py_q_num,is_show,mobile2,work_phone  from tb_other_ent_card where mobile = ? and ent_id = ?";
		String[] args = new String[] { mobile, other_ent_id };
		HashMap<String, String> card_ent = null;

		card_ent = helper.queryFirstRow(sql, args);

		return card_ent;
	}


    public static ArrayList<HashMap<String, String>> queryGroupById(Context mContext,String group_id) {
		DatabaseHelper helper = new DatabaseHelper(mContext);
		String sql = "select group_id,ent_id,group_name,sup_group_id,group_order from tb_other_ent_group where group_id = ?";
		String[] args = new String[] { group_id };
		ArrayList<HashMap<String, String>> card_ents = null;
		// group_id is the primary key, so this list holds at most one row.
		card_ents = helper.queryList(sql, args);
		return card_ents;
	}



	
	public static ArrayList<HashMap<String, String>> queryChildGroups(Context context, String parentId, String other_ent_id) {
		DatabaseHelper helper = new DatabaseHelper(context);
		String sql = "";
		String[] args = null;
		ArrayList<HashMap<String, String>> card_ents = null;

		// Returns direct children only, in group_order; deeper levels need further calls.
		sql = "select group_id,ent_id,group_name,sup_group_id,group_order,card_num from tb_other_ent_group where sup_group_id=? and ent_id=? order by group_order";
		args = new String[] { parentId,other_ent_id };
		card_ents = helper.queryList(sql, args);

		return card_ents;
	}
	

	/**
	 * 获取分组下的名片，在ent_card表中查找，并去重
	 * @param mContext
	 * @param groupIds
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> queryCardsInGroupsDeduped(Context mContext, ArrayList<String> groupIds,String other_ent_id) {
		ArrayList<HashMap<String, String>> linkCards = new ArrayList<HashMap<String,String>>();

		// Returns an empty list for a null or empty id list before opening the database.
		if(groupIds == null || groupIds.size() == 0) {
			return linkCards;
		}
		
		DatabaseHelper helper = new DatabaseHelper(mContext);

		HashSet<String> c = new HashSet<String>();
		for (String groupId : groupIds) {
			// For one group, this keeps only the group_card rows whose card_id appears in
			// tb_ent_card with a mobile that belongs to a tb_ent_user row of the given ent_id
			// whose user_bg is null or empty. Those rows are joined to tb_other_ent_card and
			// ordered by gc_order, then card_id.
			String sql = "select flag,a.card_id card_id,ent_id,card_name,mobile,short_code,depart_name,card_email,card_level,py_j,py_q,py_j_num,py_q_num,is_show ,mobile2,work_phone from tb_other_ent_card a, (select card_id,gc_order from tb_other_ent_group_card where group_id =? and card_id in(select card_id from tb_ent_card where mobile in(select mobile from tb_ent_user where ent_id= ? and  (user_bg is null or user_bg = '')) ) ) b where a.card_id = b.card_id order by b.gc_order,b.card_id";
			
			String[] args = new String[] { groupId, other_ent_id };
			ArrayList<HashMap<String, String>> cards = helper.queryList(sql, args);
			
			if(cards == null || cards.size() <= 0) {
				continue;
			}
			
			for (HashMap<String, String> hashMap : cards) {
				String cardId = hashMap.get("card_id");
				// The set keeps only the first occurrence. A card in both g1 and g2 is listed at
				// its g1 position and skipped when g2 is read.
				if(!c.contains(cardId)) {
					c.add(cardId);
					linkCards.add(hashMap);
				}
			}
		}
		
		return linkCards;
	}
	
	

	/**
	 * @param mContext
	 * @param groupIds
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> queryCardsInGroups(Context mContext, ArrayList<String> groupIds,String other_ent_id) {
		ArrayList<HashMap<String, String>> linkCards = new ArrayList<HashMap<String,String>>();
		
		if(groupIds == null || groupIds.size() == 0) {
			return linkCards;
		}
		
		DatabaseHelper helper = new DatabaseHelper(mContext);
		
		//群组内名片列表
		ArrayList<HashMap<String, String>> cardList;
		ArrayList<HashMap<String, String>> orderCards;
		
		//根据群组编号列表，根据顺序按群组获取名片。
		String sql = "select flag,card_id,ent_id,card_name,mobile,short_code,depart_name,card_email,card_level,py_j,py_q,py_j_num,py_q_num,is_show ,mobile2,work_phone from tb_other_ent_card where ent_id= ?";
		String[] args = new String[] {other_ent_id};
		// Loads every card of the enterprise in one query, so the group loop below needs only the
		// ordered card ids.
		cardList = helper.queryList(sql, args);
		if(cardList == null 
				|| cardList.size() == 0) {
			return linkCards;
		}
		
		//以名片编号为键索引名片
		HashMap<String, HashMap<String, String>> cardMap = new HashMap<String, HashMap<String, String>>();
		for(HashMap<String, String> card : cardList){
			// If two rows share a card_id, the later one overwrites the earlier in the index.
			cardMap.put(card.get("card_id"), card);
		}
		
		sql = "select card_id,gc_order from tb_other_ent_group_card where group_id =? and ent_id= ? order by gc_order";
		HashMap<String,String> key;
		//根据群组编号在群组列表中的顺序，逐一进行查询。
		for(String group_id : groupIds){
			args = new String[]{group_id,other_ent_id};
			orderCards = helper.queryList(sql, args);
			if(orderCards != null
					&& orderCards.size()>0){
				
				//根据排列获取的数据，从企业名片列表中获取该名片数据。
				for(HashMap<String,String> orderCard : orderCards){

					//从名片索引中移除，并返回该值。
					key = cardMap.remove(orderCard.get("card_id"));
					//将提取的数据插入排序后的链接名片列表中。
					if(key != null)
						linkCards.add(key);
				}
			}
		}
		
		return linkCards;
	}

	/** 
	 *	更新分组人数
	 * @param mContext
	 * @param group_id
	 * @param s 
	 */
	public static void updateGroupCardCount(Context mContext, String group_id, HashSet<String> s) {
		
		// Builds one placeholder per id: three ids give ",?,?,?", and substring(1) then drops the
		// leading comma. An empty set returns before any query runs.
		String temp="";
		for(String str : s){
			temp+=",?";
		}
		
		if(temp.length()<1){
			return ;
		}
		
		// COUNT(DISTINCT CARD_ID) always yields exactly one row, so d is a numeric string such as
		// "4". A card linked to several groups in s counts once.
		String sql = "SELECT COUNT(DISTINCT CARD_ID) FROM TB_OTHER_ENT_GROUP_CARD GC" +
				" WHERE GC.GROUP_ID IN ("+temp.substring(1)+""
				+ ")";
		DatabaseHelper helper = new DatabaseHelper(mContext);
		String d = helper.queryScalar(sql, s.toArray(new String[0]));
		
		sql = "update tb_other_ent_group set card_num =? where group_id = ?";
		
		// The count covers every group in s, but it is stored only on group_id, in the text column
		// card_num.
		helper.execSql(sql, new Object[] { d, group_id });
	}
	
	/**
	 * 更新全部群组人数
	 * @param mContext
	 */
	public static void updateAllGroupCardCounts(Context mContext,String other_ent_id){
		ArrayList<HashMap<String, String>> id_group;
		String sql = "select group_id from tb_other_ent_group where sup_group_id=? and ent_id=?";
		String[] args = new String[] { "",other_ent_id };
		DatabaseHelper helper = new DatabaseHelper(mContext);
		id_group = helper.queryList(sql, args);
		
		for(HashMap<String, String> map : id_group){
			// Called for its side effect of updating counts; the returned id set is not used.
			collectDescendantGroupIds(mContext,map.get("group_id"));
		}
	}
	
	/**
	 * Depth-first: children are counted before their parent. Each call returns its own id plus all
	 * descendant ids, so a parent's count includes the cards of its subgroups. For a root R with
	 * children A and B, where A has child C: C gets {C}, A gets {A,C}, B gets {B}, R gets
	 * {R,A,C,B}. The recursion has no visited check, so it requires the sup_group_id links to form
	 * a tree.
	 */
	private static HashSet<String> collectDescendantGroupIds(Context mContext,String sup_group_id){
		HashSet<String> d = new HashSet<String>();
		//记录当前的
		d.add(sup_group_id);
		
		ArrayList<HashMap<String, String>> id_group;
		String sql = "select group_id from tb_other_ent_group where sup_group_id=? ";
		String[] args = new String[] { sup_group_id };
		
		DatabaseHelper helper = new DatabaseHelper(mContext);
		id_group = helper.queryList(sql, args);
		
		if (id_group != null && id_group.size() > 0) {
			for (HashMap<String, String> group : id_group) {
				d.addAll(collectDescendantGroupIds(mContext,group.get("group_id")));
			}
		}
		
		updateGroupCardCount(mContext, sup_group_id, d);
		
		return d;
	}

    public static ArrayList<HashMap<String, String>> queryCardGroups(Context mContext,String card_id) {
		DatabaseHelper helper = new DatabaseHelper(mContext);
		// Lists every group a card is linked to, with its duty in that group, ordered by group_id.
		String sql = "select duty, group_name,b.sup_group_id,b.group_id from tb_other_ent_group_card a, tb_other_ent_group b  where a.group_id = b.group_id and a.card_id = ? order by a.group_id asc ";
		String[] args = new String[] { card_id };
		ArrayList<HashMap<String, String>> card_ents = null;
		card_ents = helper.queryList(sql, args);
		return card_ents;
	}

    /**
     * static synchronized also locks the OtherEntDao class, on top of the helper's LOCK. entId is
     * bound as user_id, and cards are matched through that user's mobile, so every card sharing
     * the mobile is returned.
     */
    public static synchronized ArrayList<HashMap<String, String>> queryCardsByUserId(
			Context mContext, String entId) {
		DatabaseHelper helper = new DatabaseHelper(mContext);
		ArrayList<HashMap<String, String>> card_ents = null;
		// 通过手机号码来做关联
		String sql = "Select * From tb_other_ent_card where mobile in(select mobile from tb_other_ent_user where user_id = ?)";
		String[] args = new String[] { entId };
		card_ents = helper.queryList(sql, args);
		return card_ents;
	}

    public static HashMap<String, String> queryUserByMobile(Context context,
			String mobile,String other_ent_id) {
		DatabaseHelper helper = new DatabaseHelper(context);
		String sql = "select flag,user_id,ent_id,mobile,user_sign,user_face,user_bg from tb_other_ent_user where mobile=? and ent_id = ?";
		String[] args = new String[] { mobile,other_ent_id };
		HashMap<String, String> user_ents = null;
		// Returns an empty map when no user has this mobile in the given enterprise.
		user_ents = helper.queryFirstRow(sql, args);
		return user_ents;
	}

    public static ArrayList<HashMap<String, String>> queryOtherEntInfoById(Context context,String other_ent_id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        String sql = "select ent_id,ent_name,ent_simp_name,ent_logo,card_num,check_date,modify_date,change_date from tb_other_ent_info where ent_id = ?  ";
        String[] args = new String[] { other_ent_id };
        ArrayList<HashMap<String, String>> other_ent_info = null;
        other_ent_info = helper.queryList(sql, args);
        return other_ent_info;
    }

}
