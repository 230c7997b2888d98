/*
 * Base for grid screens. After the shared setup it fills the recycler with one cell per section
 * title, in two columns, and routes each tap to openSection. The tap's position indexes the
 * class-name array from getActivityClasses, so that array must list the sections in the same order
 * as the titles and be at least as long.
 */
package com.mivorio.dev681117.app952339;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the dashboard's sections in a grid; a tap opens the section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    private static final int COLUMNS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(new SectionAdapter(getResources().getStringArray(R.array.activity_000_titles)));
    }

    /**
     * Activities start through the launcher; the store link is not an activity and runs itself.
     */
    void openSection(int position) {
        // An empty resolved name falls through both branches, so the tap does nothing.
        String className = ActivityLookup.resolveActivityName(this, getActivityClasses()[position]);
        // The store entry is matched by class name and run directly instead of being started as an
        // activity.
        if (Market311069.class.getName().equals(className)) {
            new Market311069().runIntent(this);
        } else if (className.length() > 0) {
            ActivityLauncher.start(this, new Intent().setClassName(this, className));
        }
    }

    private final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
        private final String[] titles;

        SectionAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            ((TextView) holder.itemView).setText(titles[position]);
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }

    private final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SectionHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position, not the position it was bound at, to
            // pick the section.
            openSection(getAdapterPosition());
        }
    }
}
