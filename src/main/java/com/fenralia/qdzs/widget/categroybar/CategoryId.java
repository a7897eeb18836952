/*
 * Gathers string constants, one per filter category, that code can use as keys to tell categories
 * apart. Interface fields are implicitly public, static and final.
 */
package com.fenralia.qdzs.widget.categroybar;

public interface CategoryId {
    String REGION_ID = "region";
    String CITY_ID = "city";
    String COUNTRY_ID = "country";
    String RENT_ID = "rent";
    String SORTER_ID = "sorter";
    String MORE_ID = "more";
    String COMMUNITY_ID = "community";
    String KEYWORD_ID = "keyword";
    String PRICE_RANGE_ID = "priceRange";
    String HOUSE_TYPE_ID = "type";
    String PRICE_ID = "price";
    String LAYOUT_ID = "layout";
    String FILTER_ID = "filter";
}
