package com.galvivex.one.model;

import com.orm.SugarRecord;

/** A region: the group that the nodes whose state is its it are listed under. */
public class GetNodeModel extends SugarRecord {
    private int it;
    private String country_zh;
    private String country_en;
    private int status;
    private int sort;

    public GetNodeModel() {
    }

    public GetNodeModel(int it, String country_zh, String country_en, int status, int sort) {
        this.it = it;
        this.country_zh = country_zh;
        this.country_en = country_en;
        this.status = status;
        this.sort = sort;
    }

    public int getIt() {
        return it;
    }

    public String getCountry_zh() {
        return country_zh;
    }

    public String getCountry_en() {
        return country_en;
    }
}
