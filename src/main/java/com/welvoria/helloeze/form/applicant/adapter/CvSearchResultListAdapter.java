/*
 * Binds each ApplicantResumeSearchDto to a recycled row showing a photo, name, email, phone and a
 * selection checkbox, and sends row actions out through two callbacks. getView inflates a row only
 * once. It caches the row's child views and original text colors in a ViewHolder stored as the
 * view tag, then on every call rebinds that holder from dataList at the given position. Tapping
 * the checkbox reports the position to the submission mailer callback, and tapping the row reports
 * it to the single-select callback. The overflow icon opens a popup menu whose items open the
 * dialer for the row's phone number.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.form.applicant.dto.ApplicantResumeSearchDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.SubmissionMailerInterface;
import com.welvoria.helloeze.listener.SingleSelectInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CvSearchResultListAdapter extends ArrayAdapter<ApplicantResumeSearchDto>  {

    /**
     * The same list handed to the ArrayAdapter constructor; count, rows and getItemAtPosition all
     * read it directly, so a row shows a change to its contents only when it is rebound.
     */
    private ArrayList<ApplicantResumeSearchDto> dataList;
    private SingleSelectInterface singleSelectInterface;
    private SubmissionMailerInterface submissionMailerInterface;
    /**
     * Reassigned on each getView call to the holder of the row being bound; it carries no state
     * from one call to the next.
     */
    ViewHolder holder = null;
    Context context;


    /**
     * Caches a row's child views, plus the text colors the layout gave the email and phone views,
     * so a placeholder color can be undone when the row is reused for another applicant.
     */
    private class ViewHolder {
        private ImageView ivApplicantImage;
        private TextView tvName;
        private TextView tvEmailId;
        private TextView tvPhoneno;
        private CardView cardViewApplicant;
        private CheckBox cbSelect;
        private ImageView ivMenuPopup;
        private ColorStateList emailDefaultColors;
        private ColorStateList phoneDefaultColors;
    }



    public CvSearchResultListAdapter(Context context, int resource, ArrayList<ApplicantResumeSearchDto> dataList, SingleSelectInterface singleSelectInterface, SubmissionMailerInterface submissionMailerInterface) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList=dataList;
        this.singleSelectInterface = singleSelectInterface;
        this.submissionMailerInterface = submissionMailerInterface;
    }

    @Override
    public int getCount() {
        // The count comes from dataList, so it tracks whatever that list holds when the list view
        // asks.
        return dataList.size();
    }

    @Override
    public ApplicantResumeSearchDto getItem(int i) {
        return super.getItem(i);
    }

    public ApplicantResumeSearchDto getItemAtPosition(int i) {
        // Reads dataList directly and throws IndexOutOfBoundsException for a position outside
        // 0..size-1.
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, so an item's id changes if it moves in the list.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Only a new row is inflated and looked up; a recycled row gets its holder back from the
        // tag set below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.cv_search_result_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.ivApplicantImage =  convertView.findViewById(R.id.iv_image);
            holder.tvName =  convertView.findViewById(R.id.tv_name);
            holder.tvEmailId =  convertView.findViewById(R.id.tv_email);
            holder.tvPhoneno = convertView.findViewById(R.id.tv_phone_no);
            holder.cardViewApplicant =  convertView.findViewById(R.id.card_view_applicant);
            holder.cbSelect =  convertView.findViewById(R.id.cb_select);
            holder.ivMenuPopup =  convertView.findViewById(R.id.iv_menu_popup);
            // Captured once from the freshly inflated layout, before any row data can recolor
            // these views.
            holder.emailDefaultColors = holder.tvEmailId.getTextColors();
            holder.phoneDefaultColors = holder.tvPhoneno.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ApplicantResumeSearchDto rowItem = dataList.get(position);

        // An empty email shows a placeholder in a fixed color, while a real one restores the saved
        // color so a recycled row that last showed the placeholder does not keep it.
        if(!rowItem.getEmailId().equalsIgnoreCase(""))
        {
            holder.tvEmailId.setText(rowItem.getEmailId());
            holder.tvEmailId.setTextColor(holder.emailDefaultColors);
        }
        else
        {
            holder.tvEmailId.setText("Not Specified");
            holder.tvEmailId.setTextColor(Color.parseColor("#A1A1A1"));
        }

        holder.cbSelect.setChecked(dataList.get(position).isSelected());

        holder.tvName.setText(rowItem.getName());


        // The four branches reduce to this: with a number, show "ISD number" when an ISD is
        // present or the bare number when not; with no number, show the placeholder whatever the
        // ISD. Example: ISD "+44" and number "7700900" give "+44 7700900".
        if(!rowItem.getMobileNumber().equalsIgnoreCase("") && !rowItem.getMobileISD().equalsIgnoreCase(""))
        {
            holder.tvPhoneno.setText(rowItem.getMobileISD()+" "+rowItem.getMobileNumber());
            holder.tvPhoneno.setTextColor(holder.phoneDefaultColors);
        }
        else if(rowItem.getMobileNumber().equalsIgnoreCase("") && !rowItem.getMobileISD().equalsIgnoreCase(""))
        {
            holder.tvPhoneno.setText("Not Specified");
            holder.tvPhoneno.setTextColor(Color.parseColor("#A1A1A1"));
        }
        else if(!rowItem.getMobileNumber().equalsIgnoreCase("") && rowItem.getMobileISD().equalsIgnoreCase(""))
        {
            holder.tvPhoneno.setText(rowItem.getMobileNumber());
            holder.tvPhoneno.setTextColor(holder.phoneDefaultColors);
        }
        else
        {
            holder.tvPhoneno.setText("Not Specified");
            holder.tvPhoneno.setTextColor(Color.parseColor("#A1A1A1"));
        }

        if(rowItem.isSelected())
        {
            holder.cbSelect.setChecked(true);
        }
        else
        {
            holder.cbSelect.setChecked(false);
        }
        // Listeners are set again on every bind so that they capture this call's position, not the
        // one the recycled row was first built for.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submissionMailerInterface.isChecked(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelectInterface.selectItem(position);
            }
        });


        // A non-empty image name is appended to a fixed base address and loaded by Picasso, with
        // the default profile drawable shown while loading and on error.
        if (rowItem.getImageUrl() != null && rowItem.getImageUrl().length()!= 0) {

            String imageUrl = "https://cdn.example/images/"+rowItem.getImageUrl();

            Picasso
                    .with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.manpower_profile)
                    .error(R.drawable.manpower_profile)
                    .into(holder.ivApplicantImage);

        } else {
            // Cancels any Picasso load still pending for this recycled ImageView, so that an
            // earlier row's photo cannot arrive after the default drawable is set.
            Picasso.with(context).cancelRequest(holder.ivApplicantImage);
            holder.ivApplicantImage.setImageResource(R.drawable.manpower_profile);
        }



        holder.ivMenuPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpWindow(v);
            }

            private void showPopUpWindow(View v) {

                // A new popup is built and anchored on the tapped icon on each click.
                PopupMenu popup = new PopupMenu(context, v);

                // Force the popup menu to show icons via its hidden helper
                try {
                    // Looks up the PopupMenu's declared field named "mPopup" by reflection and
                    // calls setForceShowIcon(true) on the object it holds; if the field or method
                    // is absent or access fails, the exception is printed and the menu still opens
                    // without forced icons.
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MenuInflater menuInflater = popup.getMenuInflater();
                menuInflater.inflate(R.menu.menu_popup, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {

                            // Builds "ISD number" when both parts are non-blank, or " number" when
                            // only the number is, and the leading space is trimmed before the tel:
                            // URI is made. A blank number shows a toast instead, even when an ISD
                            // is set.
                            case R.id.menu_mobile :
                                String number ="";
                                if(rowItem.getMobileISD().trim().length()>0)
                                {
                                    number = rowItem.getMobileISD();
                                }

                                if(rowItem.getMobileNumber().trim().length()>0)
                                {
                                    number = number+" "+rowItem.getMobileNumber();

                                    try{
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.fromParts("tel", number.trim(), null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        // A failure to start the dialer, such as no activity
                                        // handling ACTION_DIAL, is printed and otherwise ignored.
                                        context.startActivity(intent);
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    Toast.makeText(context,"Phone Number is not Specified ",Toast.LENGTH_SHORT).show();
                                }


                                break;

                            // Builds the string the same way as the menu_mobile case, but the
                            // untrimmed string must also be at least 10 characters long. Example:
                            // no ISD and number "123456789" give " 123456789", length 10, so it
                            // dials; ISD "+1" and number "55501" give "+1 55501", length 8, so it
                            // shows the toast.
                            case R.id.menu_phone :

                                String mobileNumber ="";
                                if(rowItem.getMobileISD().trim().length()>0)
                                {
                                    mobileNumber = rowItem.getMobileISD();
                                }

                                if(rowItem.getMobileNumber().trim().length()>0)
                                {
                                    mobileNumber = mobileNumber+" "+rowItem.getMobileNumber();

                                    if(mobileNumber.length() >= 10) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.fromParts("tel", mobileNumber.trim(), null));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            context.startActivity(intent);
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        Toast.makeText(context, "Phone Number is not Specified ", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    Toast.makeText(context,"Phone Number is not Specified ",Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }

                        // Returns true for every item, including ids outside both cases, which
                        // marks the click as handled.
                        return true;
                    }
                });

                popup.show();
            }
        });

        return convertView;
    }
}
