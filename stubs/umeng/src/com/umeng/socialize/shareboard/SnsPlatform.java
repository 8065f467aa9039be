// Stand-in for the Umeng share SDK, not the real library: the app only declares lists of this type and never fills them.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
