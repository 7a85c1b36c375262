/*
 * Shows contacts with a name, optional job title and description, a checkbox and an overflow menu,
 * and lets the user search them by first name. A search swaps only the shown list. Every tap is
 * translated to the contact's index in the full list before it reaches ContactListInterface. The
 * flag decides whether row and checkbox taps go to selectItem or to setList, and the popup menu
 * sends edit and call requests.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.listener.ContactListInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ContactListAdapter extends ArrayAdapter<ManpowerContactDto> implements Filterable {

    private ArrayList<ManpowerContactDto> selectedContactList;
    /**
     * The rows currently shown; replaced by each published filter result.
     */
    private ArrayList<ManpowerContactDto> dataList;
    /**
     * The full list that searches scan and that indexOf resolves taps against. It keeps the
     * constructor reference.
     */
    private ArrayList<ManpowerContactDto> originalList;
    Context context;
    private ContactListInterface contactListInterface;

    ViewHolder holder = null;
    /**
     * 0 routes row and checkbox taps to selectItem and 1 routes them to setList; any other value
     * makes those taps do nothing.
     */
    private int flag;

    public ContactListAdapter(Context context, int resource, ArrayList<ManpowerContactDto> dataList, int flag, ContactListInterface contactListInterface) {
        super(context, resource, dataList);

        this.context = context;
        this.dataList = dataList;
        this.originalList = dataList;
        // This reference is never replaced by filtering, so setList receives the full list
        // together with the row's index in it.
        this.selectedContactList = dataList;
        this.contactListInterface = contactListInterface;
        this.flag = flag;

    }

    @Override
    public int getCount() {
        // Counts the filtered rows, so the list view shows only the matches.
        return dataList.size();
    }

    @Override
    public ManpowerContactDto getItem(int position) {
        return dataList.get(position);
    }

    public ManpowerContactDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current filtered order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A row is inflated only when none is recycled. The holder stored in its tag spares repeat
        // lookups on reuse, and getView reassigns the shared holder field before using it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.manpower_contact_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.lnSelect = row.findViewById(R.id.ln_select);
            holder.tvJobTitle = row.findViewById(R.id.tv_job_title);
            holder.tvName = row.findViewById(R.id.tv_name);
            holder.tvDescription = row.findViewById(R.id.tv_description);
            holder.ivMenuPopup = row.findViewById(R.id.iv_menu_popup);
            holder.ivEdit = row.findViewById(R.id.iv_edit);
            holder.cbSelect = row.findViewById(R.id.cb_select);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        // The position counts rows of the filtered list. For example, if a search leaves two
        // matches, position 1 is the second match, whatever its place in the full list. If a
        // contact appears twice, indexOf gives the first equal entry.
        ManpowerContactDto contactDto = dataList.get(position);
        // Taps report the row's index in the full list, which the screen reads by index.
        final int index = originalList.indexOf(contactDto);

        holder.tvName.setText(contactDto.getFirstName());
        String contactImg = contactDto.getPictureUri();

        if (contactImg != null) {
            String imgUrl = "https://storage.googleapis.com/ezeone/" + contactDto.getPictureUri();
        }

        // A blank or whitespace-only description counts as missing. INVISIBLE keeps the line's
        // space, whereas a missing job title below collapses with GONE.
        if (contactDto.getJobDescription() != null && contactDto.getJobDescription().trim().length() > 0) {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(contactDto.getJobDescription());
        } else {
            holder.tvDescription.setVisibility(View.INVISIBLE);

        }

        if (contactDto.getJobTitle() != null && contactDto.getJobTitle().trim().length() > 0) {
            holder.tvJobTitle.setVisibility(View.VISIBLE);
            holder.tvJobTitle.setText(contactDto.getJobTitle());
        } else {
            holder.tvJobTitle.setVisibility(View.GONE);
        }

        // The checkbox mirrors the contact's isSelect value, which also resets the box on a
        // recycled row.
        holder.cbSelect.setChecked(dataList.get(position).isSelect());

        // Re-set on every bind, so the menu acts on the index of the contact this row now shows.
        holder.ivMenuPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showPopUpWindow(view);

            }

            private void showPopUpWindow(View view) {

// creating a popup menu
                PopupMenu popup = new PopupMenu(context, view);
// forcing the popup to show menu icons
                try {
                    // Scans PopupMenu's own declared fields for one named mPopup. It opens that
                    // field and calls setForceShowIcon(true) on the helper it holds, so the menu
                    // draws item icons, and the loop stops at the first match.
                    Field[] fields = popup.getClass().getDeclaredFields();
                        for (Field field : fields) {
                            if ("mPopup".equals(field.getName())) {
                                field.setAccessible(true);
                                Object menuPopupHelper = field.get(popup);
                                // Looking the class up by its own name yields the helper's runtime
                                // class, and getMethod then finds the public setForceShowIcon on
                                // it or on a superclass.
                                Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                        .getClass().getName());
                                Method setForceIcons = classPopupHelper.getMethod(
                                        "setForceShowIcon", boolean.class);
                                setForceIcons.invoke(menuPopupHelper, true);
                                break;
                            }
                        }

                } catch (Exception e) {
                    // Any reflection failure, such as no field by that name, is only printed; the
                    // menu still opens, just without forced icons.
                    e.printStackTrace();
                }

                // The menu is inflated after the icon setting, and the listener below is attached
                // before show, so the first tap is already handled.
                popup.getMenuInflater().inflate(R.menu.menu_popup_contact, popup.getMenu());
                // Edit calls editItem and mobile calls makeCall, both with this row's index.
                // Returning true marks every item as handled.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_edit_details:
                                contactListInterface.editItem(index);

                                break;

                            case R.id.menu_mobile:
                                contactListInterface.makeCall(index);

                                break;

                        }
                        return true;
                    }
                });

                popup.show();

            }
        });


        if (contactDto.isSelect()) {
            holder.cbSelect.setSelected(true);
        } else {
            holder.cbSelect.setChecked(false);
        }


        // Re-set on every bind so it captures this row's index into the full list.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row and the checkbox run the same branch, so tapping either one has the same
                // effect.
                if (flag == 0) {
                    contactListInterface.selectItem(index);
                } else if (flag == 1) {
                    contactListInterface.setList(index, selectedContactList);
                }

            }
        });

        // The checkbox takes its own taps, so it repeats the row's branch to report them the same
        // way.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (flag == 0) {
                    contactListInterface.selectItem(index);
                } else if (flag == 1) {
                    contactListInterface.setList(index, selectedContactList);
                }

            }
        });

        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                ArrayList<ManpowerContactDto> results = new ArrayList<>();
                if (originalList == null) {
                    originalList = new ArrayList<>(dataList);
                }
                // A non-empty query is matched against the full original list. It is a
                // case-insensitive substring test on the first name. Example: "an" matches
                // "Anita".
                if (constraint != null && constraint.length() != 0) {
                    String filterString = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        if (originalList.get(i).getFirstName().toLowerCase().contains(filterString.toString())) {
                            results.add(originalList.get(i));

                        }
                    }

                    oReturn.count = results.size();
                    oReturn.values = results;
                } else {
                    // A null or empty query publishes the full original list.
                    oReturn.count = originalList.size();
                    // The original list object itself is published here, not a copy, so dataList
                    // and originalList again refer to one list.
                    oReturn.values = originalList;
                }

                return oReturn;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. Swapping the shown list and notifying redraws it, and
                // later taps still resolve through originalList.
                dataList = (ArrayList<ManpowerContactDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private class ViewHolder {
        private TextView tvName;
        private TextView tvJobTitle;
        private TextView tvDescription;
        private ImageView ivMenuPopup;
        private ImageView ivEdit;
        private CheckBox cbSelect;
        private LinearLayout lnSelect;
    }
}
