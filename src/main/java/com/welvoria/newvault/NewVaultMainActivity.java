/*
 * Shows the vault home screen: a toolbar with a back arrow and ten tappable rows, each of which
 * starts another screen. onCreate sets the layout, binds the row fields, sets up the toolbar and
 * then attaches the click listeners. The listeners use the bound fields, so handleUiElement must
 * come after ButterKnife.bind. Five rows open NewVaultItemListActivity with an int "type" and a
 * display "name", and one opens CreateVaultFolderActivity. The other four open
 * NewValultItemActivity with a string "type", an int "typeId" and "Main" set to "yes".
 */
package com.welvoria.newvault;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

public class NewVaultMainActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = "NewVaultMainActivity";

    @Bind(R.id.ln_all)
    LinearLayout lnAll;

    @Bind(R.id.ln_document)
    LinearLayout lnDocument;

    @Bind(R.id.ln_bill)
    LinearLayout lnBill;

    @Bind(R.id.ln_information)
    LinearLayout lnInformation;

    @Bind(R.id.ln_archive)
    LinearLayout lnArchive;

    @Bind(R.id.ln_add_folder)
    LinearLayout lnAddFolder;

    @Bind(R.id.ln_scan)
    LinearLayout lnScan;

    @Bind(R.id.ln_library)
    LinearLayout lnLibrary;

    @Bind(R.id.ln_pick_document)
    LinearLayout lnPickDoocument;

    @Bind(R.id.ln_enter_information)
    LinearLayout lnEnterInformation;

    /**
     * Holds the activity itself as the Context used to look up the toolbar's back drawable.
     */
    private Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vault_main);
        // Fills the @Bind fields from the layout that was just set. Run before setContentView, it
        // would find no views and fail.
        ButterKnife.bind(this);
        initToolBar();
        handleUiElement();
    }

    /**
     * Titles the toolbar "Vault", makes it the action bar and makes its navigation arrow close the
     * screen. Any exception, such as one from a layout without R.id.toolbar, is printed, and the
     * screen carries on without the toolbar set up.
     */
    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Vault"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish returns to whichever screen started this one.
                    finish();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Wires each row to the screen it opens. The extras differ per row and are read by the started
     * activity.
     */
    private void handleUiElement() {
        lnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewVaultItemListActivity.class);
                // The list screen gets a number and a title: All is 0, Documents 1, Bills 2,
                // Information 3, and Archive List -1 further down.
                intent.putExtra("type", 0);
                intent.putExtra("name", "All");
                startActivity(intent);
            }
        });
        lnDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewVaultItemListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("name", "Documents");
                startActivity(intent);
            }
        });
        lnBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewVaultItemListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("name", "Bills");
                startActivity(intent);
            }
        });
        lnInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewVaultItemListActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("name", "Information");
                startActivity(intent);
            }
        });
        lnArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewVaultItemListActivity.class);
                // Archive uses -1, which lies outside the 0 to 3 run used by the other list rows.
                intent.putExtra("type", -1);
                intent.putExtra("name", "Archive List");
                startActivity(intent);
            }
        });
        lnAddFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Folder creation is started with no extras.
                Intent intent = new Intent(NewVaultMainActivity.this, CreateVaultFolderActivity.class);
                startActivity(intent);
            }
        });

        lnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewValultItemActivity.class);
                // Scan, library and pick document differ only in the string type (camera, gallery
                // or file). All three pass typeId 1 and Main set to yes.
                intent.putExtra("type", "camera");
                intent.putExtra("typeId", 1);
                intent.putExtra("Main","yes");
                startActivity(intent);
            }
        });
        lnLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewValultItemActivity.class);
                intent.putExtra("typeId", 1);
                intent.putExtra("type", "gallery");
                intent.putExtra("Main","yes");
                startActivity(intent);
            }
        });
        lnPickDoocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewValultItemActivity.class);
                intent.putExtra("typeId", 1);
                intent.putExtra("type", "file");
                intent.putExtra("Main","yes");
                startActivity(intent);
            }
        });
        lnEnterInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVaultMainActivity.this, NewValultItemActivity.class);
                // The information row passes typeId 3, the same number the Information list row
                // passes as type, together with the string type info.
                intent.putExtra("typeId",3);
                intent.putExtra("type", "info");
                intent.putExtra("Main","yes");
                startActivity(intent);
            }
        });
    }

}
