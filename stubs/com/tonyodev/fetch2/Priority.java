// Stand-in for Fetch2's Priority (JitPack only); queued downloads start highest first.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
