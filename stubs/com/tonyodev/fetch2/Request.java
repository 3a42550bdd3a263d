// Stand-in for Fetch2's Request (JitPack only); a URL to download into a file.
package com.tonyodev.fetch2;

public class Request {
    final String url;
    final String file;
    Priority priority = Priority.NORMAL;
    String tag;
    int groupId;
    NetworkType networkType = NetworkType.ALL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /** Same URL and file, same id. */
    public int getId() {
        return (url + file).hashCode();
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }
}
