package com.welvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.dto.CountryDto;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the country picker: name and ISD code. The filter keeps the countries whose name
 * contains the typed text, ignoring case; positions refer to the rows now shown.
 */
public class CountryAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private int resource;
    private ArrayList<CountryDto> countryList;
    private ArrayList<CountryDto> shownList;

    public CountryAdapter(Context context, int resource, ArrayList<CountryDto> countryList) {
        this.context = context;
        this.resource = resource;
        this.countryList = countryList;
        this.shownList = countryList;
    }

    @Override
    public int getCount() {
        return shownList.size();
    }

    @Override
    public Object getItem(int position) {
        return shownList.get(position);
    }

    public CountryDto getItemAtPosition(int position) {
        return shownList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.tvCountryName = (TextView) convertView.findViewById(R.id.tv_country_name);
            holder.tvCountryCode = (TextView) convertView.findViewById(R.id.tv_country_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountryDto countryDto = shownList.get(position);
        holder.tvCountryName.setText(countryDto.getCountryName());
        holder.tvCountryCode.setText(countryDto.getCountryCode());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                ArrayList<CountryDto> list = new ArrayList<>();
                for (CountryDto countryDto : countryList) {
                    if (countryDto.getCountryName() != null
                            && countryDto.getCountryName().toLowerCase(Locale.getDefault()).contains(text)) {
                        list.add(countryDto);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownList = (ArrayList<CountryDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static class ViewHolder {
        private TextView tvCountryName;
        private TextView tvCountryCode;
    }
}
