/*
 * Binds each inventory item to a row showing its image, name, description, optional note and
 * price. The row then shows either a read-only quantity, when isOnlyView is 1, or select and
 * quantity controls. The select label and the increase and decrease buttons do not change the item
 * here: they only call SalesInventoryInterface with the row position, leaving the caller to update
 * the list and redraw. Typing in the quantity field is the exception, since it writes the parsed
 * quantity, capped at the item's maximum, directly into the dataList item.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.SalesInventoryDto;
import com.welvoria.helloeze.listener.SalesInventoryInterface;

import java.util.ArrayList;

public class InventoryListAdapter extends ArrayAdapter<SalesInventoryDto> {
    Context context;
    /**
     * Shared by all rows and reassigned on every getView call, so it refers to the row bound last;
     * the listeners below read dataList by position rather than through it.
     */
    ViewHolder holder = null;
    private ArrayList<SalesInventoryDto> dataList;
    private SalesInventoryInterface salesInventoryInterface;
    private int isOnlyView;
    /**
     * Supplies the symbol placed in front of each shown price.
     */
    private CurrencyDto masterCurrencyDto;

    public InventoryListAdapter(Context c, int layoutId, ArrayList<SalesInventoryDto> dataList, CurrencyDto masterCurrencyDto, int isOnlyView, SalesInventoryInterface salesInventoryInterface) {
        super(c, layoutId, dataList);
        this.context = c;
        this.dataList = dataList;
        this.salesInventoryInterface = salesInventoryInterface;
        this.masterCurrencyDto = masterCurrencyDto;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SalesInventoryDto getItem(int position) {
        return super.getItem(position);
    }

    public SalesInventoryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.inventory_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tvNote = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tvSelect = (TextView) convertView.findViewById(R.id.tv_select);

            holder.lnCount = (LinearLayout) convertView.findViewById(R.id.ln_count);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.etQuantity = (EditText) convertView.findViewById(R.id.et_quantity);
            holder.tvAltQuantity = (TextView) convertView.findViewById(R.id.tv_alt_quantity);
            holder.lnIncrease = (LinearLayout) convertView.findViewById(R.id.ln_increase);
            holder.lnDecrease = (LinearLayout) convertView.findViewById(R.id.ln_decrease);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SalesInventoryDto rowItem = dataList.get(position);

        // The old watcher is dropped before any text is set below, so rebinding a recycled row
        // does not feed its new text into the item of the position it showed before.
        if (holder.quantityWatcher != null) {
            holder.etQuantity.removeTextChangedListener(holder.quantityWatcher);
        }

        holder.tvTitle.setText(rowItem.getItemName());
        holder.tvDescription.setText(rowItem.getDescription());

        // String concatenation turns a null unit title into the text "null".
        holder.tvUnit.setText("" + rowItem.getUOMTitle());
        holder.tvAltQuantity.setText(rowItem.getQuantity() + " " + rowItem.getUOMTitle());

        // Notes that are null, empty or only whitespace hide the note view.
        if (rowItem.getNotes() != null && rowItem.getNotes().trim().length() > 0) {
            holder.tvNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText("" + rowItem.getNotes());
        } else {
            holder.tvNote.setVisibility(View.GONE);
        }
        // Only the exact strings "0.00" and "0" hide the price; any other rate, e.g. "12.50", is
        // shown after the currency symbol.
        if (rowItem.getItemRate().equalsIgnoreCase("0.00") || rowItem.getItemRate().equalsIgnoreCase("0")) {
            holder.tvPrice.setVisibility(View.GONE);
        } else {
            holder.tvPrice.setText(masterCurrencyDto.getCurrencySymbol() + " " + rowItem.getItemRate());
            holder.tvPrice.setVisibility(View.VISIBLE);
        }

        if (rowItem.getItemImage() != null && rowItem.getItemImage().trim().length() > 0) {
            Picasso.with(context).load(Uri.parse(rowItem.getItemImage())).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(holder.ivImage);
        } else {
            // With no image path, any pending Picasso load for this recycled view is cancelled
            // first, so a request started for its previous item cannot replace the placeholder.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no_media);
        }

        /**
         * isOnlyView == 1, Just show the already selected item detail.
         * No more changes required
         * */

        if (isOnlyView == 1) {
            // In view-only mode every control is hidden and the quantity appears as plain text
            // followed by the unit title.
            holder.lnIncrease.setVisibility(View.GONE);
            holder.lnDecrease.setVisibility(View.GONE);
            holder.etQuantity.setVisibility(View.GONE);
            holder.tvSelect.setVisibility(View.GONE);
            holder.tvUnit.setVisibility(View.GONE);
            holder.tvAltQuantity.setVisibility(View.VISIBLE);
        } else {
            holder.tvAltQuantity.setVisibility(View.GONE);

            /**
             * If item is not selected, just display the select button
             * */

            if (rowItem.getSelected() == 0) {
                // An unselected item shows only the orange "Select" label, and its counter stays
                // hidden.
                holder.tvSelect.setVisibility(View.VISIBLE);
                holder.tvSelect.setText("Select");
                holder.lnCount.setVisibility(View.GONE);
                holder.tvSelect.setBackgroundColor(context.getResources().getColor(R.color.deep_orange_A700));
            } else {
                /**
                 * If item is already selected by the user
                 * */

                if (rowItem.getMinQuantity() == 1 && rowItem.getMaxQuantity() == 1) {
                    // Items fixed at exactly one unit, with minimum and maximum both 1, need no
                    // counter, so the select view becomes a "Selected" label instead.
                    holder.lnCount.setVisibility(View.GONE);
                    holder.tvSelect.setVisibility(View.VISIBLE);
                    holder.tvSelect.setText("Selected");
                    holder.tvSelect.setBackgroundColor(context.getResources().getColor(R.color.primary));
                } else {
                    holder.lnCount.setVisibility(View.VISIBLE);
                    holder.tvSelect.setVisibility(View.GONE);
                    holder.tvSelect.setBackgroundColor(context.getResources().getColor(R.color.deep_orange_A700));
                }

                holder.tvUnit.setVisibility(View.VISIBLE);

                // The field shows the larger of quantity and minimum, e.g. minimum 2 with quantity
                // 0 shows "2"; the watcher is added afterwards, so this display does not write the
                // minimum into the item.
                if (rowItem.getQuantity() > rowItem.getMinQuantity()) {
                    holder.etQuantity.setText("" + rowItem.getQuantity());
                } else {
                    holder.etQuantity.setText("" + rowItem.getMinQuantity());
                }
            }
        }

        /**
         * Bind quantity change action
         * */

        holder.quantityWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text is parsed and stored, capped at the item's maximum, e.g. maximum
                // 10 with "15" typed stores 10 while the field still shows "15".
                if (s.toString().trim().length() > 0) {
                    if (Integer.parseInt(s.toString()) <= dataList.get(position).getMaxQuantity()) {
                        dataList.get(position).setQuantity(Integer.parseInt(s.toString()));
                    } else {
                        dataList.get(position).setQuantity(dataList.get(position).getMaxQuantity());
                    }
                }
            }
        };
        // Added after every setText in this binding, so text set while binding never reaches the
        // watcher.
        holder.etQuantity.addTextChangedListener(holder.quantityWatcher);

        /**
         * Bind quantity increase action
         * */

        holder.lnIncrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SalesInventoryDto obj = dataList.get(position);
                // Steps up only while below the maximum, passing quantity + 1 to the listener; the
                // item itself is left unchanged here.
                if (obj.getQuantity() < obj.getMaxQuantity()) {
                    int currentQuantity = obj.getQuantity() + 1;
                    salesInventoryInterface.changeItem(position, currentQuantity);
                }
            }
        });

        /**
         * Bind quantity decrease action
         * */

        holder.lnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesInventoryDto obj = dataList.get(position);
                // Above the minimum a click passes quantity - 1; at or below it the item is
                // unselected instead, e.g. minimum 1 with quantity 1 unselects.
                if (obj.getQuantity() > obj.getMinQuantity()) {
                    int currentQuantity = obj.getQuantity() - 1;
                    salesInventoryInterface.changeItem(position, currentQuantity);
                } else {
                    salesInventoryInterface.unSelectItem(position);
                }
            }

        });

        /**
         * Select or unselect item
         * */

        holder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the rowItem captured at bind time: a selected single-unit item is
                // unselected, and any other click asks for the item to be selected.
                if (rowItem.getSelected() == 1 && rowItem.getMinQuantity() == 1 && rowItem.getMaxQuantity() == 1) {
                    salesInventoryInterface.unSelectItem(position);
                } else {
                    salesInventoryInterface.selectItem(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds a row's views plus its current quantity watcher, so the watcher can be removed when
     * the row is rebound.
     */
    private class ViewHolder {
        private LinearLayout lnMain;
        private ImageView ivImage;
        private TextView tvTitle, tvPrice, tvDescription, tvNote, tvSelect;
        private LinearLayout lnCount, lnIncrease, lnDecrease;
        private TextView tvUnit, tvAltQuantity;
        private EditText etQuantity;
        private TextWatcher quantityWatcher;
    }
}
