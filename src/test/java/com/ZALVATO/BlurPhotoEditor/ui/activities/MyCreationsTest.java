/*
 * Checks the saved-pictures gallery that Home's "My creation" button opens, and the share screen
 * that a picture leads to, under Robolectric. Each test writes small JPEG-encoded files with set
 * modification times into the app's Pictures subfolder through picture. It then opens the gallery
 * with openFromHome, which grants the storage permissions, follows the intent Home started and
 * waits out the background scan. The tests read the grid's order and count, the empty state, the
 * delete confirmation, the permission request Home makes when nothing is granted, and the intent
 * the share chooser carries.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.ZALVATO.BlurPhotoEditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    /**
     * The folder the gallery lists; setUp points it at the public Pictures directory, and the
     * share test moves it under the storage root.
     */
    private File folder;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Blur Photo Editor");
    }

    /**
     * Writes an 8x8 bitmap as JPEG at quality 90 under the given name, whatever its extension, so
     * extension filtering is tested on real image bytes; mkdirs creates the folder on the first
     * call.
     */
    private File picture(String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The time in milliseconds sets the expected order: 1_000_000_000_000 and
        // 1_000_000_500_000 are 500 s apart, so the second file is the newer.
        file.setLastModified(modified);
        return file;
    }

    /** Opens the folder from Home's "My creation" with the storage permission granted. */
    private FolderActivity openFromHome() {
        // Granting both names covers whichever one the app checks, so Home goes straight to the
        // gallery instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.my_creation.performClick();
        // Home's views are bound with ButterKnife's debouncing listener, re-armed on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken from Home's shadow and used to build the gallery, so the gallery gets exactly the
        // extras Home put in.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
        FolderActivity folderActivity = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        waitForScan(folderActivity);
        return folderActivity;
    }

    /** The scan runs on an AsyncTask; its result is posted back to the main looper. */
    private static void waitForScan(FolderActivity activity) {
        // The progress bar is the only signal that the scan has finished: the loop drains every 10
        // ms while it is visible, for at most 500 rounds (about 5 s), and a timeout shows up only
        // in the later asserts.
        View progress = activity.findViewById(R.id.progress_bar);
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turning the interrupt into an AssertionError keeps the helper free of a throws
                // clause while still failing the test.
                throw new AssertionError(e);
            }
        }
        // One more pass lays the grid out with its cells.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesShowNewestFirstAndATapOpensTheShareScreen() throws Exception {
        File older = picture("IMG_1.jpg", 1_000_000_000_000L);
        File newer = picture("IMG_2.jpg", 1_000_000_500_000L);
        FolderActivity activity = openFromHome();

        GridView grid = activity.gridView;
        assertEquals(2, grid.getCount());
        // A gallery with pictures shows the main layout; the empty state uses subLayout instead.
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        // Newest first puts IMG_2 in cell 0 and IMG_1 in cell 1, so tapping cell 1 must pass the
        // older file's path.
        grid.getChildAt(1).findViewById(R.id.layout_item).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("path"));
        grid.getChildAt(0).findViewById(R.id.layout_item).performClick();
        assertEquals(newer.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndReloads() throws Exception {
        File keep = picture("IMG_1.jpg", 1_000_000_000_000L);
        File gone = picture("IMG_2.jpg", 1_000_000_500_000L);
        FolderActivity activity = openFromHome();

        // Cell 0 is the newer picture, the one expected to be deleted.
        activity.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(gone.exists());
        assertFalse(dialog.isShowing());

        activity.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Yes deletes at once; the reload runs the scan again, so the grid is counted only after
        // waitForScan.
        assertFalse(gone.exists());
        waitForScan(activity);
        assertEquals(1, activity.gridView.getCount());
        activity.gridView.getChildAt(0).findViewById(R.id.layout_item).performClick();
        assertEquals(keep.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void picturesSavedAtTheSameTimeAreAllListed() throws Exception {
        // Two files share one modification time; both must be counted, whichever order the gallery
        // gives them.
        picture("IMG_5.jpg", 1_000_000_000_000L);
        picture("IMG_6.jpg", 1_000_000_000_000L);
        assertEquals(2, openFromHome().gridView.getCount());
    }

    @Test
    public void onlyPictureExtensionsAreListedAndNoneShowsTheEmptyState() throws Exception {
        // No picture has been written yet in this test, so the empty state must show.
        FolderActivity noFolder = openFromHome();
        assertEquals(View.GONE, noFolder.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, noFolder.subLayout.getVisibility());

        // notes.txt holds JPEG bytes yet is left out, while the upper-case .PNG and the .jpeg are
        // kept, so the listing goes by extension and ignores its case.
        picture("notes.txt", 1_000_000_000_000L);
        picture("IMG_3.PNG", 1_000_000_100_000L);
        picture("IMG_4.jpeg", 1_000_000_200_000L);
        // A second openFromHome builds a new gallery and scans again, now with three files
        // present.
        assertEquals(2, openFromHome().gridView.getCount());
    }

    @Test
    public void homeAsksForTheStoragePermissionBeforeOpeningTheFolder() {
        // No permission is granted here, so the click must request one instead of opening the
        // gallery.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.my_creation.performClick();
        // Home's views are bound with ButterKnife's debouncing listener, re-armed on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        // The request itself records a started intent with no component; popping it here leaves
        // the queue empty before the results are sent.
        assertNull(shadowOf(home).getNextStartedActivity().getComponent());

        // With request code 1, a denial starts nothing and a grant opens the gallery.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FolderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        // On a device the public Pictures folder lies under the external storage root that the
        // provider serves; Robolectric puts the two apart, so the picture is put under the root.
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Blur Photo Editor");
        File file = picture("IMG_5.jpg", 1_000_000_000_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", file.getPath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        // The share button wraps an ACTION_SEND in a chooser and passes the image as a content URI
        // from the app's file provider, with read permission granted, rather than as a file path.
        activity.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ZALVATO.BlurPhotoEditor.fileProvider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The home button starts Home and finishes the share screen.
        activity.findViewById(R.id.ivShareHome).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
