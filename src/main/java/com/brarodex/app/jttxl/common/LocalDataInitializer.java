/*
 * Seeds and resets the app's local data. initApp runs three steps in order: it updates the
 * enterprise directory through RemoteDataUpdate, loads the convenience-number string arrays into
 * tb_convenient, and writes the default quick-access rows through QuickModelHelper.
 * migrateDatabase keeps a fixed set of preference values across a full clear of PrefsHelper, then
 * drops tables through DatabaseHelper. The static dialog methods show a notice whose only button
 * hands control to LogoutClickListener. Every instance method works on the Context given to the
 * constructor.
 */
package com.brarodex.app.jttxl.common;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

public class LocalDataInitializer {
	
	private Context context;
	
	public LocalDataInitializer(final Context context){
		this.context = context;
	}

	/**
	 * 账户被禁用的弹出框
	 * @param activity
	 */
	public  static void showAccountDisabledDialog(final BaseActivity activity) {
		// Because setCancelable(false) is set, the back key cannot dismiss this dialog, so the
		// user can only leave it through the confirm button, which logs out.
		new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("您的号码已经被管理员停用，请联系管理员。")
			.setCancelable(false)
			.setPositiveButton("确定", new LogoutClickListener(activity)).show();
	}
	
	/**
	 * Forwards unchanged to showAccountDisabledDialog, so both names show the same dialog.
	 */
	public static void showAccountDisabled(final BaseActivity activity) {
		showAccountDisabledDialog(activity);
	}
	
	/**
	 * 初始化本地应用基础数据
	 */
	public  void initApp(){
		//初始化企业通信录
		RemoteDataUpdate.getInstance().updateEntTxl(context);
		//初始化便捷号码
		initConvenientNumbers();
		//初始化快捷访问菜单
		initQuickModels();
	}
	
	/**
	 * 本地数据库迁移
	 */
	public void migrateDatabase(){
		// Each of the eleven keys is read with a default of "". A key that did not exist before
		// the clear is therefore written back as an empty string rather than left absent.
		PrefsHelper prefsTemp = new PrefsHelper(context);
		//先保存公共设置
		String outSizeMonthRI = prefsTemp.getString("p_out_size_month", "");
		String inSizeMonthRI = prefsTemp.getString("p_in_size_month", "");
		String outSizeDateRI = prefsTemp.getString("p_out_size_date", "");
		String inSizeDateRI = prefsTemp.getString("p_in_size_date", "");
		String trafficMonthRI = prefsTemp.getString("p_traffic_month", "");
		String trafficDateRI = prefsTemp.getString("p_traffic_date", "");
		String noticeVerRI = prefsTemp.getString("p_notice_ver", "");
		String isShowGuideRI = prefsTemp.getString("p_is_showguide", "");
		String isShowShortcutRI = prefsTemp.getString("p_isshow_shortcut", "");
		String inviteAnnoRI = prefsTemp.getString("p_invite_anno", "");
		String previousVerRI = prefsTemp.getString("p_previous_ver", "");
		// After clear, only the eleven keys read above are written back. Any other preference, for
		// example "p_login", is not restored by this method.
		prefsTemp.clear();
		//清空后重新赋值
		prefsTemp.putString("p_out_size_month", outSizeMonthRI);
		prefsTemp.putString("p_in_size_month", inSizeMonthRI);
		prefsTemp.putString("p_out_size_date", outSizeDateRI);
		prefsTemp.putString("p_in_size_date", inSizeDateRI);
		prefsTemp.putString("p_traffic_month", trafficMonthRI);
		prefsTemp.putString("p_traffic_date", trafficDateRI);
		prefsTemp.putString("p_notice_ver", noticeVerRI);
		prefsTemp.putString("p_is_showguide", isShowGuideRI);
		prefsTemp.putString("p_isshow_shortcut", isShowShortcutRI);
		prefsTemp.putString("p_invite_anno", inviteAnnoRI);
		prefsTemp.putString("p_previous_ver", previousVerRI);
		// Enterprise-directory tables are dropped before the other tables, on a single connection
		// that is closed at the end.
		DatabaseHelper helperRI = new DatabaseHelper(context);
		SQLiteDatabase dbRI = helperRI.getReadableDatabase();
		//执行企业通讯录相关表的删除操作
		helperRI.dropEntTables(dbRI);
		//执行其它删除操作
		helperRI.dropOtherEntTables(dbRI);
		dbRI.close();
	}

	/**
	 * 初始化便捷号码
	 */
	public  void initConvenientNumbers() {
		// The whole transaction runs while holding DatabaseHelper.LOCK. Other writers that
		// synchronize on the same lock, such as QuickModelHelper.insertDefaultModels and
		// syncMeetModel, cannot write in between.
		synchronized (DatabaseHelper.LOCK) {
			DatabaseHelper helper = new DatabaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			StringBuffer insertSBBuffer;
			// cid is one running counter across all eight arrays. With 3 railway entries and 2
			// hotel entries, the railway rows get ids 0–2 and the hotel rows get 3 and 4. Because
			// the statement is "replace into", a rerun writes onto the same ids.
			int cid=0;
			try {
				db.beginTransaction();
				String[] trafficArr = context.getResources().getStringArray(
						R.array.railwayAviation);
				// An empty array skips its block without using any ids, so the next category
				// continues from the current cid.
				if (null != trafficArr && trafficArr.length > 0) {
					for (String entStr : trafficArr) {
						// Each entry is split at its first colon, so "Hotel:400-1:2" gives the
						// name "Hotel" and the phone "400-1:2". An entry with no colon makes
						// substring(0, -1) throw, which is caught below and rolls back every row.
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(
								insertSBBuffer.toString(),
								new String[] { cid + "", "铁路航空",
										entName, entPhone });
						++cid;
					}
				}

				// This block and the six after it repeat the railway insert. They differ only in
				// the resource array they read and the fixed category name stored in c_type_name.
				String[] hotelArr = context.getResources().getStringArray(
						R.array.hotel);
				if (null != hotelArr && hotelArr.length > 0) {
					for (String entStr : hotelArr) {
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer
								.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(insertSBBuffer.toString(), new String[] {
								cid + "", "酒店预定", entName, entPhone });
						++cid;
					}
				}

				String[] dailyArr = context.getResources().getStringArray(
						R.array.dailyLift);
				if (null != dailyArr && dailyArr.length > 0) {
					for (String entStr : dailyArr) {
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer
								.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(insertSBBuffer.toString(), new String[] {
								cid + "", "日常生活", entName, entPhone });
						++cid;
					}
				}

				String[] takewayArr = context.getResources().getStringArray(
						R.array.expressService);
				if (null != takewayArr && takewayArr.length > 0) {
					for (String entStr : takewayArr) {
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer
								.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(insertSBBuffer.toString(), new String[] {
								cid + "", "快递服务", entName, entPhone });
						++cid;
					}
				}

				String[] travelArr = context.getResources().getStringArray(
						R.array.travelTicket);
				if (null != travelArr && travelArr.length > 0) {
					for (String entStr : travelArr) {
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer
								.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(insertSBBuffer.toString(), new String[] {
								cid + "", "旅游订票", entName, entPhone });
						++cid;
					}
				}

				String[] bankArr = context.getResources().getStringArray(
						R.array.bankService);
				if (null != bankArr && bankArr.length > 0) {
					for (String entStr : bankArr) {
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer
								.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(insertSBBuffer.toString(), new String[] {
								cid + "", "银行服务", entName, entPhone });
						++cid;
					}
				}

				String[] insuranceArr = context.getResources().getStringArray(
						R.array.insureService);
				if (null != insuranceArr && insuranceArr.length > 0) {
					for (String entStr : insuranceArr) {
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer
								.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(insertSBBuffer.toString(), new String[] {
								cid + "", "保险服务", entName, entPhone });
						++cid;
					}
				}

				String[] purchaseArr = context.getResources().getStringArray(
						R.array.foodShopping);
				if (null != purchaseArr && purchaseArr.length > 0) {
					for (String entStr : purchaseArr) {
						String entName = entStr.substring(0, entStr.indexOf(":"));
						String entPhone = entStr.substring(
								entStr.indexOf(":") + 1, entStr.length());
						insertSBBuffer = new StringBuffer();
						insertSBBuffer.append("replace into tb_convenient");
						insertSBBuffer
								.append("(c_id,c_type_name,conv_name,conv_phone)");
						insertSBBuffer.append(" values(?,?,?,?)");
						// 主键、类别名称、名称、电话
						db.execSQL(insertSBBuffer.toString(),
								new String[] { cid + "", "餐饮购物", entName, entPhone });
						++cid;
					}
				}

				// This line is reached only if every insert succeeded. If it is not reached,
				// endTransaction rolls back all rows written above.
				db.setTransactionSuccessful();
				Log.i("InitLocalData,", "保存快捷号码成功。");
			} catch (Exception e) {
				// A failure is logged and swallowed, so initApp still goes on to initQuickModels
				// when no numbers were saved.
				Log.e("便捷号码保存", "操作失败", e);
			} finally {
				// endTransaction commits or rolls back depending on whether
				// setTransactionSuccessful ran. The connection is closed on both paths.
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * 初始化 快捷访问接口
	 */
	public void initQuickModels(){
		// Delegates to QuickModelHelper.insertDefaultModels, which reads the enterprise id of the
		// current user from UserInfoStore.
		QuickModelHelper.insertDefaultModels(context);
	}
}
