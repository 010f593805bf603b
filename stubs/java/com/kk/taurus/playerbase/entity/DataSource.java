// Stand-in for PlayerBase (com.kk.taurus.playerbase, not on Maven Central): what to play, a URL or
// a path.
package com.kk.taurus.playerbase.entity;

public class DataSource {
    private String data;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
