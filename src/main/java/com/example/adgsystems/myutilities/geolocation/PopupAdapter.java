/*
 * Supplies map info windows built from the popup layout and filled with the marker's title and
 * snippet. Because getInfoWindow returns null, the map keeps its default window frame and asks
 * getInfoContents for the inner view.
 */
package com.example.adgsystems.myutilities.geolocation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.adgsystems.myutilities.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window that shows a marker's title and its snippet over several lines.
 */
public class PopupAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater inflater;

    public PopupAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflates a new view on each call, with no parent.
        View popup = inflater.inflate(R.layout.popup, null);
        ((TextView) popup.findViewById(R.id.title)).setText(marker.getTitle());
        ((TextView) popup.findViewById(R.id.snippet)).setText(marker.getSnippet());
        return popup;
    }
}
