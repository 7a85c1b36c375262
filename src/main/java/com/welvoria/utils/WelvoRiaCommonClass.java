/*
 * Static helpers shared across the app. Text is GZIP-compressed, AES/CBC-encrypted with a key that
 * SHA-256 derives from a stored preference value, and Base64-encoded. The reverse path
 * Base64-decodes, decrypts to one char per byte, decompresses and parses the result back into a
 * JSON object. Search text is reduced to bracketed keywords, and those keywords are scored against
 * learned keyword arrays to pick a form entry; learned keywords are kept as JSON in preferences.
 * Other helpers end a session, read media paths, launch another app, draw a view to a bitmap,
 * build a directions URL, and add or remove calendar events. Most methods catch their own
 * exceptions, print them and return a default such as null, an empty string or zero.
 */
package com.welvoria.utils;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.welvoria.MainActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.AutoAttendanceService;
import com.welvoria.messaging.listeners.EmployeeLocationGpsTracker;
import com.welvoria.messaging.model.LearnMessageDto;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

public class WelvoRiaCommonClass
{
	/** noise words removed from search messages before keyword matching */
	public static final String[] noiseWordsArray = {"want","wants","wanted","wanna","this","is","about", "above", "after", "again", "a", "all", "an", "and",
			"am", "as", "at", "aren't", "are", "accordance","be", "because", "been", "before", "being", "below", "between", "both", "but", "by",
			"can't", "can", "cannot", "could", "could'nt", "did", "didn't", "do", "does", "doesn't", "down", "during", "doing", "each", "few",
			"for", "from", "further", "had", "had'nt", "has", "hasn't", "have", "haven't", "having", "he", "he'd", "he'll", "her", "hers",
			"here", "here's", "herself", "him", "himself", "hid", "how's", "i", "i'd", "i'll", "i've", "i'm", "if", "in", "into", "is", "into",
			"is", "is'nt", "it", "it's", "itself", "let's", "me", "more", "most", "must'nt", "my", "myself", "no", "nor", "not", "of", "off",
			"on", "once", "only", "or", "other", "ought", "our", "ours", "ourselves", "out", "over", "own", "shame", "shan't", "shouldn't",
			"she", "she'd", "she's", "should", "so", "some", "such", "than","that","that's", "the", "their", "them", "theirs", "them",
			"themselves", "then", "there", "there's", "these", "they", "they'd", "they'll", "they're", "they've", "this", "those", "through",
			"to", "too", "under", "untill", "up", "very", "was", "wasn't", "we", "we'd", "wee'll", "we're", "we'd", "we've", "were", "weren't",
			"what", "what's", "when", "when's", "where", "where's", "which", "while", "who", "who's", "whom", "why", "why's", "with", "won't",
			"would", "wouldn't", "you", "you'd", "you'll", "you're", "you've", "your", "your's", "yourself", "yourselves"};

	//secret key for encrypt and decrypt message
	public static final String SECRET_KEY = "passwordpasswordpasswordpassword";
	/**
	 * Its 16 UTF-8 bytes form the single CBC IV used by every encrypt and decrypt method here, and
	 * both sides must use the same value or decryption fails.
	 */
	public static final String ENCRYPTION_IV = "1234567891234567";

	/**
	 * Returns the GZIP bytes of the text in the platform default charset, or null if anything
	 * throws, including when text is null.
	 */
	public static byte[] compress(String text)
    {
		byte[] dataByte = null;
        try
        {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(text.length());
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(arrayOutputStream);
            gzipOutputStream.write(text.getBytes());
            // Closing the GZIP stream before toByteArray is what writes the GZIP trailer; reading
            // the buffer earlier would give truncated data.
            gzipOutputStream.close();
            dataByte = arrayOutputStream.toByteArray();
            arrayOutputStream.close();
        }
        catch (Exception e)
        {
			e.printStackTrace();
        }
        return dataByte;
    }

	/**
	 * Expects a String whose chars each stand for one byte, as decryptMsgString produces. It
	 * rebuilds those bytes, gunzips them in 32-byte reads and decodes the whole result with the
	 * platform default charset. It returns an empty string if it fails before the final decode,
	 * including on null input.
	 */
	public static String decompress(String dataByte)
    {
        StringBuilder outStr = new StringBuilder();
        try
        {
            // ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so binary GZIP data survives
            // the String round trip unchanged.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(dataByte.getBytes("ISO-8859-1"));
            GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream, 32);

            byte[] buffer = new byte[32];
            // collect all bytes first so multi-byte characters are not split between chunks
            ByteArrayOutputStream outBytes = new ByteArrayOutputStream();

            int length;
            // read returns -1 at end of stream; each pass copies only the length bytes actually
            // filled, so a final partial chunk is not padded with stale buffer contents.
            while ((length = gzipInputStream.read(buffer)) != -1)
            {
                outBytes.write(buffer, 0, length);
            }
            outStr.append(new String(outBytes.toByteArray()));
            gzipInputStream.close();
            inputStream.close();
        }
        catch (Exception e)
        {
			e.printStackTrace();
        }
        return outStr.toString();
    }

	/*simple AES secret key generator */
	public static SecretKey generateKey(String pwd)
	{
		SecretKeySpec key = null;
		try
		{
			// Uses the raw default-charset bytes of pwd directly as the key, so AES later accepts
			// it only if those bytes number 16, 24 or 32; SecretKeySpec rejects null or empty key
			// bytes, which leaves key null here.
			key = new SecretKeySpec(pwd.getBytes(), "AES");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * generate AES secret key from the SHA-256 hash of a given password
	 * @param input password to generate key from
	 * @return returns newly generated AES secret key
	 */
	public static SecretKey generateCTRKey(String input)
	{
		try
		{
			// SHA-256 always yields 32 bytes, so any password, even an empty one, gives an AES-256
			// key; a null input raises NullPointerException, which these two handlers do not
			// catch.
			byte[] initialKey = MessageDigest.getInstance("SHA-256").digest(input.getBytes("UTF-8"));
			SecretKey key = new SecretKeySpec(initialKey, "AES");
			return key;
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// Reached only when SHA-256 or UTF-8 is unavailable.
		return null;
	}

	/**
	 * encrypt message with AES/CBC from given secret key
	 * @param input data to be encrypted
	 * @param secretKey use below key for encryption
	 * @return returns encrypted data
	 */
	public static byte[] encryptMsg(byte[] input, String secretKey)
	{
		byte[] data = null;

		try
		{
			SecretKey key = generateCTRKey(secretKey);
			// PKCS5 padding rounds the output up to the next multiple of 16 bytes: 20 input bytes
			// give 32, and an exact multiple gains a whole block, so 32 give 48. Any failure, such
			// as a null input or key string, returns null.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ENCRYPTION_IV.getBytes("UTF-8")));
			data = cipher.doFinal(input);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Decrypt message using AES secret key
	 * @param cipherTxt encrypted bytes which need to decrypt
	 * @param password password to get AES secret key
	 * @return return decrypted bytes, one char per byte (ISO-8859-1), as decompress takes them;
	 */
	public static String decryptMsgString(byte[] cipherTxt, String password)
	{
		String data = null;
		try
		{
			SecretKey key = generateCTRKey(password);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ENCRYPTION_IV.getBytes("UTF-8")));
			// Decoding as ISO-8859-1 lets decompress recover the exact GZIP bytes; a wrong key or
			// corrupted data normally fails the padding check and leaves data null.
			data = new String(cipher.doFinal(cipherTxt), "ISO-8859-1");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * decrypt + decompress function
	 * @param context Any context
	 * @param jsonObject encrypted object to decompress and decrypt
	 * @return any message object
	 */
	public static JSONObject decryptDecompress(Context context, JSONObject jsonObject)
	{
		// Stays null when context is null or any step fails.
		JSONObject chatMsgObj = null;
		if (context != null)
		{
			try
			{
				// encryptCompress reads the same "secretKey" preference, so both sides only
				// interoperate while that stored value is unchanged.
				String token = new PreferenceHelper(context).GetValueFromSharedPrefs("secretKey");
				// Reverses encryptCompress step by step: the Base64 text in the "data" field is
				// decoded, decrypted, decompressed and then parsed.
				byte[] valueDecoded = Base64.decode(jsonObject.getString("data"), Base64.DEFAULT);
				String chatMsgObjStr = WelvoRiaCommonClass.decompress(decryptMsgString(valueDecoded, token));

				// If decryption failed, decompress receives null and returns an empty string,
				// which the JSONObject constructor rejects; the catch then leaves the result null.
				chatMsgObj = new JSONObject(chatMsgObjStr);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return chatMsgObj;
	}


	/**
	 * compress and encrypt json object
	 * @param context Any context
	 * @param jsonObject json object to compress and encrypt
	 * @return returns encrypted + compressed json object
	 */
	public static String encryptCompress(Context context, JSONObject jsonObject)
	{
		String encryptedTxt = null;
		try
		{
			String token = new PreferenceHelper(context).GetValueFromSharedPrefs("secretKey");

			byte[] compress = WelvoRiaCommonClass.compress(jsonObject.toString());
			byte[] bytes = WelvoRiaCommonClass.encryptMsg(compress, token);

			Base64.encode(bytes, Base64.DEFAULT);

			// Base64.DEFAULT wraps lines every 76 characters, which the decoder in
			// decryptDecompress accepts. When encryption returns null, encoding throws and the
			// method returns null.
			encryptedTxt = Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return encryptedTxt;
	}



	/**
	 * Decrypt message using AES secret key
	 * @param cipherTxt encrypted bytes which need to decrypt
	 * @param password password to get AES secret key
	 * @return return decrypted String;
	 */
	public static String decryptMsg(byte[] cipherTxt, String password)
	{
		String data = null;
		try
		{
			SecretKey key = generateCTRKey(password);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ENCRYPTION_IV.getBytes("UTF-8")));
			// Same decryption as decryptMsgString, but the plaintext is decoded with the platform
			// default charset, so it suits plain text rather than GZIP bytes.
			data = new String(cipher.doFinal(cipherTxt));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * Ends the local session in a fixed order. It cancels notifications, resets preferences and
	 * the user object, drops the message tables, stops both tracking services, shows a toast and
	 * restarts MainActivity. An exception at any step skips every later step.
	 */
	public static void logoutSession(Context context)
	{
		try
		{
			NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancelAll();

			PreferenceHelper mPrefs = new PreferenceHelper(context);


			{
				mPrefs.SaveValueToSharedPrefs("Token", "");
				mPrefs.SaveValueToSharedPrefs("FirstName", "");
				mPrefs.SaveValueToSharedPrefs("IDTypeID", "1");
				mPrefs.SaveBooleanValueToSharedPrefs("GroupsLoaded", false);
				mPrefs.clear();
				EZEOneManagerApplication.userDetailsObj = null;
				// Written after clear() so that this flag survives the reset and is present for
				// the next start.
				mPrefs.SaveBooleanValueToSharedPrefs("showLogIn", true);

				MessageDbHelper db = new MessageDbHelper(context);
				db.dropTables();
			}

			//Location Service should stop here.
			Intent intent1 = new Intent(context, AutoAttendanceService.class);
			context.stopService(intent1);

			Intent intent2 = new Intent(context, EmployeeLocationGpsTracker.class);
			context.stopService(intent2);

			Toast.makeText(context, "Session expired, because you Signed on another device.", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(context, MainActivity.class);
			// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
			// removes any activities above an existing MainActivity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the DATA column for the content URI. It returns null when the resolver gives no
	 * cursor, an empty string when the query or read throws, and otherwise the column value, which
	 * may itself be null.
	 */
	public static String getPathFromUri(Context context, Uri contentUri)
	{
		String filePath = "";

		try
		{
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			Cursor cursor = context.getContentResolver().query(contentUri,filePathColumn, null, null, null);
			if (cursor == null)
			{
				return null;
			}
			try
			{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// On an empty cursor moveToFirst fails and getString throws, and the outer catch
				// turns that into an empty-string result.
				cursor.moveToFirst();
				filePath = cursor.getString(column_index);
			}
			finally
			{
				// The finally block closes the cursor even when reading the column throws.
				cursor.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return filePath;
	}


	/**
	 * Launches another installed app by package name and passes the host flag, meeting number and
	 * group id as extras. If that app is absent, it opens the store page through the market
	 * scheme, falling back to the web store URL when nothing handles market links.
	 */
	public static void openTwilioVideoMainActivity(Context context, String meetingNo, int isHost, String candidateGroupId)
	{
		try
		{
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.whatmatedialer");
			if (intent != null)
			{
				// We found the activity now start the activity
				intent.putExtra("isHost", isHost);
				intent.putExtra("meetingNo", meetingNo);
				intent.putExtra("candidateGroupId", candidateGroupId);
				context.startActivity(intent);
			}
			else
			{
				// Bring user to the market to install the app
				try
				{
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.whatmatedialer")));
				}
				catch (ActivityNotFoundException anfe)
				{
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.whatmatedialer")));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/** fixed list of colour codes */
	public static ArrayList<String> getRandomColorList()
	{
		// Returns the same twelve hex strings in the same order on every call; nothing is
		// shuffled.
		ArrayList<String> randomColors = null;
		try
		{
			randomColors = new ArrayList<>();
			randomColors.add("#ff0000");
			randomColors.add("#ff4500");
			randomColors.add("#00008b");
			randomColors.add("#ff00ff");
			randomColors.add("#006400");

			randomColors.add("#ff0000");
			randomColors.add("#ff4500");
			randomColors.add("#00008b");
			randomColors.add("#ff00ff");
			randomColors.add("#006400");
			randomColors.add("#009999");
			randomColors.add("#0099cc");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return randomColors;
	}


	public static ArrayList<String> getSearchKeyWordList(String searchMsg)
	{
		ArrayList<String> keywordList = new ArrayList<>();
		try
		{
			ArrayList<String> noiseWordsList = new ArrayList<>();

			Collections.addAll(noiseWordsList, noiseWordsArray);

			ArrayList<String> searchMsgList = new ArrayList<>();
			String[] words = searchMsg.split(" ");
			for (int i = 0; i < words.length; i++)
			{
				if (words[i].length() > 1 && !noiseWordsList.contains(words[i].toLowerCase(Locale.ENGLISH)))
					searchMsgList.add(words[i]);
			}

			searchMsgList.removeAll(noiseWordsList);

			for (String keyword : searchMsgList)
				keywordList.add("<" + keyword + ">");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return keywordList;
	}

	/**
	 * Scores each learned entry by how many search keywords its keyword array contains, ignoring
	 * case. Each scored copy keeps only the form id, the count and the search keywords it did not
	 * match. The best copy is picked by the DTO's own compareTo through Collections.max. Returns
	 * null when no entry matches any keyword or an error occurs.
	 */
	public static LearnMessageDto getFormIdFromKeywordList(ArrayList<String> arrayList, ArrayList<LearnMessageDto> arrayDto)
	{
		boolean isFormIdFound = false;
		LearnMessageDto obj = null;
		try
		{
			ArrayList<LearnMessageDto> arrayDtoTemp = new ArrayList<>();
			for (LearnMessageDto learnMessage : arrayDto)
			{
				LearnMessageDto match = new LearnMessageDto();
				match.setFormId(learnMessage.getFormId());

				JSONArray keywordArray = learnMessage.getKeywordArray();
				int count = 0;

				ArrayList<String> keywordList = new ArrayList<>();
				for (String arrayKey : arrayList)
				{
					boolean isKeyWordFound = false;

					// The break stops at the first match, so one search keyword adds at most 1 per
					// entry, but a search keyword that is repeated counts again each time.
					for (int i = 0; i < keywordArray.length(); i++)
					{
						String keyword = keywordArray.getString(i);

						if (arrayKey.equalsIgnoreCase(keyword))
						{
							isKeyWordFound = true;
							count++;
							break;
						}
					}

					if (!isKeyWordFound)
						keywordList.add(arrayKey);
				}

				// Entries with no matches are left out, so a non-empty candidate list holds only
				// counts of 1 or more.
				if (count > 0)
				{
					match.setCount(count);
					arrayDtoTemp.add(match);
					match.setKeywordList(keywordList);
				}
			}

			if (!arrayDtoTemp.isEmpty())
			{
				obj = Collections.max(arrayDtoTemp);

				int maxValue = obj.getCount();
				if (maxValue > 0)
					isFormIdFound = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (isFormIdFound)
			return obj;

		return null;
	}

	/**
	 * Renders the view into a fixed 576x288 ARGB_8888 bitmap of 663,552 bytes, whatever the view's
	 * own size. The background, or plain white when there is none, is drawn first and the view on
	 * top; content beyond the fixed size is cut off.
	 */
	public static Bitmap getBitmapFromView(View v)
	{
		Bitmap bitmap = null;
		try
		{
			int w = 576, h = 288;
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			Drawable drawable = v.getBackground();
			if (drawable != null)
				drawable.draw(c);
			else
				c.drawColor(Color.WHITE);

			v.draw(c);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Under the preference key formed by oldFormId as text, stores a JSON array of objects holding
	 * formId and keywordList. Example: stored [{"formId":7,"keywordList":["<a>"]}] with newFormId
	 * 7 and ["<b>"] becomes keywordList ["<a>","<b>"]; with newFormId 9, a second object is
	 * appended instead. Keywords are appended as given, without removing duplicates.
	 */
	public static void addLearnMessageToList(Context context, int oldFormId, JSONArray newKeywordList, int newFormId)
	{
		try
		{
			PreferenceHelper mPrefs = new PreferenceHelper(context);
			String existingKeywordListStr = mPrefs.GetValueFromSharedPrefs(oldFormId + "");
			// A missing or blank stored value is treated as an empty array, so the first call
			// creates the list.
			if (existingKeywordListStr == null || existingKeywordListStr.trim().length() == 0)
				existingKeywordListStr = "[]";
			JSONArray existingKeywordList = new JSONArray(existingKeywordListStr);

			boolean isFormIdAlreadyExisted = false;
			for (int i = 0; i < existingKeywordList.length(); i++)
			{
				JSONObject objTmp = existingKeywordList.getJSONObject(i);

				int formId = objTmp.getInt("formId");
				JSONArray keywordList = objTmp.getJSONArray("keywordList");

				if (formId == newFormId)
				{
					for (int j = 0; j < newKeywordList.length(); j++)
						keywordList.put(newKeywordList.getString(j));

					objTmp.put("keywordList", keywordList);
					existingKeywordList.put(i, objTmp);

					isFormIdAlreadyExisted = true;
					mPrefs.SaveValueToSharedPrefs(oldFormId + "", existingKeywordList.toString());
					break;
				}
			}

			if (!isFormIdAlreadyExisted)
			{
				JSONObject obj = new JSONObject();
				obj.put("formId", newFormId);
				obj.put("keywordList", newKeywordList);
				existingKeywordList.put(obj);

				mPrefs.SaveValueToSharedPrefs(oldFormId + "", existingKeywordList.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Inserts an event into calendar id 1 that starts at startDate in epoch milliseconds and lasts
	 * eventDuration minutes. When isAlarm is set, it adds a reminder timeBeforeEvent minutes
	 * ahead. Returns the new event id, or 0 if the insert fails, for instance without calendar
	 * write permission.
	 */
	public static long pushEventToCalender(Context context, String eventTitle, String description, String eventLocation, long startDate, int timeBeforeEvent, int eventDuration, boolean isAlarm)
	{
		long reminderEventID = 0;
		try
		{
			ContentValues event = new ContentValues();
			event.put(CalendarContract.Events.CALENDAR_ID, 1);
			event.put(CalendarContract.Events.TITLE, eventTitle);
			event.put(CalendarContract.Events.DESCRIPTION, description);
			event.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);

			long startTime = startDate;
			// The product is computed in int before widening: 90 minutes adds 5,400,000 ms, and
			// only durations up to 35791 minutes fit before the value wraps.
			long endTime = startTime + (1000 * 60 * eventDuration);

			event.put(CalendarContract.Events.DTSTART, startTime);
			event.put(CalendarContract.Events.DTEND, endTime);
			// Status 1 is CalendarContract's confirmed status.
			event.put(CalendarContract.Events.STATUS, 1);
			event.put(CalendarContract.Events.HAS_ALARM, 1);
			event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

			Uri url = Uri.parse("content://com.android.calendar/events");
			ContentResolver cr = context.getContentResolver();
			Uri insert = cr.insert(url, event);
			// The new row id is the last path segment of the returned URI; a null insert result
			// throws here and the method returns 0.
			reminderEventID = Long.parseLong(insert.getLastPathSegment());

			if (isAlarm)
			{
				ContentValues reminder = new ContentValues();
				reminder.put(CalendarContract.Reminders.EVENT_ID, reminderEventID);
				reminder.put(CalendarContract.Reminders.MINUTES, timeBeforeEvent);
				// Method 1 is CalendarContract's alert reminder method.
				reminder.put(CalendarContract.Reminders.METHOD, 1);
				context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminder);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return reminderEventID;
	}

	/**
	 * Only builds a driving-mode Directions API request URL from the two coordinate pairs and the
	 * API key stored in preferences; no request is sent. Coordinates are inserted as given,
	 * without URL encoding. Returns an empty string if building fails.
	 */
	public static String getDistanceAndTime(Context context, String fromLatitude, String fromLongitude, String toLatitude, String toLongitude)
	{
		String url = "";
		try
		{
			String DISTANCE_API_KEY = new PreferenceHelper(context).GetValueFromSharedPrefs("DISTANCE_API_KEY");

			String str_origin = "origin=" + fromLatitude + "," + fromLongitude;
			// Destination of route
			String str_dest = "destination=" + toLatitude + "," + toLongitude;
			// Sensor disabled
			String sensor = "sensor=false";
			// Travelling Mode
			String mode = "mode=driving";
			// Building the parameters to the web service
			String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode;
			// Output format
			String output = "json";
			// Building the url to the web service
			url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=" + DISTANCE_API_KEY;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return url;
	}



	/**
	 * Deletes the calendar event with the given id, such as the one pushEventToCalender returned;
	 * failures, including a missing permission, are printed and otherwise ignored.
	 */
	public static void removeEvent(Context context,long eventID)
	{
		try
		{
			Uri deleteUri = null;
			deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
			context.getContentResolver().delete(deleteUri, null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
