/*
 * Shows one sales inventory item passed in the launching intent: its name as toolbar title and
 * heading, an optional description and notes, and a banner pager that advances on its own. The
 * toolbar and content are built only when the intent carries an inventory item; otherwise the
 * inflated layout is left as it is. The banner timer runs on its own thread and posts page changes
 * to a main-thread handler, and onDestroy cancels it.
 */
package com.welvoria.helloeze.form.sales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ViewPagerAdapter;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.SalesInventoryDto;
import com.welvoria.listeners.ViewPagerListener;
import com.welvoria.utils.CommonClass;

import java.util.Timer;
import java.util.TimerTask;

public class SalesItemDetailsActivity extends HelloEzeFormModuleActivity implements ViewPagerListener {

    private static final String TAG = SalesItemDetailsActivity.class.getSimpleName();

    private Context context = this;

    private CurrencyDto masterCurrencyDto;
    private SalesInventoryDto selectedInventoryDto;

    @Bind(R.id.pager)
    ViewPager viewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.ln_notes)
    LinearLayout lnNotes;
    @Bind(R.id.tv_notes)
    TextView tvNotes;

    /**
     * Created only when the item has banners and stays null otherwise, which is why onDestroy
     * checks it.
     */
    Timer timer;

    /**
     * Index of the next page the timer will show. It is shared between the posted Runnable and the
     * wrap check, and it returns to 0 after the last banner.
     */
    int currentPage = 0;
    /**
     * The first tick comes 5000 ms after scheduling, then one every 3000 ms.
     */
    final long DELAY_MS = 5000;
    final long PERIOD_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_item_details);
        ButterKnife.bind(this);
        getIntentValue();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            masterCurrencyDto = (CurrencyDto) intent.getSerializableExtra("currencyDto");
            selectedInventoryDto = (SalesInventoryDto) intent.getSerializableExtra("salesInventoryDto");

            // Without an inventory item, neither the toolbar nor any content is set up.
            if (selectedInventoryDto != null) {
                initToolbar();
                setUpUiElement();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar mToolbar = findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(selectedInventoryDto.getItemName() + ""));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpUiElement() {
        try {
            setUpViewPager();
            tvTitle.setText(selectedInventoryDto.getItemName());

            // A description that is null or only whitespace hides the view entirely; notes follow
            // the same rule for their container.
            if (selectedInventoryDto.getDescription() != null && selectedInventoryDto.getDescription().trim().length() > 0) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(selectedInventoryDto.getDescription());
            } else {
                tvDescription.setVisibility(View.GONE);
            }
            if (selectedInventoryDto.getNotes() != null && selectedInventoryDto.getNotes().trim().length() > 0) {
                lnNotes.setVisibility(View.VISIBLE);
                tvNotes.setText(selectedInventoryDto.getNotes());
            } else {
                lnNotes.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpViewPager() {
        try {
            if (selectedInventoryDto.getBannersList() != null && selectedInventoryDto.getBannersList() != null && !selectedInventoryDto.getBannersList().isEmpty()) {
                viewPager.setVisibility(View.VISIBLE);
                // The height is set from the screen width at a ratio near 16:9. For example, a
                // 1080 px width gives 1080 / 1.78 ≈ 606.7, which is cast to 606 px.
                double height = CommonClass.getScreenWidth(context) / 1.78;
                viewPager.requestLayout();
                viewPager.getLayoutParams().height = (int) height;
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(context, selectedInventoryDto.getBannersList(), -1, this, height);
                viewPager.setAdapter(viewPagerAdapter);

                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // With 3 banners, ticks show pages 0, 1 and 2, then currentPage reaches 3
                        // and wraps to 0. The first tick re-selects page 0, so the first visible
                        // change comes at about 8 s.
                        if (currentPage == selectedInventoryDto.getBannersList().size()) {
                            currentPage = 0;
                        }
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                };

                // The timer thread cannot change views itself, so each tick posts Update to the
                // handler created here on the main thread.
                timer = new Timer(); // This will create a new Thread
                timer.schedule(new TimerTask() { // task to be scheduled
                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, DELAY_MS, PERIOD_MS);
            } else {
                viewPager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position, int action) {

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops further ticks from posting page changes once the screen is gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}
