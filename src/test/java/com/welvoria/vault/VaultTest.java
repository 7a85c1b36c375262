/*
 * Covers two vault UIs. openVault signs in, opens home through the "My Vault" tile, idles the main
 * looper so the fragment is attached, and keeps its root view in the vault field before waiting
 * for the grid adapter. The first four tests use that view to list entries, create or refuse a
 * folder, open a folder and delete its item, and save a bill. The last test drives
 * NewVaultMainActivity and its list screens to create a folder and archive the bill. Each started
 * screen is built by hand from the intent its predecessor recorded.
 */
package com.welvoria.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.newvault.CreateVaultFolderActivity;
import com.welvoria.newvault.NewVaultItemListActivity;
import com.welvoria.newvault.NewVaultMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The vault page of home, a folder, and the item editor. */
public class VaultTest extends AppTestCase {

    /** Home, switched to the vault page by its tile (landing page 7), with its grid loaded. */
    private WelvoRiaHomeActivity openVault() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openTile("My Vault");
        // Fragment transactions and posted work run on the main looper. Idling it first lets
        // findFragmentById find the vault fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Fills the shared vault field, so tests must call openVault before reading it.
        vault = home.getFragmentManager().findFragmentById(R.id.fl_home_container).getView();
        idleUntil(() -> grid(vault).getAdapter() != null);
        return home;
    }

    /**
     * Set by openVault. JUnit makes a new instance per test, so no test sees another test's view.
     */
    private View vault;

    /**
     * Two overloads find the same gd_main grid: one in an activity's own layout, one under the
     * fragment's root view.
     */
    private static GridView grid(android.app.Activity activity) {
        return (GridView) activity.findViewById(R.id.gd_main);
    }

    private static GridView grid(View root) {
        return (GridView) root.findViewById(R.id.gd_main);
    }

    /**
     * Builds a cell with a null convertView and reads its title, so the result does not depend on
     * the grid having laid out its children.
     */
    private static String titleAt(GridView grid, int position) {
        android.view.View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.tv_form_text)).getText().toString();
    }

    @Test
    public void myVaultListsFoldersAndItemsAndCreatesAFolder() throws Exception {
        WelvoRiaHomeActivity home = openVault();
        GridView grid = grid(vault);
        // The folder is listed before the item: position 0 is "Tax Papers" and position 1 is "Wifi
        // password".
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Tax Papers", titleAt(grid, 0));
        assertEquals("Wifi password", titleAt(grid, 1));

        vault.findViewById(R.id.fab_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Insurance");
        dialog.findViewById(R.id.btn_add).performClick();
        // The lambda reads the grid's adapter on each check, so it sees the count once the reply
        // has added the new folder.
        idleUntil(() -> grid(vault).getAdapter().getCount() == 3);

        assertEquals("Folder created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid(vault).getAdapter().getCount());
        JSONObject folder = server.store().first("vaultFolders", "title", "Insurance");
        // The new folder is stored with ownerId 1.
        assertEquals(1, folder.getLong("ownerId"));
    }

    @Test
    public void aFolderWithoutTitleIsNotSent() throws Exception {
        WelvoRiaHomeActivity home = openVault();
        vault.findViewById(R.id.fab_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_add).performClick();
        // String.valueOf turns a missing error into the text "null", so the assertion fails on the
        // comparison instead of throwing.
        assertEquals("Required!", String.valueOf(((EditText) dialog.findViewById(R.id.et_title)).getError()));
        assertTrue(dialog.isShowing());
        // The backend still holds only its one existing folder, so nothing was sent for the blank
        // title.
        assertEquals(1, server.store().list("vaultFolders").size());
    }

    @Test
    public void openingAFolderListsItsItemsAndDeletesOne() throws Exception {
        WelvoRiaHomeActivity home = openVault();
        GridView grid = grid(vault);
        // Position 0 is the "Tax Papers" folder; clicking it makes home start VaultFolderActivity.
        shadowOf(grid).performItemClick(0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        VaultFolderActivity folder = Robolectric.buildActivity(VaultFolderActivity.class, intent).setup().get();
        idleUntil(() -> grid(folder).getAdapter() != null);
        assertEquals(1, grid(folder).getAdapter().getCount());
        assertEquals("City Power", titleAt(grid(folder), 0));

        // A long click on the adapter-built cell asks for confirmation, and the positive button of
        // the latest alert confirms the delete.
        grid(folder).getAdapter().getView(0, null, grid(folder)).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> grid(folder).getAdapter().getCount() == 0);

        assertEquals("Item deleted successfully", ShadowToast.getTextOfLatestToast());
        // The item with id 1 is flagged deleted with 1 rather than removed from the store.
        assertEquals(1, server.store().first("vaultItems", "id", 1).getInt("deleted"));
    }

    @Test
    public void addingABillStoresItInTheVault() throws Exception {
        WelvoRiaHomeActivity home = openVault();
        vault.findViewById(R.id.fab_doc).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        VaultItemActivity item = Robolectric.buildActivity(VaultItemActivity.class, intent).setup().get();
        Spinner type = (Spinner) item.findViewById(R.id.sp_type);
        // The types load asynchronously, so the test waits for at least one entry before picking
        // index 0. Idling the looper then delivers the selection, and the item saved below must
        // have tagTitle "Bill".
        idleUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() > 0);
        type.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) item.findViewById(R.id.et_company)).setText("Metro Water");
        ((EditText) item.findViewById(R.id.et_reference)).setText("PO-9");
        ((EditText) item.findViewById(R.id.et_bill_no)).setText("W-55");
        // The first save has no amount, so the error is read at once and the screen stays open.
        shadowOf(item).clickMenuItem(R.id.menu_save);
        // a bill needs its amount
        assertEquals("Required", String.valueOf(((EditText) item.findViewById(R.id.et_amount)).getError()));

        ((EditText) item.findViewById(R.id.et_amount)).setText("340");
        shadowOf(item).clickMenuItem(R.id.menu_save);
        idleUntil(item::isFinishing);

        assertTrue(item.isFinishing());
        List<JSONObject> stored = server.store().find("vaultItems", "tagTitle", "Bill");
        // Other items may carry the "Bill" tag, so the last match is taken as the new bill.
        JSONObject bill = stored.get(stored.size() - 1);
        assertEquals("Metro Water", bill.getJSONObject("details").getString("companyName"));
        assertEquals("340", bill.getJSONObject("details").getString("amount"));
        // The item is created from the top-level vault, so it is stored with folderId 0.
        assertEquals(0, bill.getLong("folderId"));
    }

    /**
     * The new vault. Nothing in the app opens NewVaultMainActivity, so the test starts it
     * directly: the bills category lists the bill, its folder button creates a folder, the bill is
     * archived and then found in the archive.
     */
    @Test
    public void theNewVaultArchivesABill() throws Exception {
        signIn();
        NewVaultMainActivity main = Robolectric.buildActivity(NewVaultMainActivity.class).setup().get();
        // The bills entry starts NewVaultItemListActivity, which is built from that intent.
        main.findViewById(R.id.ln_bill).performClick();
        NewVaultItemListActivity bills = Robolectric.buildActivity(NewVaultItemListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> grid(bills).getAdapter() != null);
        assertEquals(1, grid(bills).getAdapter().getCount());
        assertEquals("City Power", titleAt(grid(bills), 0));

        // the folder button opens the folder form, which creates the folder
        bills.findViewById(R.id.fab_folder).performClick();
        Intent started = shadowOf(bills).getNextStartedActivity();
        assertEquals(CreateVaultFolderActivity.class.getName(), started.getComponent().getClassName());
        CreateVaultFolderActivity create = Robolectric.buildActivity(CreateVaultFolderActivity.class, started).setup().get();
        ((EditText) create.findViewById(R.id.et_folder_name)).setText("Receipts");
        shadowOf(create).clickMenuItem(R.id.menu_save);
        idleUntil(create::isFinishing);
        assertEquals(1, server.store().find("vaultFolders", "title", "Receipts").size());

        shadowOf(grid(bills)).performItemClick(0);
        // Clicking the bill opens an options dialog, and its archive entry opens a support-library
        // AlertDialog. The cast is needed to reach that dialog's getButton, and the framework
        // constant gives the positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_archive).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Archiving is asynchronous, so the test waits for the success toast before checking the
        // store.
        idleUntil(() -> "Archived successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The bill, stored with id 1, is now flagged isArchive 1.
        assertEquals(1, server.store().first("vaultItems", "id", 1).getInt("isArchive"));

        // The main screen is still alive, so its archive entry starts a second list screen.
        main.findViewById(R.id.ln_archive).performClick();
        NewVaultItemListActivity archive = Robolectric.buildActivity(NewVaultItemListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> grid(archive).getAdapter() != null);
        assertEquals(1, grid(archive).getAdapter().getCount());
        // The archive list must show the bill that was just archived.
        assertEquals("City Power", titleAt(grid(archive), 0));
    }
}
