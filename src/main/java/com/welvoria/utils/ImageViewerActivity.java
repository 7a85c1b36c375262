package com.welvoria.utils;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.AttachmentDto;

import java.util.ArrayList;

/**
 * Shows one image on its own screen. Callers pass a one-item "attachmentList" of AttachmentDto
 * and may add the full "url"; without a url the image is the first attachment's storage path.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            ArrayList<AttachmentDto> attachmentList = (ArrayList<AttachmentDto>) getIntent().getSerializableExtra("attachmentList");
            url = "https://storage.googleapis.com/ezeone/" + attachmentList.get(0).getFileUrl();
        }
        Picasso.with(this).load(Uri.parse(url)).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivImage);
    }
}
