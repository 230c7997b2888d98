package com.mivorio.dev681117.app952339;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, loaded by Glide, with its title and caption in a sliding
 * panel.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private ImageLoader imageLoader;
    private SlidingPanel captionPanel;
    private boolean captionsShown;

    static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown,
            ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captionsShown = (savedInstanceState != null ? savedInstanceState : getArguments()).getBoolean(ARG_CAPTIONS_SHOWN);
        // A page restored by the pager comes back without the loader it was handed.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setSlidVisible(captionsShown, false);

        // A photo the loader has at hand stands in until Glide delivers; Glide's request tag on
        // the view keeps a later decode from replacing Glide's image.
        ImageView photo = view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        String path = args.getString(ARG_PATH);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + path))
                .placeholder(imageLoader.loadDrawable(path, new ImageLoadCallback(photo, path)))
                .into(new ColorMatrixGifTarget(photo, null));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
    }

    /**
     * Slides the caption panel in or out; before the page has a view, the choice is kept for it.
     */
    void setCaptionsVisible(boolean show, boolean animate) {
        captionsShown = show;
        if (captionPanel != null) {
            captionPanel.setSlidVisible(show, animate);
        }
    }
}
