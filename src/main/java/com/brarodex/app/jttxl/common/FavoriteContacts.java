/*
 * Stores favorite contacts in tb_cylxr as (flag, id) pairs with a creation time, capped at eight,
 * or seven when the logged-in user has a non-blank manager mobile. Each insert or delete stamps
 * p_favo_change_date with the current time in the preferences file so other code can notice the
 * change.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;

import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteContacts
{
	public static ArrayList<HashMap<String, String>> loadFavorites(Context ctx)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		ArrayList<HashMap<String, String>> favorites = dao.queryList("select flag,id,create_date from tb_cylxr",
				new String[] {});
		return favorites;
	}

	public static void removeFavorite(Context ctx, String flag ,String id)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		// The timestamp is written even when no row matched the delete.
		dao.execSql("delete from tb_cylxr where flag=? and id=?", new String[] { flag,id });
		PrefsHelper SP = new PrefsHelper(ctx,"jttxl_prarm_file");
		SP.putLong("p_favo_change_date", System.currentTimeMillis());
	}

	public static int countFavorites(Context ctx)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		String cnt = dao.queryScalar("select count(*) from tb_cylxr", new String[] {});
		int cntInt = CommonUtils.parseIntOrZero(cnt);
		return cntInt;
	}

	public static String addFavorite(Context ctx, String flag, String id)
	{

		// With a manager mobile set the cap drops to 7, so seven stored favorites already return
		// the limit message; success and an already stored pair both return an empty string.
		int maxCount = 8;
		String manageMobile = UserInfoStore.getUser(ctx).getManagerMobile(); //管理员手机
		if(manageMobile!=null && !"".equals(manageMobile.trim()))
			maxCount -=1;

		int cnt = countFavorites(ctx);
		if (cnt >= maxCount)
		{
			return "只能收藏8个常用联系人。";
		}
		// An existing pair is left as is, so this method does not insert the same pair twice or
		// move the change date for it.
		if (!isFavorite(ctx, flag, id))
		{
			DatabaseHelper dao = new DatabaseHelper(ctx);
			dao.execSql("insert into tb_cylxr (flag,id,create_date) values(?,?,?)",
					new String[] { flag, id, TimeUtil.getCurrentTime() });
			PrefsHelper SP = new PrefsHelper(ctx,"jttxl_prarm_file");
			SP.putLong("p_favo_change_date", System.currentTimeMillis());
		}
		return "";
	}

	public static boolean isFavorite(Context ctx, String flag, String id)
	{
		DatabaseHelper dao = new DatabaseHelper(ctx);
		String cnt = dao.queryScalar("select count(*) from tb_cylxr where flag=? and id=?", new String[] { flag, id });
		int cntInt = CommonUtils.parseIntOrZero(cnt);
		return cntInt != 0;
	}
}
