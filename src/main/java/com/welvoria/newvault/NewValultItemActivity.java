package com.welvoria.newvault;

import android.os.Bundle;
import android.view.View;

import com.welvoria.R;
import com.welvoria.vault.VaultItemActivity;

/**
 * The item editor of the new vault. It is the vault item editor (VaultItemActivity, which reads the
 * "vaultDto" extra: null for a new item). When the new vault's main screen opens it to scan, pick
 * from the library or pick a document ("type" camera, gallery or file), the add-attachment flow
 * starts at once; "info" and "" open the plain form.
 */
public class NewValultItemActivity extends VaultItemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        if (savedInstanceState == null
                && ("camera".equals(type) || "gallery".equals(type) || "file".equals(type))) {
            View lnAdd = findViewById(R.id.ln_add);
            if (lnAdd != null) {
                lnAdd.performClick();
            }
        }
    }
}
