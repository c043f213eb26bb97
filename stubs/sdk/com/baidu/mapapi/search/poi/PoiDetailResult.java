// Stand-in for the Baidu POI search SDK's place detail result (com.baidu.mapapi.search.poi.PoiDetailResult); never produced.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
