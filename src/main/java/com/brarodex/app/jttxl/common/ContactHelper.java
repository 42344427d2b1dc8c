/*
 * Reads phone contacts, contact groups, call logs and contact photos from Android content
 * providers, and keeps an in-memory contact cache for lookups. loadContacts builds one map per
 * contact from phone-number rows, with pinyin initials, full pinyin and their keypad digit forms.
 * It publishes those maps together with indexes by number and by contact id. The cache readers
 * (searchContacts, findContactIds, getContactByNumber, getContactById) reload when the cache is
 * empty or marked dirty, and invalidateContacts marks it dirty so the next read rebuilds it.
 * Photos are cached separately under soft references, while call log and group queries are not
 * cached.
 */
package com.brarodex.app.jttxl.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.brarodex.app.jttxl.model.ScheduleInfo;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.ImageUtils;
import com.brarodex.app.jttxl.util.PinyinUtil;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ContactHelper {
	
	  /**
	   * Contacts in cursor order, one map per contact id; the same map objects are shared with
	   * both indexes below.
	   */
	  private static ArrayList<HashMap<String, String>> contactList = null;
	  
	  /**
	   * Normalized phone number (no leading +86, dashes or spaces) to contact map; when two
	   * contacts share a number, the row read last wins.
	   */
	  private static HashMap<String, HashMap<String, String>> numberIndex = null;
	  /**
	   * contact_id to contact map; contacts without any phone number are absent.
	   */
	  private static HashMap<String, HashMap<String, String>> contactIdIndex = null;
	  private static String TAG = "ContactHelper";
	  
	  /**
	   * Starts true so the first read loads; set by invalidateContacts and cleared only at the end
	   * of a completed loadContacts.
	   */
	  private static boolean contactsDirty = true;
	  
	  /**
	   * Rounded photos keyed by photo row id; soft references let the collector drop bitmaps,
	   * after which loadContactPhoto reads them again.
	   */
	  private static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	  
	  public ContactHelper() {
		  
	  }
	  
	  // Maps a lowercase letter or digit to its phone keypad digit; anything else becomes '0'.
	  public static char toT9Digit(char c) {
	    // Starts as '0' (char 48) for unmatched input; codes 50 to 57 are '2' to '9', so 'k' gives
	    // 53, which is '5'. Uppercase letters also fall through to '0', which is why toT9Digits
	    // lowercases first.
	    char t9 = 48;
	    switch (c) {
	    case 'a':
	    case 'b':
	    case 'c':
	      t9 = 50;
	      break;
	    case 'd':
	    case 'e':
	    case 'f':
	      t9 = 51;
	      break;
	    case 'g':
	    case 'h':
	    case 'i':
	      t9 = 52;
	      break;
	    case 'j':
	    case 'k':
	    case 'l':
	      t9 = 53;
	      break;
	    case 'm':
	    case 'n':
	    case 'o':
	      t9 = 54;
	      break;
	    case 'p':
	    case 'q':
	    case 'r':
	    case 's':
	      t9 = 55;
	      break;
	    case 't':
	    case 'u':
	    case 'v':
	      t9 = 56;
	      break;
	    case 'w':
	    case 'x':
	    case 'y':
	    case 'z':
	      t9 = 57;
	      break;
	    case '1':
	      t9 = 49;
	      break;
	    case '2':
	      t9 = 50;
	      break;
	    case '3':
	      t9 = 51;
	      break;
	    case '4':
	      t9 = 52;
	      break;
	    case '5':
	      t9 = 53;
	      break;
	    case '6':
	      t9 = 54;
	      break;
	    case '7':
	      t9 = 55;
	      break;
	    case '8':
	      t9 = 56;
	      break;
	    case '9':
	      t9 = 57;
	      break;
	    }
	    return t9;
	  }
	  
	  /**
	   * Returns a rounded bitmap no larger than 60dp for a photo data row, or null for an empty
	   * id, no matching row, or an empty blob.
	   */
	  public static Bitmap loadContactPhoto(Context c, String photoId) {
	    Bitmap bitmap = null;
	    
	    if (photoId == null || photoId.length() == 0)
	      return null;

	    SoftReference<Bitmap> pref = bitmapCache.get(photoId);
	    
	    if (pref != null) {
	      bitmap = pref.get();
	      
	      if (bitmap != null)
	        return bitmap;
	    }
	    
	    String[] projection = new String[] {
	        ContactsContract.CommonDataKinds.Photo.PHOTO
	    };
	    
	    String selection = "_id = ?";
	    
	    // photoId is matched against the Data table's _id, so it must be the photo row id, as
	    // stored in a contact's photo_id field.
	    Cursor cursor = c.getContentResolver().query(
	        ContactsContract.Data.CONTENT_URI,
	        projection,
	        selection,
	        new String[] { photoId }, 
	        null);
	    if (cursor.moveToFirst()) {
	      byte[] b = cursor.getBlob(0);
	      if (b != null && b.length != 0) {
	        
	        Bitmap origin = BitmapFactory.decodeByteArray(b, 0, b.length);
	        int maxLen = DisplayUtils.dip2px(c, 60.0f);
	        int oLen = Math.max(origin.getWidth(), origin.getHeight());
	        // Only oversized images are scaled, and they are scaled to a maxLen by maxLen square,
	        // so a 200x100 photo becomes square; smaller photos keep their size.
	        if (oLen > maxLen) {
	          origin = Bitmap.createScaledBitmap(origin, maxLen, maxLen, false);
	        }
	        
	        // The cache holds the rounded result, so a hit skips decoding, scaling and rounding.
	        bitmap = ImageUtils.getRoundedCornerBitmap(origin, 8.0f);
	        bitmapCache.put(photoId, new SoftReference<Bitmap>(bitmap));
	      }
	    }
	    cursor.close();
	    return bitmap;
	  }
	  
	  /**
	   * Converts a string to keypad digits one character at a time, keeping its length: "Li"
	   * lowercases to "li" and gives "54"; spaces and other symbols become '0'. Null or empty
	   * input returns "".
	   */
	  public static String toT9Digits(String str) {
	    String t9 = "";
	    try {
	      if (str == null || str.length() == 0) {
	        return t9;
	      }
	      char[] chars = new char[str.length()];
	      for (int i=0; i<chars.length; i++) {
	        chars[i] = toT9Digit(
	            str.substring(i).toLowerCase().charAt(0));
	      }
	      t9 = new String(chars);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return t9;
	  }
	  
    /**
     * Synchronized so concurrent callers rebuild the cache once; a clean cache is returned as is,
     * and the returned list is the cached list itself, not a copy.
     */
    public static synchronized ArrayList<HashMap<String, String>> loadContacts(Context c) {
	    if (contactList == null || contactsDirty) {
	    
	      ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	      
	      ContentResolver cr = c.getContentResolver();
	      
	      boolean supportSortKey = true;
	      
	      Uri URI = ContactsContract.Data.CONTENT_URI;
	      String sub_mime_type = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
	      
	      String[] projection = new String[] {
	          "contact_id",
	          "display_name",
	          "data1", 
	          "photo_id",
	          ContactsContract.Contacts.SORT_KEY_PRIMARY
	      };
	      
	      String mimeTypeKey = ContactsContract.Data.MIMETYPE;
	      String sortKey = ContactsContract.Contacts.SORT_KEY_PRIMARY;
	      
	      String selection = mimeTypeKey + "='" + sub_mime_type + "'";
	      
	      // Probe whether the provider knows the sort_key column
	      try {
	        Cursor probe = cr.query(URI, 
	            new String[]{ContactsContract.Contacts.SORT_KEY_PRIMARY}, 
	            selection, 
	            null, 
	            sortKey);
	        if (probe != null)
	          probe.close();
	      } catch (Exception e) {
	        supportSortKey = false;
	      }
	      
	      // If the probe threw, rows are read without the sort key and in provider order, and
	      // pinyin is later derived from the display name instead.
	      Cursor cursor = null;
	      if (supportSortKey) {
	        cursor = cr.query(URI, 
	            projection, 
	            selection, 
	            null, 
	            sortKey);
	      } else {
	        projection = new String[]{
	            "contact_id",
	            "display_name",
	            "data1", 
	            "photo_id"
	        };
	        
	        cursor = cr.query(URI, 
	            projection, 
	            selection, 
	            null, 
	            null);
	      }
	      
	      HashMap<String, HashMap<String, String>> idIndex = 
	        new HashMap<String, HashMap<String,String>>();
	      
	      HashMap<String, HashMap<String, String>> numberIdx = new HashMap<String, HashMap<String,String>>();
	      
	      // Each Data row here is one phone number, so a contact with several numbers yields
	      // several rows sharing one contact_id.
	      while (cursor.moveToNext()) {
	        
	        String cid = cursor.getString(cursor.getColumnIndex("contact_id"));
	        
	        String name = cursor.getString(cursor.getColumnIndex("display_name"));
	        
	        String num = cursor.getString(cursor.getColumnIndex("data1"));
	        
	        String photo = cursor.getString(
	            cursor.getColumnIndex("photo_id"));
	        
	        String pinyinArray = "";
	        
	        if (supportSortKey) {
	          pinyinArray = cursor.getString(cursor.getColumnIndex(
	              ContactsContract.Contacts.SORT_KEY_PRIMARY));
	          // Runs of three spaces are removed before parsing; single spaces stay.
	          if (pinyinArray != null)
	            pinyinArray = pinyinArray.replace("   ", "");
	        }
	        
	        // Rows without a number are skipped before normalization, so they never create a
	        // contact entry.
	        if (num == null || num.length() == 0) continue;
	        
	        // Normalization example: "+86 138-0000-0000" loses the prefix, then the dashes, then
	        // the space, giving "13800000000"; +86 is removed only at the start.
	        if (num.indexOf("+86") == 0) {
	          num = num.substring(3);
	        }
	        
	        if (num.contains("-")) {
	          num = num.replaceAll("-", "");
	        }
	        
	        
	        if (num.contains(" ")) {
	          num = num.replaceAll(" ", "");
	        }
	        
	        HashMap<String, String> contact = idIndex.get(cid);
	        
	        // The first row of a contact creates its map; "py_j" and "py_q" hold initials and full
	        // pinyin, and the _num keys hold their keypad digits from toT9Digits.
	        if (contact == null) {
	          contact = new HashMap<String, String>();
	          // "L" marks a contact from the local address book
	          contact.put("flag", "L");
	          contact.put("id", cid);
	          contact.put("display_name", name);
	          contact.put("number", num);
	          contact.put("photo_id", photo);
	          
	          // Pinyin comes from the parsed sort key when present; otherwise, or when parsing
	          // throws, it is derived from the display name, and a contact with no name gets no
	          // pinyin keys.
	          try {
	            if (pinyinArray != null && pinyinArray.length() > 0) {
	              HashMap<String, String> p = PinyinUtil.parseSortKey(pinyinArray);
	              contact.put("py_j", p.get("py_j"));
	              contact.put("py_j_num", toT9Digits(contact.get("py_j")));
	              contact.put("py_q", p.get("py_q"));
	              contact.put("py_q_num", toT9Digits(contact.get("py_q")));
	            } else {
	              if (name != null && name.length() > 0) {
	                contact.put("py_j", PinyinUtil.getInitials(name));
	                contact.put("py_j_num", toT9Digits(contact.get("py_j")));
	                contact.put("py_q", PinyinUtil.getFullPinyin(name));
	                contact.put("py_q_num", toT9Digits(contact.get("py_q")));
	              }
	            }
	          } catch(Exception e) {
	            Log.e(TAG, "本地通信录转拼音处理异常", e);
	            if (name != null && name.length() > 0) {
	              contact.put("py_j", PinyinUtil.getInitials(name));
	              contact.put("py_j_num", toT9Digits(contact.get("py_j")));
	              contact.put("py_q", PinyinUtil.getFullPinyin(name));
	              contact.put("py_q_num", toT9Digits(contact.get("py_q")));
	            }
	          }
	          
	          idIndex.put(cid, contact);
	          list.add(contact);
	        }
	        else {
	          
	          // Later numbers are appended with newline separators unless already a substring of
	          // the stored text, so "800000" is not added after "13800000000".
	          String numberStr = contact.get("number");
	          if(numberStr != null)
	          {
	            int idx = numberStr.indexOf(num);
	            if(idx < 0)
	              contact.put("number", contact.get("number")+"\n"+num);
	          }
	        }
	        
	        // Every normalized number is indexed, even one not appended above, and a number seen
	        // again under another contact points to the later one.
	        numberIdx.put(num, contact);
	      }
	      cursor.close();
	      
	      
	      
	      // The new list and indexes are assigned only after the whole cursor is read, so an
	      // exception earlier leaves the previous cache and flag untouched.
	      contactList = list;
	      numberIndex = numberIdx;
	      contactIdIndex = idIndex;
	      contactsDirty = false;
	      return contactList;
	    } else {
	      return contactList;
	    }
	  }
	  
	  /**
	   * Returns one entry per distinct number, newest call first; callLogType 1, 2 or 3 filters on
	   * the call type column, and any other value returns every type.
	   */
	  public static List<ScheduleInfo> loadCallLogs(Context context, int callLogType){
	    Cursor cursor = null;
	    List<ScheduleInfo> callLogs = new ArrayList<ScheduleInfo>();
	    String selection = null;
	    if (callLogType == 1) {
	      selection = "type=1";
	    } else if (callLogType == 2) {
	      selection = "type=2";
	    } else if (callLogType == 3) {
	      selection = "type=3";
	    }
	    try {
	      cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, 
	          new String[]{"date", "number", "duration", "type", "name", "_id"}, selection, null, "date DESC");
	      callLogs = new ArrayList<ScheduleInfo>();
	      HashMap<String, ScheduleInfo> logIndex = new HashMap<String, ScheduleInfo>();
	      SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	      // Rows come newest first, so the first row for a number fills the entry and later rows
	      // only raise its count.
	      while(cursor.moveToNext()){
	        String number = cursor.getString(cursor.getColumnIndex("number"));
	        // HashMap accepts a null key, so calls with no number are grouped into one entry.
	        ScheduleInfo log = logIndex.get(number);
	        if(log == null){
	          Date date = new Date(cursor.getLong(cursor.getColumnIndex("date")));
	          int duration = cursor.getInt(cursor.getColumnIndex("duration"));
	          int direct = cursor.getInt(cursor.getColumnIndex("type"));
	          String name = cursor.getString(cursor.getColumnIndex("name"));
	          int id = cursor.getInt(cursor.getColumnIndex("_id"));
	          
	          // setType receives the call row _id, setLocation the number, setPriority the
	          // duration, setTitle the cached name, setCapacity the call type, setRemark the date
	          // as MM-dd HH:mm, and setDurationMinutes the call count starting at 1. Example:
	          // three calls from one number give one entry with count 3 and the newest call's
	          // date.
	          log = new ScheduleInfo();
	          log.setType(id);
	          log.setLocation(number);
	          log.setPriority(duration);
	          log.setTitle(name);
	          log.setCapacity(direct);
	          log.setRemark(dateFormat.format(date));
	          log.setDurationMinutes(1);
	          
	          logIndex.put(number, log);
	          callLogs.add(log);
	        }
	        else{
	          // Count further calls with the same number
	          log.setDurationMinutes(log.getDurationMinutes() + 1);
	        }
	      }
	    } catch (Exception e) {
	      // On a failure the list built so far is returned, or an empty list if the query itself
	      // threw.
	      Log.e(TAG, "获取通话记录异常", e);
	    } finally {
	      if(cursor != null){
	        try {
	          cursor.close();
	        } catch (Exception e2) {
	        }
	      }
	    }
	    return callLogs;
	  }
	  
	  /**
	   * Only sets the flag; the rebuild happens on the next cache read.
	   */
	  public static void invalidateContacts() {
	    contactsDirty = true;
	  }
	  
	  /**
	   * Lists non-deleted groups as group_id/group_name maps, dropping untitled, starred and My
	   * Contacts groups and renaming known system titles.
	   */
	  public static ArrayList<HashMap<String,String>> loadContactGroups(Context c){
	    ContentResolver resolver = c.getContentResolver();
	    ArrayList<HashMap<String,String>> groups = new ArrayList<HashMap<String,String>>();
	    Cursor result = resolver.query(
	        ContactsContract.Groups.CONTENT_URI, 
	        new String[]{"_id","title"}, 
	        "deleted=0", 
	        null, 
	        null);
	    
	    while(result.moveToNext()){
	      HashMap<String,String> group = new HashMap<String,String>();
	      String gid = result.getString(result.getColumnIndex("_id"));
	      String gname = result.getString(result.getColumnIndex("title"));
	      if(gname != null && gname.length()!=0){
	        
	        // Titles are matched by prefix, so any title beginning with a listed name is dropped
	        // or renamed, and "Friends of work" gets the Friends name.
	        if(gname.indexOf("Starred in Android")==0)
	          continue;
	        
	        // Replace the English system group titles with Chinese names
	        if(gname.indexOf("System Group: My Contacts")==0 || gname.indexOf("My Contacts")==0)
	          continue;
	        else if(gname.indexOf("System Group: Friends")==0 || gname.indexOf("Friends")==0)
	          gname = "朋友";
	        else if(gname.indexOf("System Group: Family")==0 || gname.indexOf("Family")==0)
	          gname = "家庭";
	        else if(gname.indexOf("System Group: Coworkers")==0 || gname.indexOf("Coworkers")==0)
	          gname = "同事";
	        else if(gname.indexOf("System Group: ICE")==0 || gname.indexOf("ICE")==0)
	          gname = "紧急联系人";
	        else if(gname.indexOf("System Group: VIP")==0 || gname.indexOf("VIP")==0)
	          gname = "VIP";
	        else if(gname.indexOf("System Group: Favorite")==0 || gname.indexOf("Favorite")==0)
	          gname = "收藏夹";
	        else if(gname.indexOf("System Group: Frequent Contacts")==0 || gname.indexOf("Frequent Contacts")==0)
	          gname = "常用联系人";
	      }
	      else
	        continue;
	      group.put("group_id", gid);
	      group.put("group_name", gname);
	      groups.add(group);
	    }
	    result.close();
	    return groups;
	  }
	  /**
	   * Returns every call whose stored number text equals number exactly, newest first, one entry
	   * per call, with the same field mapping as loadCallLogs except that no call count is set.
	   */
	  public static List<ScheduleInfo> loadCallLogsByNumber(Context context, String number){
	    Cursor cursor = null;
	    List<ScheduleInfo> callLogs = new ArrayList<ScheduleInfo>();
	    try {
	      String selection = "number=?";
	      cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, 
	          new String[]{"date", "number", "duration", "type", "name", "_id"}, selection, new String[]{number}, "date DESC");
	      SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	      while(cursor.moveToNext()){
	    	  Date date = new Date(cursor.getLong(cursor.getColumnIndex("date")));
	          String num = cursor.getString(cursor.getColumnIndex("number"));
	          int duration = cursor.getInt(cursor.getColumnIndex("duration"));
	          int direct = cursor.getInt(cursor.getColumnIndex("type"));
	          String name = cursor.getString(cursor.getColumnIndex("name"));
	          int id = cursor.getInt(cursor.getColumnIndex("_id"));
	          
	          ScheduleInfo log = new ScheduleInfo();
	          log.setType(id);
	          log.setLocation(num);
	          log.setPriority(duration);
	          log.setTitle(name);
	          log.setCapacity(direct);
	          log.setRemark(dateFormat.format(date));
	          callLogs.add(log);
	      }
	    } catch (Exception e) {
	      Log.e(TAG, "获取通话记录异常", e);
	    } finally {
	      if(cursor != null){
	        try {
	          cursor.close();
	        } catch (Exception e2) {
	        }
	      }
	    }
	    return callLogs;
	  }
	  
	  
	  /**
	   * An empty gid returns the whole cached list; otherwise members are looked up by contact id,
	   * so group members without a phone number are left out.
	   */
	  public static ArrayList<HashMap<String, String>> searchContacts(Context c, String gid) {
	    
	    if (contactList == null || contactsDirty) {
	      loadContacts(c);
	    }
	    
	    if (gid == null || gid.length() == 0) {
	      return loadContacts(c);
	    } else {
	      ArrayList<HashMap<String, String>> group = queryGroupMembers(c, gid);
	      
	      String contact_id = null;
	      
	      ArrayList<HashMap<String, String>> list = 
	        new ArrayList<HashMap<String, String>>();
	      
	      for (HashMap<String, String> g : group) {
	        contact_id = g.get("contact_id");
	        if (contactIdIndex.get(contact_id) != null)
	          list.add(contactIdIndex.get(contact_id));
	      }
	      return list;
	    }
	  }
	  
	  /**
	   * Returns null rather than an empty set for an empty gid; otherwise returns the ids of all
	   * group members, including contacts with no phone number.
	   */
	  public static HashSet<String> findContactIds(Context c, String gid) {
	    
	    if (contactList == null || contactsDirty) {
	      loadContacts(c);
	    }
	    
	    if (gid == null || gid.length() == 0) {
	      return null;
	    } else {
	      ArrayList<HashMap<String, String>> group = queryGroupMembers(c, gid);
	      
	      String contact_id = null;
	      
	      HashSet<String> set = new HashSet<String>();
	      
	      for (HashMap<String, String> g : group) {
	        contact_id = g.get("contact_id");
	        set.add(contact_id);
	      }
	      return set;
	    }
	  }
	  
	  /**
	   * The number must already be in normalized form, because a leading +86, dashes or spaces
	   * make the lookup miss.
	   */
	  public static HashMap<String, String> getContactByNumber(Context c, String number) {
	    if (numberIndex == null || contactsDirty)
	      loadContacts(c);
	    return numberIndex.get(number);
	  }
	  
	  /**
	   * Returns the shared cached map, so changes to it are seen by every cache reader.
	   */
	  public static HashMap<String, String> getContactById(Context c, String cid) {
	    if (contactIdIndex == null || contactsDirty)
	      loadContacts(c);
	    return contactIdIndex.get(cid);
	  }
	  
	  /**
	   * data1 of a group membership row holds the group's row id; with a null or empty group,
	   * every membership row of every group is returned.
	   */
	  public static ArrayList<HashMap<String, String>> queryGroupMembers(Context c, String group) {
	    ContentResolver cr = c.getContentResolver();
	    ArrayList<HashMap<String, String>> members = new ArrayList<HashMap<String, String>>();
	    
	    String[] projection = new String[]{
	     "data1",
	      "contact_id"
	    };
	    
	    String selection = ContactsContract.Data.MIMETYPE 
	      + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";
	    String[] selectionArgs = null;
	    
	    if (group != null && group.length() > 0) {
	      selection += " and data1=?"; 
	      selectionArgs = new String[]{ group };
	    }
	    
	    Cursor cursor = cr.query(
	        ContactsContract.Data.CONTENT_URI,
	        projection,
	        selection,
	        selectionArgs, 
	        null);
	    
	    while (cursor.moveToNext()) {
	      HashMap<String, String> g = new HashMap<String, String>();
	      String gid = cursor.getString(cursor.getColumnIndex("data1"));
	      String cid = cursor.getString(cursor.getColumnIndex("contact_id"));
	      g.put("group_id", gid);
	      g.put("contact_id", cid);
	      members.add(g);
	    }
	    cursor.close();
	    return members;
	  }
}
