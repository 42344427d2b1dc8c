/*
 * Names the keys a conference list entry may carry; fromKey returns the constant whose name
 * matches exactly, otherwise valueOf throws.
 */
package com.brarodex.app.jttxl.util;

enum ConferenceField {
	 Subject,
     ConferenceID,
     isRecordConference,
     organizationID,
     StartTime,
     SubConferenceID,
     ConferenceState,
     Length,
     TimeZone,
     mediaTypes,
     accessNumber,
     factEndTime,
     totalSize;

	public static ConferenceField fromKey(String entryKey) {
        return valueOf(entryKey);
    }
}
