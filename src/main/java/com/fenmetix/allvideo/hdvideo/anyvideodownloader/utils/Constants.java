/*
 * Shared static values: the WhatsApp status folder, the Dailymotion channels in two parallel
 * lists, a cache of fetched channels and the root URLs that requests are built on. The host fields
 * are not final so they can be changed at run time.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils;

import android.os.Environment;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DmChannelsModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Constants {
    /**
     * Where WhatsApp keeps the statuses the user has viewed.
     */
    public static String WHATSAPP_STATUSES_LOC = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";

    /**
     * Parallel to DM_CHANNEL_NAME_LIST, where the same index is the same channel: index 2 is
     * "sport", shown as "Sports". DmVideoListActivity looks up names by that index.
     */
    public static final List<String> DM_CHANNEL_ID_LIST = Arrays.asList("music", "news", "sport", "fun", "videogames");
    public static final List<String> DM_CHANNEL_NAME_LIST = Arrays.asList("Music", "News", "Sports", "Entertainment", "Gaming");

    /**
     * Channels fetched so far, in the order their answers came.
     */
    public static List<DmChannelsModel> dmChannelsModels = new ArrayList<>();

    // The hosts the app builds URLs for; a test or a run may point them at a local server.
    public static String DM_API_HOST = "https://api.dailymotion.com/";
    /**
     * Each host ends in "/", so callers append paths without one, for example DM_METADATA_HOST +
     * "player/metadata/video/" + id.
     */
    public static String DM_METADATA_HOST = "https://www.dailymotion.com/";
    public static String TWITTER_API_HOST = "https://cdn.syndication.twimg.com/";
    public static String VIMEO_PLAYER_HOST = "https://player.vimeo.com/";
}
