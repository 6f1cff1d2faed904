/*
 * Binds score entries to the list_livescore row layout. The ArrayAdapter base holds the list for
 * counts and items, and getView reads the same list through values.
 */
package com.lanlelia.bcs.bcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the score table: one row an entry, with its position, name, institute and score.
 */
public class LiveScoreAdapter extends ArrayAdapter<AllDataLiveScore> {
    private final Context context;
    private final List<AllDataLiveScore> values;

    public LiveScoreAdapter(Context context, List<AllDataLiveScore> values) {
        super(context, R.layout.list_livescore, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call without reusing convertView. Position and score are
        // numbers joined to an empty string to become text, so a score of 7.5 shows as 7.5 and a
        // score of 4 as 4.0.
        View rowView = inflater.inflate(R.layout.list_livescore, parent, false);
        ((TextView) rowView.findViewById(R.id.position)).setText("" + values.get(position).getPosition());
        ((TextView) rowView.findViewById(R.id.name)).setText(values.get(position).getName());
        ((TextView) rowView.findViewById(R.id.institute)).setText(values.get(position).getInstitute());
        ((TextView) rowView.findViewById(R.id.score)).setText("" + values.get(position).getScore());
        return rowView;
    }
}
