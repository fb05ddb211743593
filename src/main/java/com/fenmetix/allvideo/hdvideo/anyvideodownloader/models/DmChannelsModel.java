/*
 * Pairs a channel's name with its videos. The name is fixed at construction, and setDmListModel
 * can replace the video list later.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.models;

import java.util.List;

public class DmChannelsModel {
    private final String channelName;
    private List<DmVideoModel> dmListModel;

    public DmChannelsModel(String channelName, List<DmVideoModel> dmListModel) {
        this.channelName = channelName;
        this.dmListModel = dmListModel;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<DmVideoModel> getDmListModel() {
        return dmListModel;
    }

    /**
     * Replaces the list object itself rather than its contents.
     */
    public void setDmListModel(List<DmVideoModel> dmListModel) {
        this.dmListModel = dmListModel;
    }
}
