/*
 * Holds integer codes for screens, item categories and languages, and maps vault item types to
 * drawables. Several codes share a value: COMPANY, INBOX and TEXT are all 1, and EVENT, CHAT and
 * NUMBER are all 2. A code therefore only has meaning alongside the field it is compared with.
 */
package com.welvoria.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welvoria.R;

public class WelvoRiaConstant
{
	public static final int HOME = 0;
	public static final int INBOX = 1;
	public static final int CHAT = 2;
	public static final int PROFILE = 3;

	public static final int POLICE = 8;
	public static final int HOSPITAL = 9;
	public static final int GUEST = 7;
	public static final int COMPANY = 1;
	public static final int EVENT = 2;
	public static final int NUMBER = 2;
	public static final int URL = 4;
	public static final int HOTEL = 4;
	public static final int EVENTS = 4;
	public static final int DATE_TIME = 3;
	public static final int TALLINT = 10;
	public static final int POS = 5;

	public static final int RESTAURANT = 3;
	public static final int TEXT = 1;
	public static final int DOC_WITH_ID = 5;
	public static final int INVOICE = 8;
	public static final int SALES = 5;
	public static final int WARRANTY = 9;
	public static final int EXPENSE = 10;
	public static final int HELP = 6;

	//Dynamic language choose
	public static final String KEY_LANGUAGE = "LANG";
	public static final String KEY_LANGUAGE_ID = "languageId";
	/**
	 * The only non-final field, starting at 1, the same value as LANGUAGE_TYPE_ENGLISH; any code
	 * can reassign it at run time.
	 */
	public static int LANGUAGE_ID = 1;
	public static final int LANGUAGE_TYPE_ENGLISH = 1;
	public static final int LANGUAGE_TYPE_THAI = 2;
	public static final int LANGUAGE_TYPE_ARABIC = 3;
	public static final int LANGUAGE_TYPE_HINDI = 4;
	public static final int LANGUAGE_TYPE_KANNADA = 5;

	public static final int DOC_WITH_TITLE = 6;
	public static final int DOC_ONLY =7;

	/**
	 * Switches on the raw int, so any code with the same value selects the same image. A value
	 * with no case, such as 0 or 11, returns null, which callers must handle.
	 */
	public static Drawable getVaultItemImageDrawable(Context context, int taskType)
	{
		Drawable drawable = null;
		switch (taskType)
		{
			// Several types share an image: TEXT and DOC_WITH_TITLE, DATE_TIME and DOC_ONLY, and
			// NUMBER and INVOICE.
			case WelvoRiaConstant.TEXT:
				drawable = context.getResources().getDrawable(R.drawable.v_doc_title);
				break;

			case WelvoRiaConstant.NUMBER:
				drawable = context.getResources().getDrawable(R.drawable.v_invoice);
				break;

			case WelvoRiaConstant.DATE_TIME:
				drawable = context.getResources().getDrawable(R.drawable.v_document);
				break;

			case WelvoRiaConstant.URL:
				drawable = context.getResources().getDrawable(R.drawable.v_url);
				break;

			case WelvoRiaConstant.DOC_WITH_ID:
				drawable = context.getResources().getDrawable(R.drawable.v_doc_id);
				break;

			case WelvoRiaConstant.DOC_WITH_TITLE:
				drawable = context.getResources().getDrawable(R.drawable.v_doc_title);
				break;

			case WelvoRiaConstant.DOC_ONLY:
				drawable = context.getResources().getDrawable(R.drawable.v_document);
				break;

			case WelvoRiaConstant.WARRANTY:
				drawable = context.getResources().getDrawable(R.drawable.v_warranty);
				break;

			case WelvoRiaConstant.INVOICE:
				drawable = context.getResources().getDrawable(R.drawable.v_invoice);
				break;

			case WelvoRiaConstant.EXPENSE:
				drawable = context.getResources().getDrawable(R.drawable.v_expense);
				break;
		}
		return drawable;
	}
}
