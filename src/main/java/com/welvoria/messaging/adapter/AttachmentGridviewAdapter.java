package com.welvoria.messaging.adapter;

import android.content.Context;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.newsignup.ModuleDto;

/**
 * The attachment options of a composed message: the form options (0 Camera, 1 Gallery, 2 File)
 * and 3 Location.
 */
public class AttachmentGridviewAdapter extends FormAttachmentGridviewAdapter {

    public AttachmentGridviewAdapter(Context c) {
        super(c);
        itemList.add(new ModuleDto(R.drawable.circle_location, "Location"));
    }
}
