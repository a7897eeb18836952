package com.fenralia.qdzs.widget;

import com.fenralia.qdzs.business.cityselect.CityItem;

import java.util.Comparator;

/**
 * Orders city rows by their pinyin initial, with "#" (the located-city row) first.
 */
public class CityComparator implements Comparator<CityItem> {

    @Override
    public int compare(CityItem a, CityItem b) {
        boolean aTop = "#".equals(a.getPinyinInitial());
        boolean bTop = "#".equals(b.getPinyinInitial());
        if (aTop || bTop) {
            return aTop == bTop ? 0 : (aTop ? -1 : 1);
        }
        return String.valueOf(a.getPinyinInitial()).compareTo(String.valueOf(b.getPinyinInitial()));
    }
}
