/*
 * Tests a branch's client contacts, reached from the manpower request form. The tests edit a
 * contact from the picker's popup, pick a contact found by search, add one to a department and
 * delete it, save the picked country codes, upload a gallery photo without changing the file, and
 * check the filter's role and location lists. pick opens a screen from a view on the form and
 * passes that screen to a block. The blocks end with select, which returns the chosen contacts, or
 * with finish().
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.helloeze.form.manpower.ManpowerContactDetailsActivity;
import com.welvoria.helloeze.form.manpower.ManpowerContactFilterActivity;
import com.welvoria.helloeze.form.manpower.ManpowerContactListActivity;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.messaging.activities.PhoneBook;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The client contacts of a branch. Editing is reached from the request form's contact
 * picker (a row's popup menu); adding and deleting have no entry in the app (nothing calls the
 * contact list's launchManpowerContactDetailsActivity / showWarningDialogForContactDelete), so
 * those screens are started as the picker would start them.
 */
public class ManpowerContactsTest extends ManpowerTestCase {

    @Test
    public void aContactIsEditedFromTheRequestFormsPicker() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        chooseBranch(form);
        pick(form, R.id.tv_select_contact, ManpowerContactListActivity.class, contacts -> {
            ListView list = (ListView) contacts.findViewById(R.id.lv_list);
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // The row's popup control is tapped, then tapPopupItem chooses edit from the menu it
            // shows.
            list.getAdapter().getView(0, null, list).findViewById(R.id.iv_menu_popup).performClick();
            tapPopupItem(R.id.menu_edit_details);

            ManpowerContactDetailsActivity details = next(contacts, ManpowerContactDetailsActivity.class);
            assertEquals("Ravi", ((EditText) details.findViewById(R.id.et_first_name)).getText().toString());
            ((EditText) details.findViewById(R.id.et_mobile_no)).setText("9000000099");
            shadowOf(details).clickMenuItem(R.id.menu_save);
            EditText phone = (EditText) details.findViewById(R.id.et_phone_no);
            // The first save is refused because the phone number is empty: the phone field shows
            // "Required...". The number is then typed and the save repeated.
            assertEquals("Required...", String.valueOf(phone.getError()));
            phone.setText("0801234567");
            shadowOf(details).clickMenuItem(R.id.menu_save);
            await(() -> "Contact saved successfully".equals(ShadowToast.getTextOfLatestToast()));

            // Row 0 is selected and confirmed, so the form reads "1 Contacts".
            tapRow(list, 0);
            shadowOf(contacts).clickMenuItem(R.id.select);
        });
        assertEquals("1 Contacts", ((TextView) form.findViewById(R.id.tv_contacts)).getText().toString());
        // The edited contact is read back from the store by contactId 41. Both numbers were set on
        // the edit screen.
        JSONObject ravi = server.store().first("manpowerContacts", "contactId", 41);
        assertEquals("9000000099", ravi.getString("mobileNumber"));
        assertEquals("0801234567", ravi.getString("phoneNumber"));
    }

    /** A contact found by a search is the one picked, though the branch lists another first. */
    @Test
    public void theContactFoundBySearchIsPicked() throws Exception {
        // A second contact for branch 31 is added before the form opens, so the picker lists two
        // contacts.
        server.store().add("manpowerContacts", "contactId", new JSONObject().put("branchId", 31).put("FirstName", "Anita")
                .put("LastName", "Shah").put("jobTitle", "Store Manager").put("mobileNumber", "9000000044").put("phoneNumber", "")
                .put("emailId", "anita.shah@sunrise.example"));
        ManpowerRequestActivity form = openRequestForm();
        chooseBranch(form);
        ManpowerContactListActivity picker = pick(form, R.id.tv_select_contact, ManpowerContactListActivity.class, contacts -> {
            ListView list = (ListView) contacts.findViewById(R.id.lv_list);
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            ((EditText) contacts.findViewById(R.id.et_search)).setText("Ani");
            // "Ani" matches Anita alone, so the list goes from 2 rows to 1 and row 0 is her.
            await(() -> list.getAdapter().getCount() == 1);
            tapRow(list, 0);
            shadowOf(contacts).clickMenuItem(R.id.select);
        });
        // The picker's result carries the chosen contacts as an ArrayList under
        // "selectedContactList".
        java.util.ArrayList<ManpowerContactDto> picked = (java.util.ArrayList<ManpowerContactDto>) shadowOf(picker).getResultIntent().getSerializableExtra("selectedContactList");
        assertEquals("Anita", picked.get(0).getFirstName());
    }

    /** Taps the item of the (appcompat) popup menu shown last: its items are the rows of the popup window's list. */
    private static void tapPopupItem(int itemId) {
        // The popup's menu items are rows of a ListView inside the popup window's content, so the
        // list is found by walking that view tree.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(window.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // The click passes the row view built by getView, with position i and id i.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("the popup shows no item " + itemId);
    }

    /**
     * Depth-first search that returns the first ListView met in child order, or null when the tree
     * has none. The loop runs only while the view is a ViewGroup, so leaves end the walk.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aContactIsAddedToTheDepartmentAndDeleted() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        // The extras are the ones the picker would pass: the master id as the string "1001",
        // department 11 and purposeId 0.
        Intent add = new Intent(form, ManpowerContactDetailsActivity.class)
                .putExtra("heMasterId", "1001").putExtra("heDepartmentId", 11).putExtra("purposeId", 0);
        ManpowerContactDetailsActivity details = Robolectric.buildActivity(ManpowerContactDetailsActivity.class, add).setup().get();
        ((EditText) details.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) details.findViewById(R.id.et_last_name)).setText("Rao");
        ((EditText) details.findViewById(R.id.autocompleteText_job_title)).setText("Recruiter");
        ((EditText) details.findViewById(R.id.et_email_Id)).setText("asha.rao@sunrise.example");
        ((EditText) details.findViewById(R.id.et_mobile_no)).setText("9000000043");
        ((EditText) details.findViewById(R.id.et_phone_no)).setText("0801111111");
        // Adding saves from the add menu item, whereas editing uses menu_save.
        shadowOf(details).clickMenuItem(R.id.add);
        idleUntil(() -> "Contact saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, server.store().first("manpowerContacts", "FirstName", "Asha").getInt("heDepartmentId"));

        // the department's branches now offer her, and the picker deletes her
        chooseBranch(form);
        pick(form, R.id.tv_select_contact, ManpowerContactListActivity.class, list -> {
            ListView rows = (ListView) list.findViewById(R.id.lv_list);
            // The picker lists the existing contact and the new one, so 2 rows.
            assertEquals(2, rows.getAdapter().getCount());
            list.showWarningDialogForContactDelete();
            // With nothing selected, delete shows this toast and opens no dialog. Row 1 is then
            // selected and the confirm dialog accepted.
            assertEquals("Select contacts to delete", ShadowToast.getTextOfLatestToast());
            tapRow(rows, 1);
            list.showWarningDialogForContactDelete();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> "Contacts deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
            // The picker is closed without selecting a contact.
            list.finish();
        });
        // The record is still found in the store and carries deleted set to true. optBoolean gives
        // false if the key is missing.
        assertTrue(server.store().first("manpowerContacts", "FirstName", "Asha").optBoolean("deleted"));
    }

    /** The country codes picked for the mobile and the phone number are the ones saved. */
    @Test
    public void theCountryCodesPickedAreSaved() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        Intent add = new Intent(form, ManpowerContactDetailsActivity.class)
                .putExtra("heMasterId", "1001").putExtra("heDepartmentId", 11).putExtra("purposeId", 0);
        ManpowerContactDetailsActivity details = Robolectric.buildActivity(ManpowerContactDetailsActivity.class, add).setup().get();
        pickCountry(details, R.id.tv_mobile_country_code, "United Kingdom");
        pickCountry(details, R.id.tv_phone_country_code, "Singapore");
        ((EditText) details.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) details.findViewById(R.id.et_last_name)).setText("Rao");
        ((EditText) details.findViewById(R.id.autocompleteText_job_title)).setText("Recruiter");
        ((EditText) details.findViewById(R.id.et_email_Id)).setText("asha.rao@sunrise.example");
        ((EditText) details.findViewById(R.id.et_mobile_no)).setText("7700900123");
        ((EditText) details.findViewById(R.id.et_phone_no)).setText("61234567");
        shadowOf(details).clickMenuItem(R.id.add);
        idleUntil(() -> "Contact saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject asha = server.store().first("manpowerContacts", "FirstName", "Asha");
        // The picked countries are expected to save as "+44" for the mobile number and "+65" for
        // the phone number.
        assertEquals("+44", asha.getString("mobileISD"));
        assertEquals("+65", asha.getString("phoneISD"));
    }

    /** A photo picked from the gallery is uploaded from a copy: the user's own file stays as it was. */
    @Test
    public void aPickedGalleryPhotoIsLeftAsItWas() throws Exception {
        // PhoneBook is registered as the provider for the MediaStore authority, so the content URI
        // given below is answered inside the test. The file name 7.jpg matches the URI's last
        // segment.
        Robolectric.setupContentProvider(PhoneBook.class, MediaStore.AUTHORITY);
        File photo = new File(System.getProperty("java.io.tmpdir"), "7.jpg");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // A 60x40 RGB image is written as JPEG, and its bytes are kept to compare after the
        // upload.
        byte[] original = Files.readAllBytes(photo.toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ManpowerRequestActivity form = openRequestForm();
        Intent add = new Intent(form, ManpowerContactDetailsActivity.class)
                .putExtra("heMasterId", "1001").putExtra("heDepartmentId", 11).putExtra("purposeId", 0);
        ManpowerContactDetailsActivity details = Robolectric.buildActivity(ManpowerContactDetailsActivity.class, add).setup().get();
        details.findViewById(R.id.iv_profile_pic).performClick();
        // Item 1 of the photo-source dialog is tapped. The activity it starts for a result is
        // answered with RESULT_OK and the content URI.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent gallery = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idleUntil(() -> !server.store().list("uploads").isEmpty());
        assertEquals(1, server.store().list("uploads").size());
        // One upload reached the server, and the file on disk still has the bytes it had before.
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
    }

    /** Taps the code view and, in the country dialog it opens, the country of that name. */
    private static void pickCountry(ManpowerContactDetailsActivity details, int codeView, String name) {
        details.findViewById(codeView).performClick();
        // The country list lives in the most recent dialog. Its row for the name is clicked with
        // position i and id i. A name with no row fails the test.
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_country);
        CountryAdapter adapter = (CountryAdapter) countries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItemAtPosition(i).getCountryName())) {
                countries.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no country " + name);
    }

    @Test
    public void theContactFilterOffersRolesAndLocations() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        chooseBranch(form);
        pick(form, R.id.tv_select_contact, ManpowerContactListActivity.class, list -> {
            list.findViewById(R.id.iv_filter).performClick();
            ManpowerContactFilterActivity filter = next(list, ManpowerContactFilterActivity.class);
            ListView roles = (ListView) filter.findViewById(R.id.lv_list);
            // The roles load into the list, expected to be 3, and the first role is "Hiring
            // manager".
            await(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 3);
            assertEquals("Hiring manager", ((TextView) roles.getAdapter().getView(0, null, roles).findViewById(R.id.tv_role_location)).getText().toString());
            ((RadioButton) filter.findViewById(R.id.rb_location)).setChecked(true);
            // Checking the location option refills the same list with locations. The first row is
            // read with no wait, so the switch is expected to happen at once.
            assertEquals("Bengaluru, Karnataka", ((TextView) roles.getAdapter().getView(0, null, roles).findViewById(R.id.tv_role_location)).getText().toString());
            list.finish();
        });
    }
}
