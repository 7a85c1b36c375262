// Stand-in for com.baoyz.actionsheet.ActionSheet (not served here).
package com.baoyz.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

/**
 * A list dialog of the other buttons plus a cancel button. A tap on an other button tells
 * onOtherButtonClick with its index, then onDismiss(sheet, false); cancel, back or a tap outside
 * tells onDismiss(sheet, true).
 */
public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * The fragment manager is ignored here and the sheet is a plain AlertDialog, unlike the
     * library's ActionSheet, which is a fragment shown through that manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    private boolean mCancelled = true;

    public static class Builder {

        private final Context mContext;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles = new String[0];
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            final ActionSheet sheet = new ActionSheet();
            AlertDialog alert = new AlertDialog.Builder(mContext)
                    .setItems(mOtherButtonTitles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sheet.mCancelled = false;
                            if (mListener != null) {
                                mListener.onOtherButtonClick(sheet, which);
                            }
                        }
                    })
                    .setNegativeButton(mCancelButtonTitle, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mListener != null) {
                                mListener.onDismiss(sheet, sheet.mCancelled);
                            }
                        }
                    })
                    .create();
            alert.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
            alert.show();
            return sheet;
        }
    }
}
