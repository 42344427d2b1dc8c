package com.brarodex.app.jttxl.activity.backup;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * One phone contact as a vCard 3.0 card. The fields are filled only through the property handlers:
 * loadContact hands each data row of a phone contact to the handler of its vCard property, and
 * readProperty does the same with a line of vCard text. writeTo writes the fields as a card, and
 * saveContact writes them into the phone's contacts as a new contact. Values are kept escaped as
 * in vCard text; PhoneHandler keeps numbers decoded.
 */
public class ContactVCardBuilder {

	/** The vCard parameters of each type code (';' between two); code 0 is a custom label. */
	private static final String[] PHONE_TYPES = { "", "HOME", "CELL", "WORK", "WORK;FAX", "FAX", "PAGER" };
	private static final String[] EMAIL_TYPES = { "", "HOME", "WORK" };
	private static final String[] WORK_TYPES = { "", "", "WORK" };
	/** N's parts in vCard order. */
	private static final String[] NAME_PARTS = { StructuredName.FAMILY_NAME, StructuredName.GIVEN_NAME,
			StructuredName.MIDDLE_NAME, StructuredName.PREFIX, StructuredName.SUFFIX };

	ContactName name;
	String note;
	List<ContactEntry> phones, emails, ims, urls;
	List<String> labels;
	List<OrgEntry> orgs;
	private final HashMap<String, PropertyHandler> handlers = new HashMap<String, PropertyHandler>();

	public ContactVCardBuilder(Context context) {
		PropertyHandler nameHandler = new NameHandler(this);
		handlers.put("N", nameHandler);
		handlers.put("FN", nameHandler);
		handlers.put("NOTE", nameHandler);
		handlers.put("TEL", new PhoneHandler(this));
		handlers.put("EMAIL", new EmailHandler(this));
		handlers.put("IMPP", new ImHandler(this));
		handlers.put("URL", new UrlHandler(this));
		handlers.put("LABEL", new LabelHandler(this));
		PropertyHandler orgHandler = new TitleOrgHandler(this);
		handlers.put("ORG", orgHandler);
		handlers.put("TITLE", orgHandler);
		reset();
	}

	/** Empties the fields for the next card. */
	void reset() {
		name = new ContactName();
		note = null;
		phones = new ArrayList<ContactEntry>();
		emails = new ArrayList<ContactEntry>();
		ims = new ArrayList<ContactEntry>();
		urls = new ArrayList<ContactEntry>();
		labels = new ArrayList<String>();
		orgs = new ArrayList<OrgEntry>();
	}

	/** Fills the fields from the data rows of the phone contact with this id. */
	public void loadContact(String id, ContentResolver resolver, Context context) {
		reset();
		Cursor cursor = resolver.query(Data.CONTENT_URI, null, Data.CONTACT_ID + "=?", new String[] { id }, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String mime = column(cursor, Data.MIMETYPE);
			String value = escape(column(cursor, Data.DATA1));
			int type = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
			// A label counts only with the custom type 0.
			String label = type == 0 ? column(cursor, Data.DATA3) : null;
			boolean primary = cursor.getInt(cursor.getColumnIndex(Data.IS_PRIMARY)) != 0;
			if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
				String n = "";
				for (String part : NAME_PARTS) {
					n += ";" + CommonUtils.nullToEmpty(escape(column(cursor, part)));
				}
				n = n.substring(1);
				// A name given only as a whole stands as the family name.
				if (n.startsWith(";;;")) {
					n = CommonUtils.nullToEmpty(value) + n;
				}
				property("FN", new Vector<String>(), value);
				property("N", new Vector<String>(), n);
			} else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
				property("TEL", params(type, label, primary, PHONE_TYPES), value);
			} else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
				property("EMAIL", params(type, label, primary, EMAIL_TYPES), value);
			} else if (Im.CONTENT_ITEM_TYPE.equals(mime)) {
				Vector<String> params = params(type, label, primary, WORK_TYPES);
				String protocol = column(cursor, Im.PROTOCOL);
				params.add("PROTO=" + (String.valueOf(Im.PROTOCOL_CUSTOM).equals(protocol) ? column(cursor, Im.CUSTOM_PROTOCOL) : protocol));
				property("IMPP", params, value);
			} else if (Website.CONTENT_ITEM_TYPE.equals(mime)) {
				property("URL", params(type == Website.TYPE_WORK ? 2 : type == 0 ? 0 : 1, label, primary, WORK_TYPES), value);
			} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
				property("LABEL", new Vector<String>(), value);
			} else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
				property("ORG", params(type == 0 ? 0 : 1, label, false, WORK_TYPES), value);
				property("TITLE", params(type == 0 ? 0 : 1, label, false, WORK_TYPES), escape(column(cursor, Organization.TITLE)));
			} else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
				property("NOTE", new Vector<String>(), value);
			}
		}
		cursor.close();
	}

	/** Writes the fields as one card, each line ending in "\n" as the app's other cards. */
	public void writeTo(StringBuffer out) throws IOException {
		out.append("BEGIN:VCARD\n").append("VERSION:3.0\n");
		line(out, "N", new Vector<String>(), CommonUtils.nullToEmpty(name.lastName) + ";"
				+ CommonUtils.nullToEmpty(name.firstName) + ";" + CommonUtils.nullToEmpty(name.middleName) + ";;");
		line(out, "FN", new Vector<String>(), name.fullName);
		for (ContactEntry phone : phones) {
			line(out, "TEL", params(phone.type, phone.label, phone.isPrimary, PHONE_TYPES), escape(phone.value));
		}
		for (ContactEntry email : emails) {
			line(out, "EMAIL", params(email.type, email.label, email.isPrimary, EMAIL_TYPES), email.value);
		}
		for (ContactEntry im : ims) {
			Vector<String> params = params(im.type, im.label, im.isPrimary, WORK_TYPES);
			if (im.protocol != null) {
				params.add("PROTO=" + im.protocol);
			}
			line(out, "IMPP", params, im.value);
		}
		for (ContactEntry url : urls) {
			line(out, "URL", params(url.type, url.label, url.isPrimary, WORK_TYPES), url.value);
		}
		for (String label : labels) {
			line(out, "LABEL", new Vector<String>(), label);
		}
		for (OrgEntry org : orgs) {
			line(out, "ORG", params(org.kind, org.type, false, WORK_TYPES), org.organization);
			line(out, "TITLE", params(org.kind, org.type, false, WORK_TYPES), org.title);
		}
		line(out, "NOTE", new Vector<String>(), note);
		out.append("END:VCARD\n");
	}

	/** Hands one line of vCard text ("NAME;PARAM;...:value") to the handler of its property. */
	void readProperty(String line) {
		int colon = line.indexOf(':');
		if (colon > 0) {
			String[] head = StringSplitter.split(line.substring(0, colon), ";");
			property(head[0].toUpperCase(), new Vector<String>(Arrays.asList(head).subList(1, head.length)),
					line.substring(colon + 1));
		}
	}

	/** Writes the fields into the phone's contacts as a new contact. */
	void saveContact(ContentResolver resolver) {
		long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues row = row(raw, StructuredName.CONTENT_ITEM_TYPE, name.fullName);
		row.put(StructuredName.FAMILY_NAME, decodeValue(name.lastName));
		row.put(StructuredName.GIVEN_NAME, decodeValue(name.firstName));
		row.put(StructuredName.MIDDLE_NAME, decodeValue(name.middleName));
		resolver.insert(Data.CONTENT_URI, row);
		for (ContactEntry phone : phones) {
			resolver.insert(Data.CONTENT_URI, row(raw, Phone.CONTENT_ITEM_TYPE, phone, phone.type));
		}
		for (ContactEntry email : emails) {
			resolver.insert(Data.CONTENT_URI, row(raw, Email.CONTENT_ITEM_TYPE, email, email.type));
		}
		for (ContactEntry im : ims) {
			row = row(raw, Im.CONTENT_ITEM_TYPE, im, im.type);
			// PROTO is a protocol code, else the name of a custom protocol.
			if (im.protocol != null && im.protocol.matches("-?\\d+")) {
				row.put(Im.PROTOCOL, im.protocol);
			} else if (im.protocol != null) {
				row.put(Im.PROTOCOL, Im.PROTOCOL_CUSTOM);
				row.put(Im.CUSTOM_PROTOCOL, decodeValue(im.protocol));
			}
			resolver.insert(Data.CONTENT_URI, row);
		}
		for (ContactEntry url : urls) {
			resolver.insert(Data.CONTENT_URI, row(raw, Website.CONTENT_ITEM_TYPE, url, url.type == 2 ? Website.TYPE_WORK : url.type));
		}
		for (String label : labels) {
			resolver.insert(Data.CONTENT_URI, row(raw, StructuredPostal.CONTENT_ITEM_TYPE, label));
		}
		for (OrgEntry org : orgs) {
			row = row(raw, Organization.CONTENT_ITEM_TYPE, org.organization);
			row.put(Organization.TYPE, org.kind);
			row.put(Organization.LABEL, decodeValue(org.type));
			row.put(Organization.TITLE, decodeValue(org.title));
			resolver.insert(Data.CONTENT_URI, row);
		}
		if (note != null) {
			resolver.insert(Data.CONTENT_URI, row(raw, Note.CONTENT_ITEM_TYPE, note));
		}
	}

	/** vCard text unescaped: "\n" is a line break, and a backslash keeps the character after it. */
	String decodeValue(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length()) {
				c = value.charAt(++i);
				if (c == 'n' || c == 'N') {
					c = '\n';
				}
			}
			out.append(c);
		}
		return out.toString();
	}

	private static String escape(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
				.replace("\r\n", "\n").replace("\n", "\\n");
	}

	private static String column(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}

	/** The parameters of a type code, then TYPE=label and PREF. */
	private static Vector<String> params(int type, String label, boolean primary, String[] typeNames) {
		Vector<String> params = new Vector<String>();
		if (type > 0 && type < typeNames.length && typeNames[type].length() > 0) {
			params.addAll(Arrays.asList(typeNames[type].split(";")));
		}
		if (label != null) {
			params.add("TYPE=" + label);
		}
		if (primary) {
			params.add("PREF");
		}
		return params;
	}

	private void property(String name, Vector<String> params, String value) {
		PropertyHandler handler = handlers.get(name);
		if (handler != null && value != null) {
			handler.handle(name, params, value);
		}
	}

	private static void line(StringBuffer out, String name, Vector<String> params, String value) {
		if (value != null) {
			out.append(name);
			for (String param : params) {
				out.append(';').append(param);
			}
			out.append(':').append(value).append('\n');
		}
	}

	private ContentValues row(long rawContactId, String mimeType, String value) {
		ContentValues row = new ContentValues();
		row.put(Data.RAW_CONTACT_ID, rawContactId);
		row.put(Data.MIMETYPE, mimeType);
		row.put(Data.DATA1, decodeValue(value));
		return row;
	}

	private ContentValues row(long rawContactId, String mimeType, ContactEntry entry, int type) {
		ContentValues row = row(rawContactId, mimeType, entry.value);
		row.put(Data.DATA2, type);
		row.put(Data.DATA3, decodeValue(entry.label));
		row.put(Data.IS_PRIMARY, entry.isPrimary ? 1 : 0);
		return row;
	}
}
