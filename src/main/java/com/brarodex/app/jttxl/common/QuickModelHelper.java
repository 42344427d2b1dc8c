/*
 * Manages tb_quick_model, where each row is a quick-access module for one user_id, with a key, a
 * position and a selected flag of 1 or 0. insertDefaultModels seeds the default set.
 * getQuickModels reads one flag group back in order and adds labels and icons. updateModelOrder
 * rewrites positions, and syncMeetModel and initPortalModel add or remove single rows. The insert
 * and sync writers hold DatabaseHelper.LOCK; updateModelOrder does not take it.
 */
package com.brarodex.app.jttxl.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickModelHelper {
	
	private static String TAG = "FunModelHelper";

	private static PrefsHelper prefsHelper;

	/**
	 * 处理特殊的Model相关信息
	 * @param channel
	 * @return
	 */
	private static ChannelItem decorateModel(final ChannelItem channel){ 
		// Fills in the label and icon for known keys. Any other name comes back unchanged, with
		// label and iconResId left as they were.
		if("crm".equals(channel.getName())){
			channel.setLabel("拜访记录");
			channel.setIconResId(R.drawable.fun_crm_selector);
		}else if("card_scan".equals(channel.getName())){
			channel.setLabel("名片扫描");
			channel.setIconResId(R.drawable.fun_card_scan_selector);
		}else if("send_sms".equals(channel.getName())){
			channel.setLabel("短信群发");
			channel.setIconResId(R.drawable.fun_send_sms_selector);
		}else if("notification".equals(channel.getName())){
			channel.setLabel("通知公告");
			channel.setIconResId(R.drawable.fun_notification_selector);
		}else if("convenient".equals(channel.getName())){
			channel.setLabel("便捷号码");
			channel.setIconResId(R.drawable.fun_convenient_selector);
		}else if("sms_template".equals(channel.getName())){
			channel.setLabel("精品短信");
			channel.setIconResId(R.drawable.fun_sms_template_selector);
		}else if("txl".equals(channel.getName())){
			channel.setLabel("通信录");
			channel.setIconResId(R.drawable.fun_txl_selector);
		}else if("search".equals(channel.getName())){
			channel.setLabel("全局搜索");
			channel.setIconResId(R.drawable.fun_search_selector);
		}else if("dial".equals(channel.getName())){
			channel.setLabel("拨打电话");
			channel.setIconResId(R.drawable.fun_dial_selector);
		}else if("feedback".equals(channel.getName())){
			channel.setLabel("意见反馈");
			channel.setIconResId(R.drawable.fun_feedback_selector);
		}else if("share".equals(channel.getName())){
			channel.setLabel("好友分享");
			channel.setIconResId(R.drawable.fun_share_selector);
		}else if("app".equals(channel.getName())){
			channel.setLabel("应用中心");
			channel.setIconResId(R.drawable.fun_yinyong_selector);
		}else if("meet".equals(channel.getName())){
			channel.setLabel("电话会议");
			channel.setIconResId(R.drawable.fun_meeting_selector);
		}else if("zhang_shang_chuan_dian".equals(channel.getName())){
			channel.setLabel("企业门户");
			channel.setIconResId(R.drawable.fun_zhangshangchuandian_selector);
		}
		return channel;
	}
	/**
	 * 获取快捷Model
	 * @param context
	 * @param isSelected
	 * @return
	 */
	public static ArrayList<ChannelItem> getQuickModels(final Context context,final String isSelected){
		// user_id is matched against getEntId(), the same value that syncMeetModel and
		// hasMeetModel use. initPortalModel stores getUserId() in that column instead.
		int userId = UserInfoStore.getUser(context).getEntId();
		ArrayList<ChannelItem> quickModels = new ArrayList<ChannelItem>();
		DatabaseHelper dh = new DatabaseHelper(context);
		StringBuffer sqlSB = new StringBuffer("select q_id,user_id, q_model_key,q_model_order,q_is_selected from tb_quick_model ");
		sqlSB.append(" where user_id=? and q_is_selected=? order by q_model_order");
		// isSelected is bound as a string against q_is_selected, and the results come back in
		// ascending q_model_order. An empty or null result gives an empty list, never null.
		List<HashMap<String, String>> list = dh.queryList(sqlSB.toString(), new String[] {String.valueOf(userId),isSelected });
		if(null != list && !list.isEmpty()){
			for (HashMap<String, String> hashMap : list) {
				ChannelItem channel = new ChannelItem();
				channel.setId(hashMap.get("q_id"));
				// Integer.valueOf throws NumberFormatException if any of these columns is null or
				// not numeric. Nothing in this method catches it.
				channel.setChannelId(Integer.valueOf(hashMap.get("user_id")));
				channel.setName(hashMap.get("q_model_key"));
				channel.setOrderId(Integer.valueOf(hashMap.get("q_model_order")));
				channel.setSelected(Integer.valueOf(hashMap.get("q_is_selected")));
				//处理模块名称及样式星系
				channel = decorateModel(channel);
				quickModels.add(channel);
			}
		}
		return quickModels;
	
	}
	
	/**
	 * 插入默认的快捷Model信息
	 * @param context
	 */
	public static void insertDefaultModels(final Context context){
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		int entId = UserInfoStore.getUser(context).getEntId();
		// The flag-1 group gets ten modules in positions 1 to 10, and the flag-0 group gets four
		// in positions 1 to 4. Each group counts its positions separately.
		list.add(new ChannelItem(entId, "dial",1, 1));
		list.add(new ChannelItem(entId, "card_scan",2, 1));
		list.add(new ChannelItem(entId, "crm",3, 1));
		list.add(new ChannelItem(entId, "search",4, 1));
		list.add(new ChannelItem(entId, "share",5, 1));
		list.add(new ChannelItem(entId, "send_sms",6, 1));
		list.add(new ChannelItem(entId, "feedback",7, 1));
		list.add(new ChannelItem(entId, "app",8, 1));
		list.add(new ChannelItem(entId, "meet",9, 1));
		list.add(new ChannelItem(entId, "zhang_shang_chuan_dian",10, 1));
		list.add(new ChannelItem(entId, "sms_template",1, 0));
		list.add(new ChannelItem(entId, "notification",2, 0));
		list.add(new ChannelItem(entId, "txl",3, 0));
		list.add(new ChannelItem(entId, "convenient",4, 0));
		
		// Holding DatabaseHelper.LOCK keeps these fourteen writes from interleaving with other
		// writers that lock on it, such as LocalDataInitializer.initConvenientNumbers.
		synchronized (DatabaseHelper.LOCK) {
			DatabaseHelper helper = new DatabaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			StringBuffer sqlSB = null;
			ChannelItem tempItem = null;
			String sqlStr = null;
			try {
				db.beginTransaction();
				for (int i = 0; i < list.size(); i++) {
					sqlSB = new StringBuffer();
					tempItem = list.get(i);
					
					// "replace into" means a rerun overwrites a row that collides on a unique key
					// instead of failing the transaction.
					sqlSB.append("replace into tb_quick_model(q_id,user_id,q_model_key,q_model_order,q_is_selected) values(?,?,?,?,?)");
					sqlStr = sqlSB.toString();
					db.execSQL(
							sqlStr,
							new String[] {
									tempItem.id + "", tempItem.channelId+"",
									tempItem.name, tempItem.orderId+"",tempItem.selected+"" });
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// If any single insert fails, all fourteen are rolled back, and the error is only
				// logged.
				Log.e(TAG, "操作失败", e);
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * 更新快捷Model的排列顺序
	 * @param channelList
	 */
	public static void updateModelOrder(final Context context,final List<ChannelItem> channelList,final int isSelected){
		// Unlike the other writers, this method does not synchronize on DatabaseHelper.LOCK.
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			// Positions restart at 1 and follow the order of channelList, so [A, B, C] becomes
			// A=1, B=2, C=3. Every item also gets the same isSelected value.
			int i = 1;
			for (ChannelItem channelItem : channelList) {
				ContentValues values = new ContentValues();
				values.put("q_model_order", i++);
				values.put("q_is_selected", isSelected);
				// Rows are matched by q_id. An id with no row updates nothing and is not treated
				// as an error.
				db.update("tb_quick_model", values, "q_id = ?",new String[] {channelItem.getId() });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * <p>同步电话会议模块</p>
	 * @param context
	 */
	public static void syncMeetModel(final Context context){
		prefsHelper =  new PrefsHelper();
		//获取当前配置权限
		String meetStr = ConstKeys.entConfFlag;
		//判断DB是否存在此权限记录
		boolean isHas = hasMeetModel(context);
		// hasMeetModel is checked before the lock is taken, so the decision rests on the table as
		// it was at that point.
		synchronized (DatabaseHelper.LOCK) {
			DatabaseHelper helper = new DatabaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			StringBuffer sqlSB = null;
			try {
				db.beginTransaction();
				// There are four cases. If a row exists and the flag is "N", it is deleted. If no
				// row exists and the flag is "Y", one is inserted. Any other flag value changes
				// nothing. The delete has no user_id condition, so it removes 'meet' rows for
				// every user.
				if(isHas){
					if("N".equals(meetStr)){
						db.execSQL("delete from tb_quick_model where q_model_key='meet'");
					}
				}else{
					if("Y".equals(meetStr)){
						sqlSB = new StringBuffer();
						// A new row gets id "<entId>_meet", user_id = getEntId() and position 9
						// in the selected group, the same slot as the default list.
						sqlSB.append("insert into tb_quick_model(q_id,user_id,q_model_key,q_model_order,q_is_selected) values(?,?,?,?,?)");
						db.execSQL(
								sqlSB.toString(),
								new String[] {
										UserInfoStore.getUser(context).getEntId() +"_meet",UserInfoStore.getUser(context).getEntId() +"","meet","9","1"});
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("LoginActivity  GetEntConferenceTask", "获取电话会议权限失败！", e);
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * <p>判断是否已存在电话会议模块</p>
	 * @param context
	 * @return
	 */
	public static boolean hasMeetModel(final Context context) {
		boolean isHas = false;
		DatabaseHelper helper = new DatabaseHelper(context);
		// This matches a 'meet' row stored under the current user's enterprise id.
		List<HashMap<String,String>> tempList = helper.queryList("select * from tb_quick_model where q_model_key='meet' and user_id=?",new String[]{String.valueOf(UserInfoStore.getUser(context).getEntId())});
		if(null!=tempList && tempList.size()>0){
			isHas = true;
		}
		return isHas;
	}
	
	/**
	 * 初始化门户菜单信息
	 * @param context
	 */
	public static synchronized void initPortalModel(final Context context){
		// The method returns early when there is no user. getQuickModels and insertDefaultModels
		// make no such check.
		if(UserInfoStore.getUser(context) == null){
			return;
		}
		try {
			// The row id is getUserId() plus a fixed suffix, and the existence check looks for
			// exactly this q_id.
			String id = UserInfoStore.getUser(context).getUserId()+"_zhang_shang_chuan_dian";
			//首先判断是否已存在
			String queryRecord = "select count(1) num from tb_quick_model where q_id=?";
			HashMap<String,String> result = new DatabaseHelper(context).queryFirstRow(queryRecord, new String[]{
					id
			});
			Log.i(TAG, "记录个数："+result.get("num"));
			// The insert runs only when the count is 0. Because the method is static synchronized,
			// two concurrent calls cannot both see 0, so at most one row is added.
			if(result != null && Integer.parseInt(result.get("num")) < 1){
				String sql = "insert into tb_quick_model(q_id,user_id,q_model_key,q_model_order,q_is_selected) values(?,?,?,?,?)";
				new DatabaseHelper(context).execSql(sql, new String[]{
						id,UserInfoStore.getUser(context).getUserId()+"","zhang_shang_chuan_dian","10","1"
				});
			}
		} catch (Exception e) {
			// Query and insert failures are logged and swallowed, so callers get no signal that
			// the portal row is missing.
			Log.e(TAG, "初始化菜单数据失败！", e);
		}
	}
	
}
