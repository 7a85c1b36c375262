/*
 * Shows applicants as cards with name, job title, stage and status, a photo, a selection checkbox
 * and a popup menu for dialing, and supports filtering by name. dataList is what is displayed.
 * originalList starts as the same list reference and is what the filter searches. publishResults
 * swaps dataList for the filter's output, so getCount, getView and getItemAtPosition follow the
 * current filter. Checkbox clicks flip the row's selected flag and report it to
 * ApplicantTrackerInterface through addItem or removeItem, and card clicks report the row and its
 * position through handleClick.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.listener.ApplicantTrackerInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

//adapter for applicant listing
public class ApplicantListAdapter extends ArrayAdapter<ApplicantTrackerDto> implements Filterable {
    /**
     * Caches a row's views, so findViewById runs only once for each inflated row.
     */
    private class ViewHolder {
        private TextView tvJobTitle;
        private TextView tvName;
        private TextView tvDescription;
        private ImageView ivApplicantImage;
        private CardView cardViewApplicant;
        private CheckBox cbSelect;
        private ImageView ivMenuPopup;
        private LinearLayout lnSub;
    }

    Context context;
    /**
     * The displayed list; it is replaced by publishResults whenever a filter runs.
     */
    private ArrayList<ApplicantTrackerDto> dataList;
    ApplicantTrackerInterface applicantTrackerInterface;
    /**
     * The full list that the filter searches; the constructor points it at the same list object as
     * dataList.
     */
    private ArrayList<ApplicantTrackerDto> originalList;
    /**
     * Keyed by applicant name; getView checks whether a key is present when it sets the checkbox.
     */
    Map<String, ApplicantTrackerDto> ApplicantListMap;
    /**
     * Adapter-wide field that is overwritten on each getView call; the listeners below do not read
     * it.
     */
    ViewHolder holder = null;

    public ApplicantListAdapter(Context context, int resourceId, ArrayList<ApplicantTrackerDto> dataList, ApplicantTrackerInterface applicantTrackerInterface, Map<String, ApplicantTrackerDto> ApplicantListMap) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.applicantTrackerInterface = applicantTrackerInterface;
        this.originalList = dataList;
        this.ApplicantListMap = ApplicantListMap;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Nullable
    @Override
    public ApplicantTrackerDto getItem(int position) {
        // Goes to ArrayAdapter, which keeps the list given to the constructor, so after filtering
        // this can differ from getItemAtPosition.
        return super.getItem(position);
    }

    /**
     * Reads the displayed, possibly filtered list; the card click uses this, so the row it reports
     * matches what is on screen.
     */
    public ApplicantTrackerDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.manpower_applicant_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.ivApplicantImage = convertView.findViewById(R.id.iv_image);
            holder.tvJobTitle = convertView.findViewById(R.id.tv_job_title);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvDescription = convertView.findViewById(R.id.tv_description);
            holder.cardViewApplicant = convertView.findViewById(R.id.card_view_applicant);
            holder.cbSelect = convertView.findViewById(R.id.cb_select);
            holder.ivMenuPopup = convertView.findViewById(R.id.iv_menu_popup);
            holder.lnSub = convertView.findViewById(R.id.ln_sub);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the popup menu listener can capture the row that was bound here.
        final ApplicantTrackerDto rowItem = dataList.get(position);
        holder.tvName.setText(rowItem.getApplicantName());
        holder.tvJobTitle.setText(rowItem.getJobTitle());
        // Stage and status are trimmed, so they must be non-null; for example, stage "Interview "
        // and status " Done" give "Interview(Done)".
        holder.tvDescription.setText(rowItem.getStage().trim() + "(" + rowItem.getStatus().trim() + ")");

        // A null map is treated as having no checked names.
        if (ApplicantListMap != null) {
            if (ApplicantListMap.containsKey(rowItem.getApplicantName())) {
                holder.cbSelect.setChecked(true);
            } else {
                holder.cbSelect.setChecked(false);
            }
        } else {
            holder.cbSelect.setChecked(false);
        }

        // This final call decides the checkbox state, so the checkbox shows the row's own selected
        // flag, which the click listener below keeps current.
        holder.cbSelect.setChecked(dataList.get(position).isSelected());
        // The listener is set again on each bind because row views are recycled; it looks the row
        // up in dataList by the captured position when clicked.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicantTrackerDto ApplicantTrackerDto = dataList.get(position);

                // Toggles the flag and tells the listener about the change: unselected becomes
                // selected with addItem, and selected becomes unselected with removeItem.
                if (!ApplicantTrackerDto.getSelected()) {
                    ApplicantTrackerDto.setSelected(true);
                    applicantTrackerInterface.addItem(ApplicantTrackerDto);
                } else {
                    ApplicantTrackerDto.setSelected(false);
                    applicantTrackerInterface.removeItem(ApplicantTrackerDto);
                }
            }
        });

        // No image is requested when the picture path is null; the profile drawable is shown
        // instead. The profile drawable is also shown while loading and when the load fails.
        if (rowItem.getPictureUrl() != null) {
            // The stored picture path is added to a fixed storage base URL; only null is checked
            // here, so any non-null path is requested.
            String imageUrl = "https://storage.googleapis.com/example-bucket/" + rowItem.getPictureUrl();
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.manpower_profile).error(R.drawable.manpower_profile)
                    .into(holder.ivApplicantImage);
        } else {
            // Cancelling matters for recycled rows: a load still pending from an earlier row would
            // otherwise replace the default drawable set next.
            Picasso.with(context).cancelRequest(holder.ivApplicantImage);
            holder.ivApplicantImage.setImageResource(R.drawable.manpower_profile);
        }

        // Reports the row from the displayed list together with its position to the tracker
        // interface.
        holder.cardViewApplicant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applicantTrackerInterface.handleClick(getItemAtPosition(position), position);
            }
        });

        //for popup
        holder.ivMenuPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpWindow(view);
            }

            // Builds a popup anchored on the menu icon that was tapped, and builds it anew on each
            // tap.
            private void showPopUpWindow(View anchorView) {
                PopupMenu popup = new PopupMenu(context, anchorView);
                // force the popup menu to show its icons
                try {
                    // Finds the private helper field through reflection and calls its public
                    // setForceShowIcon(true); if any step throws, the trace is printed and the
                    // menu opens without forced icons.
                    for (Field field : popup.getClass().getDeclaredFields()) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            // Looks up the helper's runtime class by name, which yields the same
                            // class as getClass(); getMethod only finds public methods.
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Both dial items open the dialer with the number filled in, through
                        // ACTION_DIAL, which does not place the call itself.
                        String phoneNo = "";
                        Intent callIntent = null;
                        switch (item.getItemId()) {
                            // The mobile number is accepted at any length as long as it is
                            // non-null and non-empty.
                            case R.id.menu_mobile:
                                phoneNo = rowItem.getMobileNo();
                                if (phoneNo != null && !phoneNo.equalsIgnoreCase("")) {
                                    try {
                                        callIntent = new Intent(Intent.ACTION_DIAL);
                                        // Uri.fromParts escapes the number as the scheme-specific
                                        // part, so characters such as '#' survive in the tel URI.
                                        callIntent.setData(Uri.fromParts("tel", phoneNo, null));
                                        // REORDER_TO_FRONT brings an existing dialer activity
                                        // forward instead of stacking a new one.
                                        callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        context.startActivity(callIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(context, "Phone Number is not Specified ", Toast.LENGTH_SHORT).show();
                                }

                                break;
                            // The landline number must be exactly 10 characters long; a 9- or
                            // 11-character value shows the same not-specified toast as a missing
                            // one.
                            case R.id.menu_phone:
                                phoneNo = rowItem.getPhoneNo();
                                if (phoneNo != null && !phoneNo.equalsIgnoreCase("") && phoneNo.length() != 0) {
                                    if (phoneNo.length() == 10) {
                                        try {
                                            callIntent = new Intent(Intent.ACTION_DIAL);
                                            callIntent.setData(Uri.fromParts("tel", phoneNo, null));
                                            callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            context.startActivity(callIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else
                                        Toast.makeText(context, "Phone Number is not Specified ", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(context, "Phone Number is not Specified ", Toast.LENGTH_SHORT).show();
                                break;

                        }
                        // Returning true marks every menu click as handled, including ids the
                        // switch does not match.
                        return true;
                    }
                });
                popup.show();

            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the displayed list, so the same applicant gets a different id when
        // the filter changes.
        return position;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; performFiltering runs on a worker thread and reads
        // originalList from there.
        return new Filter() {
            //Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<ApplicantTrackerDto> filteredList = new ArrayList<>();

                // originalList is null only when the constructor got a null list; the copy keeps
                // later filters working from a snapshot.
                if (originalList == null)
                    originalList = new ArrayList<>(dataList); // saves the original data

                // A null or empty query returns the full original list, which undoes any earlier
                // filter.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = originalList.size();
                    results.values = originalList;
                } else {
                    // Matching is a case-insensitive substring test on the applicant name; for
                    // example, query "AN" becomes "an" and matches "Dana". Names must be non-null.
                    charSequence = charSequence.toString()
                            .toLowerCase();

                    for (int i = 0; i < originalList.size(); i++) {
                        String data = originalList.get(i)
                                .getApplicantName();
                        if (data.toLowerCase()
                                .contains(charSequence.toString())) {
                            // Adds the original row itself, so every field and the selected
                            // flag are shared with the unfiltered list.
                            filteredList.add(originalList.get(i));
                        }
                    }

                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            //Invoked in the UI thread to publish the filtering results in the user interface.
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast is unchecked because FilterResults.values is typed as Object;
                // notifyDataSetChanged makes the list redraw using the new size and rows.
                dataList = (ArrayList<ApplicantTrackerDto>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
