// Stand-in for the Umeng share SDK (com.umeng.socialize): one entry of a share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
