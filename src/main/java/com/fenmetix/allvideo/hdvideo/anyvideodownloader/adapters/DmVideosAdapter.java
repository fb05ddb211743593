/*
 * Feeds a RecyclerView a list of video entries in which null items stand for ad slots. The isFirst
 * flag chooses the layouts: either custom ad cards from adsList with one video layout, or Google
 * native ads with another. Video rows load a thumbnail with Glide and, when tapped, swap it for an
 * embedded PlayerWebView. The static mCurrentPlayer, together with mVideoPlayerPosition, tracks
 * the one player meant to be playing, and binds pause it. Download and share taps go to the
 * DMItemClickListener with the row's video id.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.fenmetix.allvideo.hdvideo.R;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.DmVideoPlayerActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces.DMItemClickListener;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.CustomAdsModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DmVideoModel;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DmVideosAdapter extends RecyclerView.Adapter<DmVideosAdapter.DMViewHolder> {

    /**
     * Static, so one current player is shared by every instance of this adapter. Only playVideo
     * assigns it, and this class never sets it back to null.
     */
    public static PlayerWebView mCurrentPlayer;
    public Context mContext = null;
    /**
     * Adapter position of the row whose player last started; it stays -1 until playVideo runs.
     */
    public int mVideoPlayerPosition = -1;
    /**
     * Null entries mark ad rows, and getItemViewType relies on that.
     */
    public List<DmVideoModel> mDmVideosList;
    private static final int VIEW_TYPE_AD = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    DMItemClickListener listener;
    ArrayList<CustomAdsModel> adsList;
    /**
     * True selects custom_ads_item and dm_video_item, while false selects native_banner_view and
     * dm_video_item2. It also decides which ad binder runs.
     */
    boolean isFirst;

    public DmVideosAdapter(Context mContext, ArrayList<CustomAdsModel> adsList, boolean isFirst, List<DmVideoModel> mDmVideosList, DMItemClickListener listener) {
        this.mContext = mContext;
        this.adsList = adsList;
        this.listener = listener;
        this.mDmVideosList = mDmVideosList;
        setHasStableIds(true);
        this.isFirst = isFirst;
    }



    /**
     * The adapter keeps the caller's list object rather than a copy, then redraws every row.
     */
    public void updateList(List<DmVideoModel> list) {
        this.mDmVideosList = list;
        notifyDataSetChanged();
    }

    @Override
    public DMViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (isFirst) {
            if (i == VIEW_TYPE_AD) {
                view = LayoutInflater.from(mContext).inflate(R.layout.custom_ads_item, viewGroup, false);

            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.dm_video_item, viewGroup, false);

            }
        } else {
            if (i == VIEW_TYPE_AD) {
                view = LayoutInflater.from(mContext).inflate(R.layout.native_banner_view, viewGroup, false);

            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.dm_video_item2, viewGroup, false);

            }
        }
        return new DMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DMViewHolder dmViewHolder, int i) {
        // Any current player is stopped and paused on every bind, so scrolling a new row into view
        // halts playback.
        if (mCurrentPlayer != null) {
            mCurrentPlayer.stopLoading();
            mCurrentPlayer.pause();
        }
        // Ad rows take one of two binders, chosen by isFirst. Video rows pass their model to
        // bindVideo, which does nothing for a null model.
        if (getItemViewType(i) == VIEW_TYPE_AD && isFirst) {
            dmViewHolder.bindCustomAd(i);
        } else if (getItemViewType(i) == VIEW_TYPE_AD && !isFirst) {
            dmViewHolder.bindAd();
        } else {
            dmViewHolder.bindVideo(mDmVideosList.get(i));
        }

    }


    @Override
    public int getItemViewType(int position) {
        // A null item is an ad slot. For example, the list [v0, null, v1] yields types 2, 1, 2.
        if (mDmVideosList.get(position) == null) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mDmVideosList.size();
    }

    /**
     * Opens the store page for the package of adsList[pos] through a market URI. An out-of-range
     * pos, or a device with no handler, throws and is ignored.
     */
    public void openAd(int pos) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + adsList.get(pos).getPackageName()));
            mContext.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with stable ids switched on, an id stays with its slot rather
        // than with its data.
        return position;
    }

    public class DMViewHolder extends RecyclerView.ViewHolder {
        ImageView videoThumbnail, shareVideoBtn, downloadVideoBtn, adsImageView, imgPlayVideo;
        TextView videoTitle, adsTextView;
        PlayerWebView playerWebView;
        AdView adViewGoogle;

        public DMViewHolder(View view) {
            super(view);
        }

        /**
         * Looks up the video-row views. bindVideo calls it on each bind because the constructor
         * does not.
         */
        private void init(View view) {
            videoThumbnail = view.findViewById(R.id.imgVideoThumbnail);
            playerWebView = view.findViewById(R.id.playerWebview);
            videoTitle = view.findViewById(R.id.titleVideo);
            shareVideoBtn = view.findViewById(R.id.imgShareVideo);
            downloadVideoBtn = view.findViewById(R.id.imgDownload);
            imgPlayVideo = view.findViewById(R.id.imgPlayItem);
        }

        public void bindVideo(final DmVideoModel dmVideoModel) {

            if (dmVideoModel != null) {
                init(itemView);

                if (mCurrentPlayer != null) {

                    // This holds for any row other than the one that started playing. Such a row
                    // shows its thumbnail and play icon again with its own player hidden, and the
                    // shared player is paused.
                    if ((getAdapterPosition() > mVideoPlayerPosition) || (getAdapterPosition() < mVideoPlayerPosition)) {

                        imgPlayVideo.setVisibility(View.VISIBLE);
                        videoThumbnail.setVisibility(View.VISIBLE);
                        playerWebView.setVisibility(View.GONE);

                        mCurrentPlayer.stopLoading();
                        mCurrentPlayer.pause();

                    }
                }

                videoTitle.setText(dmVideoModel.getTitle());

                // Both the play icon and the thumbnail start playback of this model's id.
                Glide.with(mContext).load(dmVideoModel.getThumbnail_480_url()).into(videoThumbnail);

                imgPlayVideo.setOnClickListener(view -> {
                    playVideo(dmVideoModel.getId());
                });

                videoThumbnail.setOnClickListener(view -> {

                    playVideo(dmVideoModel.getId());
                });

                downloadVideoBtn.setOnClickListener(view -> {
                    downloadVideoBtn.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.click_anim));
                    // The id and position are read from the list at click time through
                    // getAdapterPosition, not from the bound model, and null is passed as the
                    // view.
                    listener.onDownloadItemClicked(null, getAdapterPosition(), mDmVideosList.get(getAdapterPosition()).getId());
                });
                shareVideoBtn.setOnClickListener(view -> {
                    listener.onMenuItemClicked(view, mDmVideosList.get(getAdapterPosition()).getTitle(), mDmVideosList.get(getAdapterPosition()).getId());
                });

                playerWebView.setPlayerEventListener(new PlayerWebView.PlayerEventListener() {

                    @Override
                    public void onEvent(PlayerEvent playerEvent) {
                        if (playerEvent instanceof FullScreenToggleRequestedEvent) {
                            // A fullscreen request opens DmVideoPlayerActivity for this model
                            // instead of going fullscreen inline, and the inline fullscreen button
                            // is then turned off.
                            DmVideoPlayerActivity.start(mContext, dmVideoModel);
                            playerWebView.setFullscreenButton(false);
                        }


                    }
                });

            }
        }

        public void playVideo(String videoId) {
            // The player that was playing is paused and hidden behind its row's thumbnail; this
            // row's player is recorded as the shared current one before loading, so later binds of
            // other rows can pause it.
            if (mCurrentPlayer != null) {
                mCurrentPlayer.pause();
                mCurrentPlayer.setVisibility(View.GONE);
                View previousRow = (View) mCurrentPlayer.getParent();
                previousRow.findViewById(R.id.imgVideoThumbnail).setVisibility(View.VISIBLE);
                previousRow.findViewById(R.id.imgPlayItem).setVisibility(View.VISIBLE);
            }
            mCurrentPlayer = playerWebView;
            mVideoPlayerPosition = getAdapterPosition();
            imgPlayVideo.setVisibility(View.GONE);
            videoThumbnail.setVisibility(View.GONE);
            playerWebView.setVisibility(View.VISIBLE);
            playerWebView.load(videoId, new HashMap<>());
        }

        public void bindAd() {
            // The Mobile Ads SDK is initialised with the app id on every ad bind, then a fresh
            // native ad is requested for this row.
            MobileAds.initialize(mContext, mContext.getString(R.string.admob_app_id));

            AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getString(R.string.admob_native_banner_id))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            // The loaded ad is drawn into this row's template view with default
                            // styles. The failure and success callbacks only call super, so a
                            // failed load leaves the template as it was.
                            TemplateView template = itemView.findViewById(R.id.my_template);
                            template.setStyles(styles);
                            template.setNativeAd(unifiedNativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .build())
                    .build();

            // Each bind issues a new request, so a recycled ad row loads another ad every time it
            // scrolls back into view.
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        public void bindCustomAd(int position) {
            if (adsList != null) {

                adsTextView = itemView.findViewById(R.id.adsTextView);
                adsImageView = itemView.findViewById(R.id.adsImageView);

                // Ad rows map to adsList one slot back: adapter position 1 shows adsList[0], and
                // position 4 shows adsList[3]. Slots past the end of adsList are cleared, so a
                // recycled row keeps no earlier ad.
                int posForAd = position - 1;
                if (adsList.size() > posForAd) {
                    adsTextView.setText(adsList.get(posForAd).getTitle());
                    adsImageView.setImageDrawable(adsList.get(posForAd).getDrawable());
                    itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            openAd(getAdapterPosition() - 1);
                        }
                    });

                } else {
                    adsTextView.setText(null);
                    adsImageView.setImageDrawable(null);
                    itemView.setOnClickListener(null);
                }
            }
        }


    }
}
