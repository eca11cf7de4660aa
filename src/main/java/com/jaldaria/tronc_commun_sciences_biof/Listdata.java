package com.jaldaria.tronc_commun_sciences_biof;

/**
 * One house ad: the key of its node under "myads".
 */
public class Listdata {
    String key;

    public Listdata(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
