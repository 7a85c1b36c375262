package com.welvoria.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A Spinner that shows a hint until the user picks an item. The hint is an extra first row in
 * front of the given adapter's items; the item listener and {@link #getItemAtPosition(int)} use
 * the positions of the given adapter, so the hint row is reported as position -1.
 */
public class MaterialSpinner extends AppCompatSpinner {

    private CharSequence hint = "";
    private int hintColor = Color.GRAY;
    private int dropDownHintView = 0;
    private SpinnerAdapter itemAdapter;

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    /**
     * Layout of the hint row in the drop-down list; its android.R.id.text1 TextView gets the hint.
     */
    public void setDripDownHintView(int layoutResId) {
        this.dropDownHintView = layoutResId;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        itemAdapter = adapter;
        super.setAdapter(new HintAdapter());
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /**
     * The item at this position of the given adapter (as reported to the listener); null for the
     * hint (-1).
     */
    @Override
    public Object getItemAtPosition(int position) {
        return (itemAdapter == null || position < 0) ? null : itemAdapter.getItem(position);
    }

    private View hintView(int layoutResId, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(hint);
        textView.setTextColor(hintColor);
        // Marks the view so that it is never handed to the item adapter for reuse.
        view.setTag(this);
        return view;
    }

    /** Puts the hint row in front of the items of the given adapter. */
    private class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter items = itemAdapter;

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            items.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return itemAdapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : itemAdapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : itemAdapter.getItemId(position - 1);
        }

        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_item, parent);
            }
            return itemAdapter.getView(position - 1, reusable(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(dropDownHintView != 0 ? dropDownHintView
                        : android.R.layout.simple_spinner_dropdown_item, parent);
            }
            return itemAdapter.getDropDownView(position - 1, reusable(convertView), parent);
        }

        private View reusable(View convertView) {
            return convertView != null && convertView.getTag() == MaterialSpinner.this ? null : convertView;
        }
    }
}
