// Stand-in for Fetch2's NetworkType (JitPack only); the network a download may use.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}
