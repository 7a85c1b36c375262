/*
 * An activity for the order entry screen. onCreate sets the layout, binds the views, sets up the
 * toolbar with a back arrow and fills two sample lists. It then attaches one adapter to each list:
 * items to lvItemsList and payments to lvPaymentList. Both lists use a vertical
 * LinearLayoutManager.
 */
package com.welvoria.OFS;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.OFS.adapters.OFSPaymentListAdapter;
import com.welvoria.OFS.adapters.OFSSelectedItemListAdapter;
import com.welvoria.OFS.dto.ItemsDto;
import com.welvoria.OFS.dto.PaymentDto;
import com.welvoria.R;

import java.util.ArrayList;

public class OFSOrderEntry extends AppCompatActivity
{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.lv_items_list)
    RecyclerView lvItemsList;
    @Bind(R.id.lv_list)
    RecyclerView lvPaymentList;
    /**
     * Points to this activity once the instance exists. It is the context passed to the adapters,
     * layout managers and the navigation drawable.
     */
    Context context = this;

    private ArrayList<ItemsDto> itemsList;
    private ArrayList<PaymentDto> paymentList;

    private OFSSelectedItemListAdapter itemListAdapter;
    private OFSPaymentListAdapter paymentListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ofs_order_entry);
        // Binding must follow setContentView, because the ids resolve against the layout that was
        // just inflated.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        populateItemsList();
        populatePaymentList();
    }

    private void initToolbar()
    {
        try
        {
            // This local lookup shadows the bound field and finds the same toolbar by id. It
            // throws inside the try if the layout has no toolbar.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Order Entry"));
            setSupportActionBar(toolbar);
            // setSupportActionBar has just run, so getSupportActionBar returns this toolbar's
            // action bar.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));

            // The back arrow only finishes this activity, with no result set.
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initializeUiElements()
    {
        itemsList = new ArrayList<>();
        // Two placeholder items and two placeholder payments, so each list gets two rows of sample
        // data.
        itemsList.add(new ItemsDto());
        itemsList.add(new ItemsDto());

        paymentList = new ArrayList<>();
        paymentList.add(new PaymentDto());
        paymentList.add(new PaymentDto());

    }

    private void populateItemsList() {
        try
        {
            // A null or empty list leaves lvItemsList with no layout manager and no adapter.
            // Exceptions from the adapter are only printed.
            if(itemsList != null && !itemsList.isEmpty())
            {
                itemListAdapter = new OFSSelectedItemListAdapter(context, itemsList);
                lvItemsList.setLayoutManager(new LinearLayoutManager(context));
                lvItemsList.setAdapter(itemListAdapter);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populatePaymentList()
    {
        try
        {
            // Follows the same null and empty check as populateItemsList, applied to the payment
            // list.
            if(paymentList != null && !paymentList.isEmpty())
            {
                paymentListAdapter = new OFSPaymentListAdapter(context, paymentList);
                lvPaymentList.setLayoutManager(new LinearLayoutManager(context));
                lvPaymentList.setAdapter(paymentListAdapter);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
