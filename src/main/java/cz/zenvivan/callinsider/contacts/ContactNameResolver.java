/*
 * Looks up phone numbers in the device contacts through the PhoneLookup filter URI. findContact
 * returns the first match's name and photo URI as a Contact, while hasContact only reports whether
 * any row matched. Both run the query on the calling thread and report query failures to
 * Crashlytics instead of throwing them.
 */
package cz.zenvivan.callinsider.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;

import androidx.loader.content.CursorLoader;

import com.crashlytics.android.Crashlytics;

import cz.zenvivan.callinsider.domain.model.Contact;
import cz.zenvivan.callinsider.support.ui.DateKt;

public final class ContactNameResolver {
	private final Context context;

	public ContactNameResolver(final Context context) {
		this.context = context;
	}

	public final Contact findContact(final String numberValue) {
		Uri URI;
		String[] PROJECTION;
		String name;
		String picUri;

		// An empty number skips the query and returns null, which is the same result as no match.
		if (numberValue.length() == 0) {
			return null;
		}

		try {
			if (this.context != null) {
				URI = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(numberValue));
				PROJECTION = new String[] {ContactsContract.PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_URI
				};
				// loadInBackground runs the query on the current thread and blocks until it
				// returns.
				Cursor cursor = new CursorLoader(context, URI, PROJECTION, null, null, null).loadInBackground();

				if (cursor != null) {
					// Only the first matching row is read, since on a fresh cursor moveToNext
					// lands on it. The cursor is closed on both branches before returning.
					if (cursor.moveToNext()) {
						// without a display name the number itself is used as the name
						name = cursor.isNull(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME)) ? numberValue : cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
						// A missing photo leaves picUri null, so a contact without a photo yields
						// Contact(name, null).
						picUri = cursor.isNull(cursor.getColumnIndex(PhoneLookup.PHOTO_URI)) ? null : cursor.getString(cursor.getColumnIndex(PhoneLookup.PHOTO_URI));
						cursor.close();
						return new Contact(name, picUri);
					} else {
						cursor.close();
					}
				}

				return null;
			}
		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}

		return null;
	}

	public final boolean hasContact(final String numberValue) {
		boolean result = false;
		Uri URI;
		String[] PROJECTION;
		// Numbers flagged by isPlaceholderValue return false without a query.
		if (DateKt.isPlaceholderValue(numberValue)) {
			return false;
		}

		try {
			if (context != null) {
				URI = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(numberValue));
				PROJECTION = new String[] {ContactsContract.PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME};
				Cursor cursor = new CursorLoader(context, URI, PROJECTION, null, null, null).loadInBackground();

				if (cursor != null) {
					// The result is read before close. A null cursor, a query error or a null
					// context all end at false.
					boolean found = cursor.moveToFirst();
					cursor.close();
					if (found) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}
		return result;
	}
}
