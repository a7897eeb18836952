// Stand-in for the Baidu search SDK (not served): named by the result listener; the app asks no reverse geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
