/*
 * Pairs one region with the nodes listed under it for the line list. Both fields are final and set
 * once in the constructor, and the getter returns the list reference it was given.
 */
package com.galvivex.one.model;

import java.util.List;

/** A region and the nodes listed under it. */
public class SelectNodeModel {
    private final GetNodeModel getNodeModel;
    private final List<GetSecondNodeModel> getSecondNodeModels;

    public SelectNodeModel(GetNodeModel getNodeModel, List<GetSecondNodeModel> getSecondNodeModels) {
        this.getNodeModel = getNodeModel;
        this.getSecondNodeModels = getSecondNodeModels;
    }

    public GetNodeModel getGetNodeModel() {
        return getNodeModel;
    }

    public List<GetSecondNodeModel> getGetSecondNodeModels() {
        return getSecondNodeModels;
    }
}
