// Stand-in for maps-utils' com.google.maps.android.clustering.ClusterManager: keeps the items, groups those that lie
// within 100 px of each other at the map's current zoom (Web Mercator, 256 px world at zoom 0), has the renderer draw
// the groups, and turns marker and info-window taps into cluster / cluster-item callbacks. Re-groups when the camera
// settles at a new zoom.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private static final double MAX_DISTANCE_PX = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private float clusteredZoom = -1;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterInfoWindowClickListener<T> clusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /**
     * Only swaps renderers after clearing the old markers, whereas the real setRenderer also
     * clusters again, so here cluster() must be called before the new renderer draws anything.
     */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.clearMarkers();
        this.renderer = renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    /** Groups the items at the current zoom and has the renderer draw them. */
    public void cluster() {
        // Groups and renders synchronously on the calling thread, whereas the real ClusterManager
        // clusters in a background task and renders afterwards.
        clusteredZoom = map.getCameraPosition().zoom;
        // Uses the exact float zoom and, below, a 100 px circle around each cluster's first item,
        // whereas the real default algorithm truncates the zoom to an int and searches a square
        // span.
        double worldSize = 256 * Math.pow(2, clusteredZoom);
        List<Cluster<T>> clusters = new ArrayList<>();
        List<double[]> centres = new ArrayList<>();
        for (T item : items) {
            double[] point = toPoint(item.getPosition(), worldSize);
            Cluster<T> nearest = null;
            double best = MAX_DISTANCE_PX;
            for (int i = 0; i < clusters.size(); i++) {
                double d = Math.hypot(point[0] - centres.get(i)[0], point[1] - centres.get(i)[1]);
                if (d <= best) {
                    best = d;
                    nearest = clusters.get(i);
                }
            }
            if (nearest == null) {
                nearest = new Cluster<>();
                clusters.add(nearest);
                centres.add(point);
            }
            nearest.add(item);
        }
        renderer.render(clusters);
    }

    private static double[] toPoint(LatLng latLng, double worldSize) {
        double x = (latLng.longitude / 360 + 0.5) * worldSize;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return itemClickListener != null && itemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            if (clusterInfoWindowClickListener != null) {
                clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
            }
            return;
        }
        T item = renderer.getClusterItem(marker);
        if (item != null && itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }
}
