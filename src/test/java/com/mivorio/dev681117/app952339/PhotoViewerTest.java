/*
 * Opens the photo viewer Gallery198032_Content at a chosen position under Robolectric. The tests
 * check what its pages show, the caption toggle across recreation, and the up, share and wallpaper
 * actions. They also check ColorMatrixGifTarget with a hand-made Glide drawable. Pages are reached
 * through the pager adapter's fragment references, so checks use only pages the pager has created.
 * Shared photos are read back through the content resolver and compared with the asset bytes using
 * PhotoIndexTest's helpers.
 */
package com.mivorio.dev681117.app952339;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * Jobs 7 and 8: the photo viewer, its captions, menus and Glide target.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * Puts the position under "index_position", the same extra the index sends, then builds and
     * shows the activity. Idling the main looper afterwards lets the pager and its fragments come
     * into being.
     */
    private static ActivityController<Gallery198032_Content> openAt(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery198032_Content.class)
                .putExtra("index_position", position);
        ActivityController<Gallery198032_Content> controller =
                Robolectric.buildActivity(Gallery198032_Content.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads a page's view through the adapter's fragmentRefs, so the page at that position must
     * already exist. With the viewer at 1, the tests ask only for positions 0 to 2.
     */
    private static View page(Gallery198032_Content viewer, int position) {
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int captionVisibility(Gallery198032_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() {
        Gallery198032_Content viewer = openAt(1).get();

        // Position 1 is the second photo, titled "Green".
        assertEquals(1, viewer.photoPager.getCurrentItem());
        assertEquals("Green", ((TextView) page(viewer, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("A plain green photo.", ((TextView) page(viewer, 1).findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));

        // The home item must start the index and finish the viewer.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery198032.class.getName(), up.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void captionsToggleAndSurviveRecreation() {
        ActivityController<Gallery198032_Content> controller = openAt(1);

        // Idling for a second lets posted and timed work run out before visibility is read. Both
        // the current page and its neighbour must then hide their captions.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(controller.get(), 1));
        assertEquals(View.GONE, captionVisibility(controller.get(), 2));

        // recreate destroys the activity and rebuilds it from saved state; the captions must still
        // be hidden afterwards.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery198032_Content viewer = controller.get();
        assertEquals(View.GONE, captionVisibility(viewer, 1));

        // Toggling again must show captions on page 1 and also on page 0, which the rebuilt pager
        // has created too.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
    }

    /**
     * Takes the next started activity, which must be a chooser, and returns the stream URI of the
     * share intent inside it. Calling it uses up that recorded start.
     */
    private static Uri sharedPhoto(Gallery198032_Content viewer) {
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    // One test for both ways in: FileProvider keeps its roots for the process, and each test gets
    // its own files folder.
    @Test
    public void shareFromTheMenuOrALongPressSendsACopyThroughTheFileProviderOrNothing() throws Exception {
        Gallery198032_Content viewer = openAt(1).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        Uri photo = sharedPhoto(viewer);
        // The authority is the FileProvider's, not the asset provider the index shares through.
        // The content read back must equal the second photo.
        assertEquals("com.mivorio.dev681117.app952339.provider", photo.getAuthority());
        byte[] green = PhotoIndexTest.asset("Gallery198032/gallery_952339_681117_198032/photo_02.jpg");
        assertArrayEquals(green, PhotoIndexTest.read(viewer.getContentResolver().openInputStream(photo)));

        // A long press opens a dialog with two items, the second being share. Clicking that item
        // must share the same bytes again.
        assertTrue(page(viewer, 1).findViewById(R.id.photo).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, items.getAdapter().getCount());
        assertEquals(viewer.getString(R.string.photo_context_menu_share), items.getAdapter().getItem(1).toString());
        shadowOf(items).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(green, PhotoIndexTest.read(viewer.getContentResolver().openInputStream(sharedPhoto(viewer))));

        // When the copy can't be written, nothing is shared and the viewer stays.
        File files = viewer.getFilesDir();
        // The files folder is turned into a plain file of the same name so the copy cannot be
        // written. It must be emptied first, because delete fails on a folder that is not empty.
        for (File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void wallpaperWithPermissionStartsTheSetAsChooser() {
        // Same setup as the index's wallpaper test: the permission is granted and the media store
        // registered before the viewer starts, so the copy gets id 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LegacyMediaStore.install();
        Gallery198032_Content viewer = openAt(0).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));

        assertTrue(PhotoIndexTest.wallpaperCopy().exists());
        // The started activity is the chooser, and its inner intent asks to attach the copy's
        // media store URI.
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
    }

    /** A still photo as Glide hands it over, keeping the colour filter it is given. */
    private static final class StillPhoto extends GlideDrawable {
        /**
         * Last filter given, which the test reads back to compare colour matrices.
         */
        ColorFilter filter;
        /**
         * Follows start and stop, so the test can see whether the target started the drawable and
         * later stopped it.
         */
        boolean running;

        @Override
        public boolean isAnimated() {
            return false;
        }

        @Override
        public void setLoopCount(int loopCount) {
        }

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void draw(Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            filter = colorFilter;
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    @Test
    public void glideTargetShowsTheDrawableWithItsColourMatrix() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Saturation 0 makes a greyscale matrix for the target to apply.
        ColorMatrix greyscale = new ColorMatrix();
        greyscale.setSaturation(0);
        StillPhoto photo = new StillPhoto();

        ColorMatrixGifTarget target = new ColorMatrixGifTarget(view, greyscale);
        // The transition argument is null, so the drawable is set without any animation. The
        // target must put it in the view, start it and give it a ColorMatrixColorFilter with an
        // equal matrix.
        target.onResourceReady(photo, null);

        assertEquals(photo, view.getDrawable());
        assertTrue(photo.running);
        ColorMatrix applied = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.filter).getColorMatrix(applied);
        assertEquals(greyscale, applied);
        // The lifecycle's onStop must stop the drawable that onResourceReady started.
        target.onStop();
        assertFalse(photo.running);
    }
}
