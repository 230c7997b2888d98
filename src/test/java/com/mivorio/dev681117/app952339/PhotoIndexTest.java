/*
 * Drives the photo index activity Gallery198032 under Robolectric. Each test builds and shows the
 * activity and lets the main looper run queued work. It then checks the thumbnail grid, the viewer
 * intent, the context menu's wallpaper and share actions, and the asset provider's answers. The
 * static helpers read assets and streams into bytes so results are compared byte for byte with the
 * bundled photo, and PhotoViewerTest reuses them. The granted-permission wallpaper test installs
 * LegacyMediaStore before starting the activity, so the copy can be registered as an image row.
 */
package com.mivorio.dev681117.app952339;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Jobs 4, 5 and 6: the photo index, its context menu and the asset provider.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * Asset path of the first photo in the gallery, the one that context items at position 0 act
     * on.
     */
    static final String PHOTO = "Gallery198032/gallery_952339_681117_198032/photo_01.jpg";

    static byte[] asset(String path) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /**
     * Copies the whole stream in 4096-byte chunks and closes it, so callers hand the stream over
     * and must not use it afterwards.
     */
    static byte[] read(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Where the wallpaper action is expected to write its copy, under the public Pictures folder.
     * Tests check the copy's bytes, whether it exists, and the path that the media store recorded.
     */
    static File wallpaperCopy() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Kawaii Loli Wallpaper/wallpaper.jpg");
    }

    /**
     * setup runs the activity through create, start and resume, and visible attaches its window.
     * Idling the main looper then runs posted work such as the grid layout, so the child views
     * exist when the test looks.
     */
    private static Gallery198032 startIndex() {
        Gallery198032 index = Robolectric.buildActivity(Gallery198032.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    /**
     * The group picks the action (1 for wallpaper and 3 for share, as the tests use them) and the
     * item id carries the photo's position.
     */
    private static MenuItem contextItem(Gallery198032 index, int group, int position) {
        return new RoboMenu(index).add(group, position, 0, "item");
    }

    @Test
    public void showsAThumbnailPerPhotoAndATapOpensTheViewer() throws Exception {
        Gallery198032 index = startIndex();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // Three photos in the gallery give three grid children.
        assertEquals(3, grid.getChildCount());

        // The photos are decoded off the main thread and handed over on it.
        for (int tries = 0; tries < 200 && ((ImageView) grid.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable() == null; tries++) {
            // Each try sleeps 10 ms so the loading thread can progress, then idles the looper to
            // run the hand-over. 200 tries bound the wait at about 2 seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop waits only on the last child, so each of the three is checked here.
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable());
        }

        // A photo that arrives for a view now waiting for another one is not shown there.
        ImageView movedOn = new ImageView(index);
        // The tag names the photo the view now waits for. The callback was made for PHOTO, so the
        // tags differ and the drawable must stay unset.
        movedOn.setTag("Gallery198032/gallery_952339_681117_198032/photo_02.jpg");
        new ImageLoadCallback(movedOn, PHOTO).onImageLoaded(new BitmapDrawable(index.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertNull(movedOn.getDrawable());

        // Clicking the second child must start the viewer with position 1 under "index_position".
        grid.getChildAt(1).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery198032_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndStartsTheChooser() throws Exception {
        // Granting the permission beforehand lets the action run at once instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LegacyMediaStore mediaStore = LegacyMediaStore.install();
        Gallery198032 index = startIndex();

        // Group 1, item 0 sets the first photo as wallpaper; true means the item was handled.
        assertTrue(index.onContextItemSelected(contextItem(index, 1, 0)));

        assertArrayEquals(asset(PHOTO), read(new java.io.FileInputStream(wallpaperCopy())));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The id is 1 because LegacyMediaStore numbers its first insert 1, and that insert's DATA
        // value must be the copy's path.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
        assertEquals(wallpaperCopy().getAbsolutePath(), mediaStore.paths.get(0));
    }

    @Test
    public void wallpaperWithPermissionDeniedDoesNothing() {
        // No permission is granted here, so the action has to ask for it.
        Gallery198032 index = startIndex();

        index.onContextItemSelected(contextItem(index, 1, 0));
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(index).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity. Taking it off here
        // means the last check sees only later starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        // Replays a denial for request code 2; afterwards there must be no copy and no further
        // activity start.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertFalse(wallpaperCopy().exists());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheProviderUriThatServesThePhoto() throws Exception {
        Gallery198032 index = startIndex();

        // Group 3, item 0 shares the first photo; the chooser's inner intent carries the photo's
        // URI in EXTRA_STREAM.
        index.onContextItemSelected(contextItem(index, 3, 0));
        Intent share = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = share.getParcelableExtra(Intent.EXTRA_STREAM);

        ContentResolver resolver = index.getContentResolver();
        // The URI is served by the app's asset provider. Its stream, its type and the
        // _display_name and _size columns must all match the asset.
        assertArrayEquals(asset(PHOTO), read(resolver.openInputStream(photo)));
        assertEquals("image/jpeg", resolver.getType(photo));
        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(asset(PHOTO).length, cursor.getLong(cursor.getColumnIndex("_size")));
        cursor.close();
    }

    @Test
    public void aMissingAssetIsNotFound() {
        // The asset provider's authority with a path under Gallery198032 that has no asset behind
        // it; the exception message must name this URI.
        Uri missing = Uri.parse("content://com.mivorio.dev681117.app952339.provider.FileAssetProvider/Gallery198032/none.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
