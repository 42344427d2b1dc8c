/*
 * Owns the SQLite schema for the local database and offers helpers that run raw SQL and return
 * rows as maps from column name to string. A caller builds a helper and then calls queryList,
 * queryFirstRow, queryScalar or execSql. Each of these opens the database, runs one statement and
 * closes it again, all under the static LOCK that every instance shares. onCreate builds two table
 * families: the base tables and the tb_other_ent_* tables. onUpgrade drops and recreates most base
 * tables, then runs per-version steps; version 16 rebuilds the tb_other_ent_* tables through
 * temporary copies so that their rows are carried over.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Static, so every DatabaseHelper instance serializes on this one monitor, including the fresh
	 * helper that each DAO call builds. Java monitors are reentrant, so onCreate can enter the
	 * synchronized create methods even when this thread already holds LOCK inside a query that
	 * caused the database to be created.
	 */
	public static Object LOCK = new Object();
	
	/**
	 * Kept only for onUpgrade, which needs it to build a PrefsHelper.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		// Default database name; every constructor chain ends in the same SQLiteOpenHelper call.
		this(context, "jttxl_db");
	}

	/**
	 * 构造函数,用于创建数据库
	 * 
	 * @param context
	 *            上下文逻辑环境,得到上下文逻辑环境就能创建数据库
	 */
	public DatabaseHelper(Context context, String db_name) {
		// Schema version 18. Raising this number makes the framework call onUpgrade on the next
		// open, with the stored version passed as oldVersion.
		this(context, db_name, 18);
	}
	
	public DatabaseHelper(Context context, String db_name, int dbVersion) {
		// A null factory makes SQLiteOpenHelper use its default cursor factory.
		this(context, db_name, null, dbVersion);
	}
	

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// SQLiteOpenHelper opens lazily: the database file is created, and onCreate or onUpgrade
		// runs, only on the first getReadableDatabase or getWritableDatabase call.
		super(context, name, factory, version);
		this.context = context;
	}
	
	/**
	 * 创建基础数据表
	 */
	private void createEntTables(SQLiteDatabase db){
		// Every statement uses CREATE TABLE IF NOT EXISTS, so this method can run again on a
		// database that already has some of these tables. Tables that already exist keep both
		// their rows and their old column layout.
		synchronized (LOCK) {
			//tb_ent_card
			String sql0 = "CREATE TABLE IF NOT EXISTS tb_ent_card (" +
						  "card_id     text primary key ," +
						  "ent_id      int," +
						  "card_name   text," +
						  "mobile      text," +
						  "short_code  text," +
						  "depart_name text," +
						  "card_email  text," +
						  "card_level  int," +
						  "py_j  text," +
						  "py_q  text," +
						  "py_j_num  text," +
						  "py_q_num  text," +
						  "flag  text," +
						  "is_show  text," +
						  "mobile2  text," +
						  "work_phone text" +
						  ")";
			db.execSQL(sql0);
			
			String sql1 = "CREATE TABLE IF NOT EXISTS tb_ent_group (" +
						  "group_id    text primary key, " +
						  "ent_id       int, " +
						  "group_name   text," +
						  "sup_group_id text, " +
						  "group_order  int, " +
						  "card_num     text, flag         text" +
						  ")";
			db.execSQL(sql1);
			
			String sql2 = "CREATE TABLE IF NOT EXISTS tb_ent_group_card (" +
						  "gc_id    int primary key," +
						  "group_id int," +
						  "card_id  int," +
						  "ent_id  int," +
						  "gc_order int,"+
						  "duty     text,flag     text" +
						  ")";
			db.execSQL(sql2);
			
			String sql3 = "CREATE TABLE IF NOT EXISTS tb_app_box(" +
						  " app_id          int primary key," +
						  "app_name        text," +
						  "app_packeage    text," +
						  "app_desc        text," +
						  "app_version     text," +
						  "app_icon        text," +
						  "app_size        int," +
						  "app_provider    text," +
						  "app_installpath text," +
						  "app_create_date text," +
						  "app_status      int," +
						  "app_isrecomm    int," +
						  "app_order       int," +
						  "app_ver_code    int" +
						  ")";
			db.execSQL(sql3);
			
			String sql5 = "CREATE TABLE IF NOT EXISTS tb_sms_type (" +
						  "sms_type_id    int primary key," +
						  "sms_type_name  text," +
						  "sms_type_order int" +
						  ")";
			db.execSQL(sql5);
			
						
			String sql6 = "CREATE TABLE IF NOT EXISTS tb_sms_store(" +
						  "sms_id      int primary key," +
						  "sms_info    text," +
						  "sms_type    int," +
						  "sms_order   int" +
						  ")";
			db.execSQL(sql6);
			
			//create table notice
			String sql7 = "CREATE TABLE IF NOT EXISTS tb_notice (" +
						  "notice_id     int primary key," +
						  "notice_info   text," +
						  "notice_status NUMBER(2) default 0," +
						  "create_date   DATE default SYSDATE," +
						  "modify_date   DATE," +
						  "notice_type   NUMBER(2)," +
						  "send_id       NUMBER(20)," +
						  "end_time      DATE," +
						  "begin_time    DATE," +
						  "get_id        NUMBER(20)" +
						  ")";
			// tb_notice is not in dropEntTables, so on upgrade it keeps its rows and this
			// statement does nothing for it. The same holds for tb_cylxr, tb_convenient and
			// tb_quick_model.
			db.execSQL(sql7);
			
			
			String sql8 = "CREATE TABLE IF NOT EXISTS tb_ent_user (" +
						  "user_id     int primary key," +
						  "ent_id " +
						  "\t\t   int," +
						  "mobile          text," +
						  "user_sign       text," +
						  "user_face       text," +
						  "user_bg         text," +
						  "user_name       text," +
						  "flag            text" +
						  ")";
			db.execSQL(sql8);
			
			

			// tb_cylxr has no primary key, so several rows with the same id are accepted.
			String sql9 = "CREATE TABLE IF NOT EXISTS tb_cylxr (" +
					      "flag        text," +
					      "id " +
					      "\t\t   text," +
				          "create_date text" +
					      ")";
			db.execSQL(sql9);
			

			String sql10 = "CREATE TABLE IF NOT EXISTS tb_crm_card_scan (" +
					"scan_id     int primary key," +
					"flag       text," +
					"scan_card_id       int," +
					"user_id          int," +
					"ent_id      int," +
					"user_mobile  text," +
					"crm_card_chn_name text," +
					"crm_card_en_name  text," +
					"crm_card_headImage text," +
					"crm_card_mobile text," +
					"crm_card_mobile2 text," +
					"crm_card_workPhone text," +
					"crm_card_workPhone2 text," +
					"crm_card_email text," +
					"crm_card_duty text," +
					"crm_card_company text," +
					"crm_card_com_web text," +
					"crm_card_com_fax text," +
					"crm_card_com_addr text," +
					"crm_card_name_PY_J text," +
					"crm_card_name_PY_Q text," +
					"crm_is_valid  text," +
					"create_date text," +
					"modify_date text" +
				    ")";
			db.execSQL(sql10);
			
			
			String sql11 = "CREATE TABLE IF NOT EXISTS tb_crm_card (" +

							"crm_card_is_del text," +
							"crm_card_id     int primary key," +
							"user_id          int," +
							"user_mobile          int," +
							"ent_id      int," +
							"crm_card_chn_name text," +
							"crm_card_en_name  text," +
							"crm_card_headImage text," +
							"crm_card_mobile text," +
							"crm_card_mobile2 text," +
							"crm_card_workPhone text," +
							"crm_card_workPhone2 text," +
							"crm_card_email text," +
							"crm_card_duty text," +
							"crm_card_company text," +
							"crm_card_com_web text," +
							"crm_card_com_fax text," +
							"crm_card_com_addr text," +
							"crm_card_name_PY_J text," +
							"crm_card_name_PY_Q text," +
							"crm_card_level text," +
							"create_date    text," +
							"modify_date    text," +
							"crm_group_id   int," +
							"is_auto   text" +
							",py_j_num       text" +
							",py_q_num        text" +
							")";
			db.execSQL(sql11);
			
			
			String sql12 = "CREATE TABLE IF NOT EXISTS tb_crm_card_group (" +

							   "crm_group_id " +
							   "int primary key," +
							   "user_id        " +
							   "int ," +
							   "ent_id         " +
							   "int," +
							   "crm_group_name" +
							   " text , " +
							   "crm_group_order" +
							   " text , " +
							   "card_num  text," +
							   "create_date    " +
							   "text , " +
							   "modify_date    " +
							   "text" +
							   ")";
			db.execSQL(sql12);
			
			
			String sql13 = "CREATE TABLE IF NOT EXISTS tb_crm_card_group_link (" +
			
							"ccg_id " +
							"int primary key ," +
							"crm_group_id    " +
							"int," +
							"crm_card_id     " +
							"int ," +
							"link_status " +
							"int ," +
							"user_id         " +
							"int,"+
							"ccg_order "+
							"int," +
							"flag  text," +
							"modify_date    " +
							"text " +
							")";
			db.execSQL(sql13);
			
			
								
			String sql14 = "CREATE TABLE IF NOT EXISTS tb_crm_visit (" +

							"visit_id " +
							"int primary key," +
							"user_id       " +
							"int," +
							"ent_id   " +
							"int," +
							"user_name     text," +
							"visit_card_id int," +
							"visit_type    text," +
							"crm_card_headImage text," +
							"visit_custom_name text," +
							"visit_custom_mobile text," +
							"visit_custom_company text," +
							"visit_custom_duty text,"+
							"visit_purpose text," +
							"visit_start_time text,"+
							"visit_end_time text,"+
							"visit_scene text,"+
							"visit_remark text,"+
							"create_date text," +
							"modify_date text," +
							"cc_user_card_id text," +
							"link_type text,"+
							"visit_custom_face text," +
							"visit_source text" +
							")";
			db.execSQL(sql14);

			
			//集团广告屏相关（tb_system_ad）
			String sql15 = "CREATE TABLE IF NOT EXISTS tb_system_ad (" +

							"ad_id     " +
							"int primary key," +
							"ad_pic       " +
							"text," +
							"ad_url       " +
							"text," +
							"create_date  text," +
							"modify_date  text," +
							"effect_date  text," +
							"invalid_date text," +
							"is_valid     text" +
							")";
			db.execSQL(sql15);
			
			
			//公告新
			String sql16 = "CREATE TABLE IF NOT EXISTS tb_notice_new (" +
			
							"notice_id     " +
							"int primary key," +
							"notice_info       " +
							"text," +
							"notice_status       " +
							"text," +
							"create_date  text," +
							"modify_date  text," +
							"notice_type  text," +
							"begin_time text," +
							"end_time   text," +
							"is_new   text," +
							"lv   text" +
							")";
			db.execSQL(sql16);
			
			//便民中心
			String sql17 = "CREATE TABLE IF NOT EXISTS tb_convenient (" +
			
							"c_id     " +
							"int primary key," +
							"c_type_name       " +
							"text," +
							"conv_name  " +
							"text," + 
							"conv_phone  text," + 
							"remark text" +
							")";
			db.execSQL(sql17);
			
			
			String sql18 = "CREATE TABLE IF NOT EXISTS tb_quick_model (" +
							"q_id text primary key," +
							"user_id  int," +
							"q_model_key  text," +
							"q_model_order  int," +
							"q_is_selected  text" +
							")";
			db.execSQL(sql18);
			
			String sql19 = "CREATE TABLE IF NOT EXISTS tb_sms_group (" +
					"group_id text primary key," +
					"group_name  text" +
					")";
			db.execSQL(sql19);
			
			// No primary key on this table, so the same group_id and group_user_id pair can be
			// stored more than once.
			String sql20 = "CREATE TABLE IF NOT EXISTS tb_sms_group_members (" +
					"group_id text," +
					"group_user_id text," +
					"user_id text," +
					"display_name text," +
					"py_j text," +
					"py_q text," +
					"number text," +
					"source text" +
					")";
			db.execSQL(sql20);
			
			
			
			String sql21 = "CREATE TABLE IF NOT EXISTS tb_conference(" +
					"conference_id text," +
					"conf_type text" +
					")";
			db.execSQL(sql21);
			
		}
	}
	
	/**
	 * Creates the five tb_other_ent_* tables, and is safe to run again because of IF NOT EXISTS.
	 * It is used by onCreate, by dropOtherEntTables and by the rebuild step.
	 */
	private void createOtherEntTables(SQLiteDatabase db){
		synchronized (LOCK) {
			// copyOtherEntTablesFromTemp copies with SELECT *, so each table here must keep the
			// same column count and order as the table it replaces during a rebuild. Adding a
			// column here makes that copy throw, and the rebuild transaction then rolls back.
			String sql0 = "CREATE TABLE IF NOT EXISTS tb_other_ent_card (" +
					"card_id     text primary key ," +
					"ent_id      int," +
					"card_name   text," +
					"mobile      text," +
					"short_code  text," +
					"depart_name text," +
					"card_email  text," +
					"card_level  int," +
					"py_j  text," +
					"py_q  text," +
					"py_j_num  text," +
					"py_q_num  text," +
					"flag  text," +
					"is_show  text," +
					"mobile2  text," +
					"work_phone text" +
						  ")";
			
			db.execSQL(sql0);
			
			String sql1 = "CREATE TABLE IF NOT EXISTS tb_other_ent_group (" +
						  "group_id    text primary key, " +
						  "ent_id       int, " +
						  "group_name   text," +
						  "sup_group_id text, " +
						  "group_order  int, " +
						  "card_num     text, flag         text" +
						  ")";
			db.execSQL(sql1);
			
			String sql2 = "CREATE TABLE IF NOT EXISTS tb_other_ent_group_card (" +
						  "gc_id    int primary key," +
						  "group_id int," +
						  "card_id  int," +
						  "ent_id  int," +
						  "gc_order int,"+
						  "duty     text,flag     text" +
						  ")";
			db.execSQL(sql2);
			
			
			String sql8 = "CREATE TABLE IF NOT EXISTS tb_other_ent_user (" +
					  "user_id     int primary key," +
					  "ent_id " +
					  "\t\t   int," +
					  "mobile          text," +
					  "user_sign       text," +
					  "user_face       text," +
					  "user_bg         text," +
					  "user_name       text," +
					  "flag            text" +
					  ")";
			db.execSQL(sql8);
			

			
			// One row per other ent_id; OtherEntDao lists these rows and looks them up by ent_id.
			String sql9 = "CREATE TABLE IF NOT EXISTS tb_other_ent_info (" +
							"ent_id     int primary key," +
							"ent_name       text," +
							"ent_simp_name  text," +
							"ent_logo       text," +
							"card_num       text," +
							"check_date     text," +
							"modify_date    text," +
							"change_date    text" +
							")";
			db.execSQL(sql9);
			
		}
		
	}	
	
	/**
	 * 查询第一行记录
	 * @param sql
	 * @param args
	 * @return
	 */
	public HashMap<String, String> queryFirstRow(String sql, String[] args) {
		// Returns an empty map, never null, when the query yields no row. Only the first row is
		// read, even if more rows match.
		synchronized (LOCK) {
			HashMap<String, String> map = new HashMap<String, String>();
			
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, args);
			// Keys are the result-set column names, so a SELECT alias such as a.card_id card_id
			// gives the key card_id.
			String[] names = cursor.getColumnNames();
			if(cursor.moveToNext()) {
				for(String name : names) {
					int columnindex = cursor.getColumnIndex(name);
					// getString returns each value as text. SQL NULL becomes a null map value, so
					// the key is present but its value is null.
					map.put(name, cursor.getString(columnindex));
				}
			}
			cursor.close();
			// The database is opened and closed on each call inside LOCK, so no call leaves a
			// connection open for the next one.
			db.close();
			return map;
		}
	}
	
	public void execSql(String sql) {
		synchronized (LOCK) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Runs outside any explicit transaction, so the statement commits on its own.
			db.execSQL(sql);
			db.close();
		}
	}
	
	public void execSql(String sql, Object[] args) {
		synchronized (LOCK) {
			SQLiteDatabase db = this.getWritableDatabase();
			// args are bound to the ? placeholders in order; this form is only for statements that
			// return no rows.
			db.execSQL(sql, args);
			db.close();
		}
	}
	
	public ArrayList<HashMap<String, String>> queryList(String sql, String[] args) {
		synchronized (LOCK) {
			// Returns an empty list, never null, when nothing matches; each row becomes its own
			// map, in cursor order.
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, args);
			
			String[] names = cursor.getColumnNames();
			int columnIndex = 0;
			while(cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				for(String name : names) {
					columnIndex = cursor.getColumnIndex(name);
					map.put(name, cursor.getString(columnIndex));
				}
				list.add(map);
			}
			cursor.close();
			db.close();
			return list;
		}
	}
	
	/**
	 * Drops 17 base tables and then recreates them empty through createEntTables. Base tables
	 * missing from this list keep their data across upgrades.
	 */
	public void dropEntTables(SQLiteDatabase db) {
		
		synchronized (LOCK) {
			String dropSql0 = "drop table if exists tb_ent_card";
			db.execSQL(dropSql0);
	
			String dropSql1 = "drop table if exists tb_ent_group";
			db.execSQL(dropSql1);
	
			String dropSql2 = "drop table if exists tb_ent_group_card";
			db.execSQL(dropSql2);
	
			String dropSql3 = "drop table if exists tb_app_box";
			db.execSQL(dropSql3);
	
			String dropSql6 = "drop table if exists tb_sms_store";
			db.execSQL(dropSql6);//删除短信表
	
			String dropSql5 = "drop table if exists tb_sms_type";
			db.execSQL(dropSql5);//删除公司群发短信分类信息表
			
			String dropSql7 = "drop table if exists tb_ent_user";
			db.execSQL(dropSql7);//删除企业用户信息表
	
			String dropSql8 = "drop table if exists tb_crm_card_scan";//扫描业务卡信息表
			db.execSQL(dropSql8);
	
			String dropSql9 = "drop table if exists tb_crm_card";//CRM的最新业务卡表
			db.execSQL(dropSql9);
	
			String dropSql10 = "drop table if exists tb_crm_card_group";//CRM的最新业务卡分组表
			db.execSQL(dropSql10);
	
			String dropSql11 = "drop table if exists tb_crm_card_group_link";//CRM的业务卡分组链接表
			db.execSQL(dropSql11);
	
			String dropSql12 = "drop table if exists tb_crm_visit";//CRM的名片夹名片拜访表
			db.execSQL(dropSql12);
			
			String dropSql13 ="drop table if exists tb_system_ad";//集团广告屏幕信息表
			db.execSQL(dropSql13);
			
			String dropSql14 ="drop table if exists tb_notice_new";//公告新的信息表
			db.execSQL(dropSql14);
			
			String dropSql15 = "drop table if exists tb_sms_group";
			db.execSQL(dropSql15);
			
			String dropSql16 = "drop table if exists tb_sms_group_members";
			db.execSQL(dropSql16);
			
			String dropSql17 = "drop table if exists tb_conference";
			db.execSQL(dropSql17);
		}
		// Runs after the synchronized block ends, since createEntTables takes LOCK itself. It uses
		// the caller's db, so inside onUpgrade it is part of the caller's transaction.
		createEntTables(db);
	}
	
	/**
	 * 查询单行单一字段
	 * @param sql
	 * @param args
	 * @return
	 */
	public String queryScalar(String sql, String[] args) {
		synchronized (LOCK) {
			// Stays null when the query returns no row. Otherwise it becomes the first column of
			// the first row as text, or null if that value is SQL NULL.
			String scalar = null;
	
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, args);
			if (cursor.moveToNext()) {
				scalar = cursor.getString(0);
			}
			cursor.close();
			db.close();
			return scalar;
		}
	}
	
	
	/**
	 * Uses the same drop-then-recreate pattern as dropEntTables, leaving the five tb_other_ent_*
	 * tables empty.
	 */
	public void dropOtherEntTables(SQLiteDatabase db) {
		synchronized (LOCK) {
			String dropSql0 = "drop table if exists tb_other_ent_card";
			db.execSQL(dropSql0);
			
			String dropSql1 = "drop table if exists tb_other_ent_group";
			db.execSQL(dropSql1);
			
			String dropSql2 = "drop table if exists tb_other_ent_group_card";
			db.execSQL(dropSql2);
	
			String dropSql8 = "drop table if exists tb_other_ent_user";
			db.execSQL(dropSql8);
			
			String dropSql9 = "drop table if exists tb_other_ent_info";
			db.execSQL(dropSql9);
		}
		createOtherEntTables(db);
	}
	
	/**
	 * First step of rebuildOtherEntTables. There is no IF EXISTS here, so a missing table makes
	 * ALTER throw and the surrounding transaction rolls back.
	 */
	public void renameOtherEntTablesToTemp(SQLiteDatabase db) {
		synchronized (LOCK) {
			String sql = "ALTER TABLE tb_other_ent_card RENAME TO " + "tb_other_ent_card_temp";
			db.execSQL(sql);
			
			sql = "ALTER TABLE tb_other_ent_group RENAME TO " + "tb_other_ent_group_temp";
			db.execSQL(sql);
			
			sql = "ALTER TABLE tb_other_ent_group_card RENAME TO " + "tb_other_ent_group_card_temp";
			db.execSQL(sql);
			
			sql = "ALTER TABLE tb_other_ent_user RENAME TO " + "tb_other_ent_user_temp";
			db.execSQL(sql);
			
			sql = "ALTER TABLE tb_other_ent_info RENAME TO " + "tb_other_ent_info_temp";
			db.execSQL(sql);
		}
	}
	
	public void copyOtherEntTablesFromTemp(SQLiteDatabase db) {
		synchronized (LOCK) {
			// SELECT * copies columns by position, so each new table needs the same number and
			// order of columns as its _temp copy; otherwise execSQL throws.
			String sql = "INSERT INTO tb_other_ent_card SELECT * FROM tb_other_ent_card_temp";
			db.execSQL(sql);
			
			sql = "INSERT INTO tb_other_ent_group SELECT * FROM tb_other_ent_group_temp";
			db.execSQL(sql);
			
			sql = "INSERT INTO tb_other_ent_group_card SELECT * FROM tb_other_ent_group_card_temp";
			db.execSQL(sql);
			
			sql = "INSERT INTO tb_other_ent_user SELECT * FROM tb_other_ent_user_temp";
			db.execSQL(sql);
			
			sql = "INSERT INTO tb_other_ent_info SELECT * FROM tb_other_ent_info_temp";
			db.execSQL(sql);
		}
	}
	
	/**
	 * Last step of the rebuild. It must run only after the copy, because until then the _temp
	 * tables hold the only copy of the rows.
	 */
	public void dropOtherEntTempTables(SQLiteDatabase db) {
		synchronized (LOCK) {
			String dropSql0 = "drop table if exists tb_other_ent_card_temp";
			db.execSQL(dropSql0);
			
			String dropSql1 = "drop table if exists tb_other_ent_group_temp";
			db.execSQL(dropSql1);
			
			String dropSql2 = "drop table if exists tb_other_ent_group_card_temp";
			db.execSQL(dropSql2);
			
			String dropSql8 = "drop table if exists tb_other_ent_user_temp";
			db.execSQL(dropSql8);
			
			String dropSql9 = "drop table if exists tb_other_ent_info_temp";
			db.execSQL(dropSql9);
		}
	}
	
	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("MySQLHelper", "onCreate：创建数据库表。");
		
		// Fresh install: both table families are created in the db that the framework passes in.
		this.createEntTables(db);
		
		createOtherEntTables(db);
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("MySQLHelper", "onUpgrade：更新数据库表。");
		
		// The loop below starts at oldVersion itself rather than oldVersion + 1.
		int version = oldVersion;

		try {
			// If a drop or create throws, the exception is only printed. endTransaction without
			// setTransactionSuccessful then rolls the whole drop back, and the upgrade still goes
			// on to the version steps.
			db.beginTransaction();
			dropEntTables(db);
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		
		// Visits every version from oldVersion to newVersion inclusive. For example, oldVersion 16
		// and newVersion 18 visit 16, 17 and 18, so the case 16 rebuild runs; oldVersion 17 skips
		// it.
		for (; version <= newVersion; version++) {
			switch (version) {
			// Only version 16 has a step; every other version passes through the switch with no
			// action.
			case 16:
				rebuildOtherEntTables(db);
				break;
			}
		}
		
		// Removes the stored p_ent_txl_modify_date preference after every upgrade, whatever the
		// versions are.
		PrefsHelper prefsHelper = new PrefsHelper(context);
		prefsHelper.remove("p_ent_txl_modify_date");
	}

	/**
	 * Rebuilds the tb_other_ent_* tables while keeping their rows: rename them to _temp, create
	 * fresh tables, copy the rows back, then drop _temp. All four steps share one transaction, so
	 * a failure in any step rolls back to the original tables.
	 */
	public void rebuildOtherEntTables(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			//临时表phase
			renameOtherEntTablesToTemp(db);
			
			createOtherEntTables(db);
			
			//复制数据
			copyOtherEntTablesFromTemp(db);
			
			//删除临时表
			dropOtherEntTempTables(db);
			
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// Both catch clauses only print. On any exception setTransactionSuccessful is skipped,
			// so endTransaction rolls back.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.endTransaction();
		}
	}
}
