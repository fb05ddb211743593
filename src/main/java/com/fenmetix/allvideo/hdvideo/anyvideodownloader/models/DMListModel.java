/*
 * Parsed answer of DMInterface; list holds the returned videos, or null when the answer has none.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.models;

import java.util.List;

public class DMListModel {
    private List<DmVideoModel> list;

    public List<DmVideoModel> getList() {
        return list;
    }
}
