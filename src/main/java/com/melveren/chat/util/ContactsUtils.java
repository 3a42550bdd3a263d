/*
 * Reads the device contacts through ContentResolver queries on ContactsContract and turns them
 * into small plain objects and string lists; the queries need the contacts read permission.
 * findContactById builds a ContactLite from three lookups in this class: the display name, the
 * phone and email references, and the photo. contactIdByPhoneNumber goes the other way, from a
 * number to a contact id. getContactsWithExistingPhone lists named contacts that have numbers.
 * getPhones collects every stored number and normalizes it to international form using a
 * caller-supplied calling code. No state is kept between calls.
 */
package com.melveren.chat.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class ContactsUtils {

    private static final String CONTACT_ID = ContactsContract.Contacts._ID;
    private static final String NAME = ContactsContract.Contacts.DISPLAY_NAME;
    private static final String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
    private static final String PHONE_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    private static final String PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

    /**
     * One way to reach a contact. code is PHONE or MAIL; type is the label "HOME", "MOBILE",
     * "WORK", "OTHER" or "EMAIL" set by getContactReferencesById; value is the number or address
     * as stored.
     */
    public static class ContactReference {
        public static final int PHONE = 0;
        public static final int MAIL = 1;

        public int code;
        public String type;
        public String value;

        public ContactReference(int code, String type, String value) {
            this.code = code;
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Small contact snapshot. getContactsWithExistingPhone fills only uid and name, and
     * findContactById leaves phone and photo null when nothing is found.
     */
    public static class ContactLite {
        public int uid;
        public String name;
        public String phone;
        public Bitmap photo;

        public ContactLite() {

        }

        public ContactLite(int uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }

    /**
     * The id is parsed as a long, so a non-numeric id throws NumberFormatException, which is not
     * caught here. A contact without a photo gives a null stream, and so a null bitmap; a stream
     * BitmapFactory cannot decode also gives null.
     */
    public static Bitmap retrieveContactPhoto(Context context, String contactUid) {

        ContentResolver contentResolver = context.getContentResolver();
        Bitmap contactPhoto = null;

        try {
            InputStream photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    contentResolver,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactUid)));
            if (photoDataStream != null) {
                contactPhoto = BitmapFactory.decodeStream(photoDataStream);
                photoDataStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return contactPhoto;
    }

    public static String retrieveNames(Context context, String contactUid) {

        ContentResolver contentResolver = context.getContentResolver();

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = new String[] { NAME };

        String selection = CONTACT_ID + " = ?";
        String[] selectionArgs = new String[] {String.valueOf(contactUid)};
        String sortOrder = null;

        Cursor namesCursor = contentResolver
                .query(uri, projection, selection, selectionArgs, sortOrder);

        try {
            // Reads the name column of the first row; selecting on the contact _ID matches at most
            // one contact.
            namesCursor.moveToFirst();

            int nameFieldColumnIndex = namesCursor.getColumnIndex(NAME);
            return namesCursor.getString(nameFieldColumnIndex);
        } finally {
            namesCursor.close();
        }
    }

    public static final ContactLite findContactById(Context context, String id) {

        // Integer.valueOf throws on a non-numeric id before any query runs.
        ContactLite contactLite = new ContactLite();

        // UID
        contactLite.uid = Integer.valueOf(id);

        // Name
        contactLite.name = retrieveNames(context, id);

        // Phone
        List<ContactReference> contactReferenceList = getContactReferencesById(context, id);
        // Keeps the last MOBILE reference. References MOBILE "111", WORK "222", MOBILE "333" give
        // phone "333". A contact with only home, work or other numbers keeps a null phone.
        if (!contactReferenceList.isEmpty()) {
            for (ContactReference contactReference : contactReferenceList) {
                if (contactReference.type.equals("MOBILE"))
                    contactLite.phone = contactReference.value;
            }
        }

        // Photo
        contactLite.photo = retrieveContactPhoto(context, id);

        return contactLite;
    }

    public static final String contactIdByPhoneNumber(Context context, String phoneNumber) {
        Cursor c = null;
        String contactId = null;
        // A null or empty number skips the lookup and returns null.
        if ((phoneNumber != null) && (phoneNumber.length() > 0)) {
            // Uri.encode escapes the number so characters such as '+' or '#' stay inside the
            // single path segment of the lookup filter URI.
            Uri phoneLookupUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            c = context.getContentResolver().query(
                    phoneLookupUri,
                    new String[]{ContactsContract.PhoneLookup._ID},
                    null,
                    null,
                    null);

            if (c != null) {
                // Each row overwrites contactId, so when several contacts share the number, the
                // last row's id is returned.
                while (c.moveToNext()) {
                    contactId = c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
                c.close();
            }
        }

        return contactId;
    }

    public static List<ContactReference> getContactReferencesById(Context context, String id) {

        List<ContactReference> result = new ArrayList<ContactReference>();

        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts._ID + "= ?", new String[]{id}, null);

        // Phone rows are read only when the contact row exists, but email rows are queried by id
        // either way.
        if (cursor.moveToFirst()) {

            // Tracks numbers already added so each number appears once whatever its type, and the
            // first type seen wins. A number stored as MOBILE and again as WORK yields only the
            // MOBILE reference.
            WeakHashMap<String, Boolean> handler = new WeakHashMap<>();
            Cursor phone = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{id}, null);
            while (phone.moveToNext()) {
                String phoneNumValue = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                int type = phone
                        .getInt(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                // Any type other than home, mobile or work, including custom labels, is labelled
                // "OTHER".
                switch (type) {
                    case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                        if (!handler.containsKey(phoneNumValue)) {
                            result.add(new ContactReference(ContactReference.PHONE, "HOME", phoneNumValue));
                            handler.put(phoneNumValue, true);
                        }

                        break;

                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                        if (!handler.containsKey(phoneNumValue)) {
                            result.add(new ContactReference(ContactReference.PHONE, "MOBILE", phoneNumValue));
                            handler.put(phoneNumValue, true);
                        }
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                        if (!handler.containsKey(phoneNumValue)) {
                            result.add(new ContactReference(ContactReference.PHONE, "WORK", phoneNumValue));
                            handler.put(phoneNumValue, true);
                        }
                        break;
                    default:
                        if (!handler.containsKey(phoneNumValue)) {
                            result.add(new ContactReference(ContactReference.PHONE, "OTHER", phoneNumValue));
                            handler.put(phoneNumValue, true);
                        }
                }
            }
            phone.close();
        }
        cursor.close();
        // get email id
        Cursor emailCursor = cr.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{id}, null);
        // Emails are not deduplicated, and every address gets the "EMAIL" label whatever its
        // stored type.
        while (emailCursor.moveToNext()) {
            String emailValue = emailCursor
                    .getString(emailCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            result.add(new ContactReference(ContactReference.MAIL, "EMAIL", emailValue));
        }
        emailCursor.close();

        return result;
    }

    public static List<ContactLite> getContactsWithExistingPhone(Context context, String searchFor) {

        List<ContactLite> contactList = new ArrayList<>();

        String selection = HAS_PHONE_NUMBER + " > 0 ";

        String[] selectionArgs = null;

        // The search text is bound as a selection argument rather than spliced into the SQL. It is
        // wrapped in % for a substring match, and any % or _ inside it still acts as a LIKE
        // wildcard.
        if (!TextUtils.isEmpty(searchFor)) {
            selection += " AND " + NAME + " LIKE ?";
            selectionArgs = new String[] { "%" + searchFor + "%" };
        }

        String sortOrder = NAME + " ASC";

        Cursor cursor;

        cursor = context.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        sortOrder);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int contact_id = cursor.getInt(cursor.getColumnIndex(CONTACT_ID));
                    String name = cursor.getString(cursor.getColumnIndex(NAME));
                    // Rows with a null or empty display name are skipped, so the list can be empty
                    // even when rows matched.
                    if (!TextUtils.isEmpty(name)) {
                        ContactLite contactLite = new ContactLite(contact_id, name);
                        contactList.add(contactLite);
                    }

                }
                cursor.close();
                return contactList;
            }
            cursor.close();
        }

        // Returns null, not an empty list, when no cursor comes back or no rows match.
        return null;

    }

    public static ArrayList<String> getPhones(Context context, String countryCallingCodeField) {

        ContentResolver cr = context.getContentResolver();

        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{PHONE_NUMBER, PHONE_CONTACT_ID}, null, null, null);
        if (pCur != null) {
            if (pCur.getCount() > 0) {

                // Maps each contact id to its normalized numbers; filled in step one and read in
                // step two.
                HashMap<Integer, ArrayList<String>> phones = new HashMap<>();

                while (pCur.moveToNext()) {

                    Integer contactId = pCur.getInt(pCur.getColumnIndex(PHONE_CONTACT_ID));

                    // Make a list of the phone numbers linked to this contact
                    ArrayList<String> phoneNumbers = new ArrayList<>();

                    // Reuses the contact's existing list so numbers build up across its rows; the
                    // put below stores the same list again.
                    if (phones.containsKey(contactId)) {
                        phoneNumbers = phones.get(contactId);
                    }

                    String phoneNumber = pCur.getString(pCur.getColumnIndex(PHONE_NUMBER));
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    // Strips a fixed list of single characters, after the spaces removed above.
                    // Other punctuation such as dashes or brackets stays in the number.
                    phoneNumber = phoneNumber.replaceAll("[\\uD83D\\uFFFD\\uFE0F\\u203C\\u3010\\u3011\\u300A\\u166D\\u200C\\u202A\\u202C\\u2049\\u20E3\\u300B\\u300C\\u3030\\u065F\\u0099\\u0F3A\\u0F3B\\uF610\\uFFFC]", "");

                    // The length test runs after stripping, so it also keeps the charAt(0) below
                    // from seeing an empty string.
                    if (phoneNumber.startsWith("*") || phoneNumber.startsWith("#") || phoneNumber.length() < 4) // Ignoring invalid phone numbers.
                        continue;

                    // Replace the international number prefix "00" with "+"
                    if (phoneNumber.startsWith("00"))
                        phoneNumber = "+" + phoneNumber.substring(2);

                    // Ensure that all phone numbers are in the international notation
                    if (phoneNumber.charAt(0) != '+')
                        phoneNumber = countryCallingCodeField + phoneNumber;

                    // "0039 333 1234567" loses its spaces to become "00393331234567", then
                    // "+393331234567". "333 1234567" with calling code "+39" also becomes
                    // "+393331234567". The calling code is prepended exactly as given, so the
                    // result starts with '+' only if the code does.
                    phoneNumbers.add(phoneNumber);
                    phones.put(contactId, phoneNumbers);

                }

                // Step 2: Get all those with a phone number

                Cursor pContactsCur =
                        cr.query(ContactsContract.Contacts.CONTENT_URI, new String[]{CONTACT_ID, HAS_PHONE_NUMBER},
                                HAS_PHONE_NUMBER + " > 0", null, null);

                if (pContactsCur != null) {

                    if (pContactsCur.getCount() > 0) {

                        // Joins the numbers of every contact returned here into one list, in
                        // contact order, keeping duplicates within and across contacts. Contacts
                        // whose numbers were all skipped add nothing.
                        ArrayList<String> arrayPhones = new ArrayList<>();

                        while (pContactsCur.moveToNext()) {

                            // The id goes from int to String and back to Integer to match the
                            // map's keys.
                            String contactId = pContactsCur.getInt(pContactsCur.getColumnIndex(CONTACT_ID)) + "";

                            if (phones.containsKey(Integer.valueOf(contactId))) {
                                arrayPhones.addAll(phones.get(Integer.valueOf(contactId)));
                            }

                        }

                        pContactsCur.close();
                        pCur.close();
                        return arrayPhones;
                    }

                    pContactsCur.close();

                }

            }
            pCur.close();
        }
        // Returns null when either cursor is missing or empty, such as on a device with no stored
        // numbers.
        return null;
    }
}
