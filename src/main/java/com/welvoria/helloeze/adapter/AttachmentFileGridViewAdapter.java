/*
 * Lays out attachment tiles in a grid at a fixed height. Picture files show an image preview,
 * other files show a generic file icon, and a remove control appears unless the grid is view-only.
 * Each tile's views are cached in a ViewHolder kept in the row tag and rebound on every getView
 * call. Removal is not done here: tapping the control passes the tile's position to the
 * MemberInterface supplied by the caller.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.listener.MemberInterface;

import java.util.ArrayList;

public class AttachmentFileGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Height in pixels written into each tile card's layout params.
     */
    private int gridHeight;
    private ArrayList<AttachmentDto> datalist;
    ViewHolder holder = null;
    private MemberInterface memberInterface;
    /**
     * A value of 1 means view-only and hides the remove control; any other value shows it.
     */
    private int isOnlyView;

    public AttachmentFileGridViewAdapter(Context context, ArrayList<AttachmentDto> datalist, int HeightGrid,
                                         MemberInterface memberInterface, int isOnlyView) {
        this.context = context;
        this.datalist = datalist;
        this.gridHeight = HeightGrid;
        this.memberInterface = memberInterface;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.form_attachment_grid_item_tmpl_layout, null);

            holder = new ViewHolder();

            holder.cvMain = (CardView) row.findViewById(R.id.cv_main);
            holder.ivFile = (ImageView) row.findViewById(R.id.iv_file);
            holder.ivImage = (ImageView) row.findViewById(R.id.iv_attachment_image);
            holder.lnRemove = (LinearLayout) row.findViewById(R.id.ln_remove);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final AttachmentDto attachmentDto = datalist.get(position);

        holder.cvMain.requestLayout();
        // The height is written straight into the card's existing layout params, so every tile,
        // new or recycled, gets the same height.
        holder.cvMain.getLayoutParams().height = this.gridHeight;


        if (isOnlyView == 1) {
            holder.lnRemove.setVisibility(View.GONE);
        } else {
            holder.lnRemove.setVisibility(View.VISIBLE);
        }

        // A preview or file icon is chosen only when a file name exists and the file URL is
        // non-blank; otherwise both views are hidden.
        if (attachmentDto.getFileName() != null && attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {

            // This is a substring test on the name for .jpg, .jpeg or .png in all-lower or
            // all-upper case. So "scan.PNG" gets a preview, "scan.Png" gets the file icon, and
            // "a.jpg.zip" also counts as an image.
            if ((attachmentDto.getFileName().contains(".jpg") ||
                    attachmentDto.getFileName().contains(".JPG")) || attachmentDto.getFileName().contains(".jpeg") ||
                    attachmentDto.getFileName().contains(".JPEG")
                    || attachmentDto.getFileName().contains(".png") ||
                    attachmentDto.getFileName().contains(".PNG")) {
                holder.ivFile.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                // The stored file URL is treated as a path appended to a fixed storage base
                // address.
                String str = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
                holder.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(Uri.parse(str)).placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage).into(holder.ivImage);

            } else {
                holder.ivImage.setVisibility(View.GONE);
                holder.ivFile.setVisibility(View.VISIBLE);
                holder.ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.ivFile.setImageResource(R.drawable.attachment_file);
            }

            holder.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);

        } else {
            // Cancelling the pending load and clearing the drawable stops a recycled tile from
            // showing an earlier item's image when a late request finishes.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
            holder.ivImage.setVisibility(View.GONE);
            holder.ivFile.setVisibility(View.GONE);
        }

        // Set again on every bind so the callback carries this tile's current position.
        holder.lnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                memberInterface.removeItem(position);
            }
        });
        return row;
    }


    private class ViewHolder {
        CardView cvMain;
        ImageView ivImage, ivFile;
        LinearLayout lnRemove;
    }
}
