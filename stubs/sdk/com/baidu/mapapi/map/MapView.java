// Stand-in for the Baidu map SDK (not served): draws a plain map (background, grid, location dot, scale and zoom text)
// and each marker as a clickable image (tag = Marker) at its place; dragging pans the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true, scaleControl = true;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEC, 0xE4));
        paint.setTextSize(24);
    }

    public BaiduMap getMap() { return map; }

    public void showZoomControls(boolean show) { zoomControls = show; invalidate(); }

    public void showScaleControl(boolean show) { scaleControl = show; invalidate(); }

    public void onCreate(Context context, Bundle state) {
        if (state != null && state.containsKey("mapview_zoom")) {
            map.status = new MapStatus(new LatLng(state.getDouble("mapview_lat"), state.getDouble("mapview_lng")), state.getFloat("mapview_zoom"));
            showMarkers();
        }
    }

    public void onSaveInstanceState(Bundle out) {
        out.putDouble("mapview_lat", map.status.target.latitude);
        out.putDouble("mapview_lng", map.status.target.longitude);
        out.putFloat("mapview_zoom", map.status.zoom);
    }

    // No render thread to pause or resume in the stand-in.
    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { map.clear(); }

    /** Web-Mercator pixel of a point at the current zoom, relative to the view centre. */
    private float[] project(LatLng p) {
        double scale = 256 * Math.pow(2, map.status.zoom);
        double x = (p.longitude - map.status.target.longitude) / 360 * scale;
        double y = (mercatorY(map.status.target.latitude) - mercatorY(p.latitude)) * scale;
        return new float[]{(float) x + getWidth() / 2f, (float) y + getHeight() / 2f};
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    void showMarkers() {
        removeAllViews();
        for (final Marker marker : map.markers) {
            ImageView image = new ImageView(getContext());
            if (marker.icon != null) image.setImageBitmap(marker.icon.bitmap);
            image.setTag(marker);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { map.click(marker); }
            });
            addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Marker marker = (Marker) child.getTag();
            float[] at = marker.position != null ? project(marker.position) : new float[]{-10000, -10000};
            int left = (int) at[0] - child.getMeasuredWidth() / 2, top = (int) at[1] - child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0xD0, 0xCC, 0xC0));
        for (int x = 0; x < getWidth(); x += 64) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int y = 0; y < getHeight(); y += 64) canvas.drawLine(0, y, getWidth(), y, paint);
        if (map.myLocationEnabled && map.myLocationData != null) {
            float[] at = project(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            paint.setColor(Color.rgb(0x2F, 0x80, 0xED));
            canvas.drawCircle(at[0], at[1], 12, paint);
        }
        paint.setColor(Color.DKGRAY);
        if (scaleControl) canvas.drawText("100m", 16, getHeight() - 16, paint);
        if (zoomControls) canvas.drawText("+ " + map.status.zoom + " -", getWidth() - 140, getHeight() - 16, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!map.getUiSettings().scroll) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            double scale = 256 * Math.pow(2, map.status.zoom);
            LatLng c = map.status.target;
            double lng = c.longitude - (event.getX() - downX) / scale * 360;
            double y = mercatorY(c.latitude) + (event.getY() - downY) / scale;
            double lat = Math.toDegrees(Math.atan(Math.sinh(y * 2 * Math.PI)));
            map.moveTo(new MapStatus(new LatLng(lat, lng), map.status.zoom), BaiduMap.REASON_GESTURE);
        }
        return true;
    }
}
