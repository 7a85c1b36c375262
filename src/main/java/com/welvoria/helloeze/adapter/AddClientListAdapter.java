/*
 * Binds client records to list rows that show the full name, the job title and company, and a
 * last-activity line, and offers a per-row action sheet whose choices go back by position through
 * SalesClientInterface. The adapter keeps two list references: originalList, the list given to the
 * constructor, and dataList, the list currently shown. The filter from getFilter always searches
 * originalList and swaps dataList for the result in publishResults. After that, getCount, getView
 * and the action sheet all index the filtered list, so positions handed to the listener refer to
 * rows as currently shown.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ClientDto;
import com.welvoria.helloeze.listener.SalesClientInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

/**
 * This class is used to show the list of sales clients
 */

public class AddClientListAdapter extends ArrayAdapter<ClientDto> implements Filterable {

    Context context;
    /**
     * Both start as the same list object; dataList is reassigned on each published filter result,
     * while originalList keeps the constructor's list for later searches.
     */
    private ArrayList<ClientDto> dataList,originalList;
    /**
     * Shared by all getView calls and reset on every call, so it only describes the row being
     * bound at that moment.
     */
    ViewHolder holder = null;
    private SalesClientInterface salesClientInterface;
    /**
     * Holds the most recently opened action sheet; its buttons dismiss whichever sheet this field
     * holds.
     */
    private BottomSheetDialog bottomSheetDialog;

    public AddClientListAdapter(Context context, int resource, ArrayList<ClientDto> dataList, SalesClientInterface salesClientInterface) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.originalList = dataList;
        this.salesClientInterface = salesClientInterface;
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list rather than the list given to the
        // superclass, which keeps getView's indexing within the shown rows after a search.
        return dataList.size();
    }

    @Override
    public ClientDto getItem(int position) {
        // Reads from the list given to the superclass constructor, which filtering never replaces;
        // getItemAtPosition reads the list currently shown.
        return super.getItem(position);
    }
    public ClientDto getItemAtPosition(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and caches the four text views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.sales_client_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCompanyInfo = (TextView) convertView.findViewById(R.id.tv_company_info);
            holder.tvUpdateInfo = (TextView) convertView.findViewById(R.id.tv_update_info);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClientDto clientDto = dataList.get(position);
        String contactName = clientDto.getName();
        // The last name is appended only when non-blank; for example, name A with last name B
        // shows "A B", while a last name of "  " shows just "A".
        if(clientDto.getLastName()!=null && clientDto.getLastName().toString().trim().length()>0)
            contactName = contactName + " "+clientDto.getLastName();
        holder.tvName.setText(contactName);
        // The line is shown when either job title or company is non-blank; the job title comes
        // first and a comma joins the two, so title Manager and company Sales Dept give "Manager,
        // Sales Dept", and company alone gives "Sales Dept".
        if((clientDto.getCompany()!=null && clientDto.getCompany().trim().length()>0) || (clientDto.getJobTitle()!=null && clientDto.getJobTitle().trim().length()>0)){
            holder.tvCompanyInfo.setVisibility(View.VISIBLE);
            String companyInfo = "";
            if(clientDto.getJobTitle()!=null && clientDto.getJobTitle().trim().length()>0)
                companyInfo = companyInfo + clientDto.getJobTitle();
            if(clientDto.getCompany()!=null && clientDto.getCompany().trim().length()>0){
                if(companyInfo.length()>0)
                    companyInfo = companyInfo + ", "+clientDto.getCompany();
                else
                    companyInfo = companyInfo + clientDto.getCompany();
            }
            holder.tvCompanyInfo.setText(companyInfo);
        }else{
            holder.tvCompanyInfo.setVisibility(View.GONE);
        }
        // The activity text appears only with a non-blank updated date; the day count comes from
        // CommonClass.getDaysCount and is followed by the updater's name.
        if(clientDto.getUpdatedDate()!=null && clientDto.getUpdatedDate().trim().length()>0){
            holder.tvUpdateInfo.setVisibility(View.VISIBLE);
            String countString = "Active on "+CommonClass.getDaysCount(clientDto.getUpdatedDate())+" days ago by "+clientDto.getUpdatedBy();
            holder.tvUpdateInfo.setText(countString);
        }else{
            holder.tvUpdateInfo.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so a tap uses the position of the row this recycled
        // view now shows.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActionDialog(position);
            }
        });

        return convertView;
    }

    /**
     * Builds a fresh bottom sheet on each tap and stores it in bottomSheetDialog. Each choice
     * other than close reports the position to the listener and then dismisses the sheet. An
     * exception while building it is printed, and show is then never reached.
     */
    private void openActionDialog(final int position) {
        try{
            ClientDto clientDto =  dataList.get(position);
            bottomSheetDialog = new BottomSheetDialog(context);
            View bottomSheetView = View.inflate(context, R.layout.add_sales_client_action_tmpl, null);
            bottomSheetDialog.setContentView(bottomSheetView);
            TextView tvCall = bottomSheetView.findViewById(R.id.tv_call);
            TextView tvEdit = bottomSheetView.findViewById(R.id.tv_edit);
            TextView tvNewContact = bottomSheetView.findViewById(R.id.tv_new_contact);
            TextView tvMore = bottomSheetView.findViewById(R.id.tv_activities);
            TextView tvCloseMenu = bottomSheetView.findViewById(R.id.tv_close_menu);
            // The activities option follows the same non-blank updated date rule as the row's
            // activity text.
            if(clientDto.getUpdatedDate()!=null && clientDto.getUpdatedDate().trim().length()>0){
                tvMore.setVisibility(View.VISIBLE);
            }else{
                tvMore.setVisibility(View.GONE);
            }
            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salesClientInterface.call(position);
                    bottomSheetDialog.dismiss();
                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salesClientInterface.edit(position);
                    bottomSheetDialog.dismiss();
                }
            });
            tvNewContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salesClientInterface.addContact(position);
                    bottomSheetDialog.dismiss();
                }
            });
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salesClientInterface.more(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private class ViewHolder {
        private TextView tvName,tvCompanyInfo,tvUpdateInfo,tvMore;
    }

    /**
     * A null field never matches; filterPattern must already be lower case, because only the value
     * is lower-cased here.
     */
    private static boolean fieldMatches(String value, String filterPattern) {
        return value != null && value.toLowerCase().contains(filterPattern);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast relies on performFiltering putting an ArrayList of clients into
                // results.values in both branches; the new list replaces what getCount and getView
                // read.
                dataList=(ArrayList<ClientDto>)results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ClientDto> filteredArr = new ArrayList<ClientDto>();

                // Falls back to a copy of the shown list when no full list is held.
                if (originalList == null)
                    originalList = new ArrayList<ClientDto>(dataList);


                // An empty query returns the full original list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalList.size();
                    results.values = originalList;
                } else {
                    // Each search runs over the full original list, not the previous result.
                    // Matching is a case-insensitive substring test on name, mobile, email,
                    // company and job title. One match is enough to keep a client. A null field
                    // never matches.
                    String filterPattern = constraint.toString().toLowerCase();

                    for (int i = 0; i < originalList.size(); i++) {
                        String name = originalList.get(i).getName();
                        String mobile = originalList.get(i).getMobile();
                        String email = originalList.get(i).getEmail();
                        String company = originalList.get(i).getCompany();
                        String jobTitle = originalList.get(i).getJobTitle();
                        if (fieldMatches(name, filterPattern) || fieldMatches(mobile, filterPattern) || fieldMatches(email, filterPattern)
                                || fieldMatches(company, filterPattern) || fieldMatches(jobTitle, filterPattern)) {
                            filteredArr.add(originalList.get(i));

                        }
                    }
                    results.count = filteredArr.size();

                    results.values = filteredArr;
                }

                return results;
            }
        };

        return filter;
    }

}
