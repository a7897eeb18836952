// Stand-in for the Baidu map SDK (not served): coordinate systems; the stand-ins treat device coordinates as the chosen one.
package com.baidu.mapapi;

public enum CoordType { BD09LL, GCJ02 }
