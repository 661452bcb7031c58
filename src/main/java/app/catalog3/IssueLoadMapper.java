/*
 * Function that turns each XmlDocument it receives into an OperationRequest. The request wraps an
 * ArticleHotspot and is set to subscribe on the io scheduler. Every request gets the same maps and
 * lists that were captured when this mapper was constructed.
 */
package app.catalog3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import functional.Function;
import schedulers.Schedulers;
import singles.OperationRequest;
import xml.XmlDocument;

public final class IssueLoadMapper implements Function {
    public final CategoryParser service;
    public final HashMap coverMap;
    public final HashMap thumbMap;
    public final List pageMap;
    public final HashMap dateMap;
    public final HashMap issueList;
    public final List updateList;

    /**
     * The collections are kept by reference, so every request built by apply receives these same
     * instances.
     */
    public IssueLoadMapper(CategoryParser categoryService, HashMap hashMap, HashMap hashMap2, ArrayList arrayList, HashMap hashMap3, HashMap hashMap4, LinkedList linkedList) {
        this.service = categoryService;
        this.coverMap = hashMap;
        this.thumbMap = hashMap2;
        this.pageMap = arrayList;
        this.dateMap = hashMap3;
        this.issueList = hashMap4;
        this.updateList = linkedList;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument order differs from the constructor's order: pageMap goes after dateMap and
        // issueList here.
        return new OperationRequest(new ArticleHotspot(this.service, (XmlDocument) obj, this.coverMap, this.thumbMap, this.dateMap, this.issueList, this.pageMap, this.updateList)).subscribeOn(Schedulers.io);
    }
}
