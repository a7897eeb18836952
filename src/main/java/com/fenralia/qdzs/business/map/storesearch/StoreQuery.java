/*
 * Runs the map store search and decides when a camera change needs a new one. searchStores builds
 * the request from the business id, centre, facet type and condition map on the HTTP dispatcher
 * executor. It yields the response's Markers, or an error on a non-zero code. shouldRefresh
 * compares facet types and the distance moved.
 */
package com.fenralia.qdzs.business.map.storesearch;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fenralia.network.HttpNetwork;
import com.fenralia.qdzs.api.http.MapStoreSearchRequest;
import com.fenralia.qdzs.api.http.MapStoreSearchResponse;
import com.fenralia.qdzs.business.map.MapZoomUtils;
import com.fenralia.qdzs.business.map.storesearch.bean.Markers;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

public class StoreQuery {

    public Single<Markers> searchStores(
            final int businessId,
            final LatLng center,
            final int facetType,
            Map<String, String> conditionParams
    ) {

        // Zipping plain values only carries the arguments into the request builder, so the
        // blocking call runs on the subscribeOn executor. conditionParams must not be null,
        // because its values are read with get.
        return Single.zip(Single.just(businessId),
                Single.just(center),
                Single.just(facetType),
                Single.just(conditionParams),
                new Function4<Integer, LatLng, Integer, Map<String, String>, MapStoreSearchResponse>() {
                    @Override
                    public MapStoreSearchResponse apply(
                            Integer businessId,
                            LatLng latLng,
                            Integer facetType,
                            Map<String, String> params) throws IOException {
                        MapStoreSearchRequest request = new MapStoreSearchRequest();
                        request.business = businessId;
                        request.lat = latLng.latitude;
                        request.lng = latLng.longitude;
                        request.facet_type = facetType;
                        // The radius comes from MapZoomUtils for the facet type, and a condition
                        // key missing from the map leaves its request field null.
                        request.radius = MapZoomUtils.getScaleMeters(facetType);
                        request.store_level = params.get("store_level");
                        request.coop_status = params.get("coop_status");
                        request.follow = params.get("follow");
                        request.channel = params.get("channel");
                        return HttpNetwork.executeRequest("get", request, MapStoreSearchResponse.class);
                    }
                })
                .subscribeOn(Schedulers.from(HttpNetwork.getDispatcherExecutor()))
                .map(new Function<MapStoreSearchResponse, Markers>() {
                    @Override
                    public Markers apply(MapStoreSearchResponse response) throws Exception {
                        return toMarkers(response);
                    }

                    public Markers toMarkers(MapStoreSearchResponse response) throws Exception {
                        // A non-zero code fails the Single with the server's message.
                        if (response.code != 0) {
                            throw new Exception(response.msg);
                        }
                        return response.getData();
                    }
                });
    }

    /**
     * 中心点位置变化范围
     *
     * @param oldFacetType 上次类型
     * @param newFacetType 本次类型
     * @param oldPoint     上次中心点
     * @param thisPoint    本次中心点
     * @return 是否需要重新查询
     */
    public boolean shouldRefresh(int oldFacetType, int newFacetType, LatLng oldPoint, LatLng thisPoint) {
        // A new facet type, or no previous centre, always refreshes. Otherwise the distance in
        // metres must exceed the facet's threshold: 4000 for type 1, 2000 for type 2 and 400 for
        // type 3, while other types never refresh. For type 3, a 500 m move refreshes and a 300 m
        // move does not.
        if (oldFacetType != newFacetType || oldPoint == null) return true;
        double distance = DistanceUtil.getDistance(thisPoint, oldPoint);
        boolean needLoad;
        switch (newFacetType) {
            case 1:
                needLoad = distance > 4000;
                break;
            case 2:
                needLoad = distance > 2000;
                break;
            case 3:
                needLoad = distance > 400;
                break;
            default:
                needLoad = false;
                break;

        }
        return needLoad;
    }

}
