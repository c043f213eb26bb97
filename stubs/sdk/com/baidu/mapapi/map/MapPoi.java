// Stand-in for the Baidu map SDK's tapped map POI (com.baidu.mapapi.map.MapPoi).
package com.baidu.mapapi.map;

public class MapPoi {
}
