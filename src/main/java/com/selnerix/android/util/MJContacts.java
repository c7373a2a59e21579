/*
 * Reads phone contacts through the application's ContentResolver and filters or reshapes lists of
 * ContactInfoWithCb. queryContacts filters rows with SQL LIKE and cleans each number with
 * checkPhoneNum, while getContactInfos loads every row unfiltered and sorts the result; fuzzyQuery
 * filters an already loaded list in memory. checkPhoneNum strips spaces and a leading 86 prefix,
 * and gives null for anything else.
 */
package com.selnerix.android.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.selnerix.android.model.reward.ContactInfoWithCb;
import com.selnerix.android.ui.MJApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MJContacts {

	private MJContacts() {
	}

	/**
	 * Holder-class idiom: the instance is created when getInstance first touches
	 * SingletonClassInstance; the class keeps no instance state.
	 */
	public static MJContacts getInstance() {
		return SingletonClassInstance.instance;
	}

	private static class SingletonClassInstance {
		private static final MJContacts instance = new MJContacts();
	}

	public static final String TAG = "MAllContacts";

	/**
	 * A contact is added at most once, because its number is only tested when the name does not
	 * match; the order of contactList is kept.
	 */
	public ArrayList<ContactInfoWithCb> fuzzyQuery(String s,ArrayList<ContactInfoWithCb> contactList){
	    ArrayList<ContactInfoWithCb> list=new ArrayList<ContactInfoWithCb>();
	    // s is matched as literal text, so "+" or "(" in a phone number are plain characters.
	    Pattern pName = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE);
	    for(int i=0;i<contactList.size();i++) {
	        Matcher mName = pName.matcher(contactList.get(i).getName());
	        if(mName.find()) {
	        	list.add(contactList.get(i));
	        }else{
	        	Matcher mNumber=pName.matcher(contactList.get(i).getNumber());
	   	        if(mNumber.find()) {
	   	            list.add(contactList.get(i));
	   	      	}
	        }
	    }
	    return list;
	}

	public ArrayList<ContactInfoWithCb> queryContacts(String number) {
		ArrayList<ContactInfoWithCb> queryList = new ArrayList<ContactInfoWithCb>();
		ContentResolver cResolver = MJApplication.getApplication().getContentResolver();
		// The same %number% pattern fills both placeholders, so a row matches on either the
		// display name or the number.
		Cursor c = cResolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME },
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ? or "
						+ ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?",
						new String[] { "%" + number + "%", "%" + number + "%" }, null );
		if (c != null) {
			try {
				int numIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				int nameIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				while (c.moveToNext()) {
					String num = c.getString(numIndex);
					String name = c.getString(nameIndex);
					// Numbers that fail checkPhoneNum are stored as null, not skipped.
					num = checkPhoneNum(num);
					queryList.add(new ContactInfoWithCb(name, num));
				}
			} finally {
				c.close();
			}
		}
		return queryList;
	}

	/**
	 * Values come out in HashMap iteration order, which is unspecified, and the keys are dropped.
	 */
	public ArrayList<Object> contactConversion(HashMap<String, ContactInfoWithCb> contactData) {
		ArrayList<Object> contactList = new ArrayList<Object>();
		Iterator<Map.Entry<String, ContactInfoWithCb>> iter = contactData.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ContactInfoWithCb> entry = iter.next();
			contactList.add(entry.getValue());
		}
		return contactList;
	}

	public ArrayList<String> getPhoneNumbers(HashMap<String, ContactInfoWithCb> contactData) {
		Iterator<Map.Entry<String, ContactInfoWithCb>> iter = contactData.entrySet().iterator();
		ArrayList<String> requestList =new ArrayList<String>() ;
		while (iter.hasNext()) {
			Map.Entry<String, ContactInfoWithCb> entry = iter.next();
			requestList.add(entry.getKey());
		}
		return requestList;
	}

	public static ArrayList<ContactInfoWithCb> getContactInfos() {
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
		ArrayList<ContactInfoWithCb> Contactlist = new ArrayList<ContactInfoWithCb>();
		ContentResolver resolver = MJApplication.getApplication().getContentResolver();
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,null);
		while (phoneCursor.moveToNext()) {
			String name = phoneCursor.getString(0);
			String number = phoneCursor.getString(1);
			// Here the raw number is kept, without checkPhoneNum.
			ContactInfoWithCb contactInfo = new ContactInfoWithCb(name,
					number, false);
			Contactlist.add(contactInfo);
		}
		Collections.sort(Contactlist);
		phoneCursor.close();
		return Contactlist;
	}


	public static String checkPhoneNum(String number) {
		if (number != null) {
			number = number.replace(" ", "");
			// Example: "+86 138 0013 8000" loses its spaces and matches as +86 plus 1 and ten
			// digits, and the second pass leaves "13800138000"; dashes or a wrong digit count
			// return null.
			Pattern pattern = Pattern.compile("^((\\+{0,1}86){0,1})1[0-9]{10}");
			Matcher matcher = pattern.matcher(number);
			if (matcher.matches()) {
				// Anchored at ^, so replaceAll removes only the one leading prefix, or nothing for
				// a bare 11-digit number.
				pattern = Pattern.compile("^((\\+{0,1}86){0,1})");
				matcher = pattern.matcher(number);
				number = matcher.replaceAll("");
				return number;
			}
		}
		return null;
	}
}
