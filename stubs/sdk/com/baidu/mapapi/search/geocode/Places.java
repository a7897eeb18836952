// Stand-in helper (no Baidu class): the place book in assets/baidu_places.txt that the geocoder and location stand-ins read.
package com.baidu.mapapi.search.geocode;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Places {
    private static List<String[]> rows;

    private static synchronized List<String[]> rows(Context context) {
        if (rows == null) {
            List<String[]> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("baidu_places.txt"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] row = line.split("\t");
                    if (!line.startsWith("#") && row.length == 4) list.add(row);
                }
            } catch (IOException e) {
                throw new IllegalStateException("place book missing", e);
            }
            rows = list;
        }
        return rows;
    }

    private static String bare(String city) {
        return city == null ? "" : city.trim().replaceAll("市$", "");
    }

    /** Row {city, address, lat, lng} of the longest book address the given address names, in the city (any city if empty); within a city the district may be left out. */
    public static String[] find(Context context, String city, String address) {
        String c = bare(city), a = address == null ? "" : address.trim();
        if (a.isEmpty()) return null;
        String[] best = null;
        for (String[] row : rows(context)) {
            if (!c.isEmpty() && !bare(row[0]).equals(c)) continue;
            boolean hit = a.contains(row[1]) || (!c.isEmpty() && row[1].endsWith(a)) || (row[1].equals(row[0]) && bare(a).equals(bare(row[0])));
            if (hit && (best == null || row[1].length() > best[1].length())) best = row;
        }
        return best;
    }

    /** The nearest row within 100 km, or null. */
    public static String[] nearest(Context context, double lat, double lng) {
        String[] best = null;
        double bestDistance = 100000;
        for (String[] row : rows(context)) {
            double d = com.baidu.mapapi.utils.DistanceUtil.metres(lat, lng, Double.parseDouble(row[2]), Double.parseDouble(row[3]));
            if (d < bestDistance) {
                bestDistance = d;
                best = row;
            }
        }
        return best;
    }
}
