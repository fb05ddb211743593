/*
 * Builds the app's home screen: a link box with paste and clear buttons, tiles that open the
 * in-app browser on a site, a gallery picker that sends mp4 files to the trimmer, and a horizontal
 * strip of trending Dailymotion videos with ad slots. The download button picks a handler by
 * matching text in the pasted link: Twitter, Instagram and Dailymotion links go to
 * DownloaderService, Facebook links go to FBExtractor, and Vimeo links go to the injected
 * presenter, which answers through setVideoList. Each download path shows the shared progress
 * dialog first, and the result callbacks shown here dismiss it. The trending strip reads and fills
 * the static Constants.dmChannelsModels cache, so channels loaded once are reused when the view is
 * created again. Activities started with request code 11 show an interstitial when they return
 * RESULT_OK.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashudevs.facebookurlextractor.FBExtractor;
import com.ashudevs.facebookurlextractor.FBFile;
import com.fenmetix.allvideo.hdvideo.R;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BaseActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BrowserActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.DmVideoListActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.VideoTrimmerActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.WhatsActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.SharedPref;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.adapters.DmVideosAdapter;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces.DMInterface;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces.DMItemClickListener;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces.DownloaderInterface;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.CustomAdsModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DMListModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DmChannelsModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DmVideoModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.service.DownloaderService;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.Constants;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.DSUtils;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.MethodUtils;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.VimeoView;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.entity.VimeoVideoEntityJson;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter.VimeoPresenter;
import com.google.android.gms.ads.AdView;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the VimeoView for the injected presenter, so Vimeo lookups come back through
 * setVideoList on this fragment.
 */
public class HomeFragment extends Fragment implements VimeoView {

    /**
     * Kept after inflation so loadBannerAd can find the banner container.
     */
    View rootView;
    private DmVideosAdapter mAdapter;
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout viewMoreLayout;
    private ProgressDialog progressDialog;
    LinearLayout fb, vimeo, instagram, twitter, dailymotion, whats, browser,videoCutter;
    private Button pasteBtn, btn_download;
    public TextView inputTxtview;
    ImageView clearBtn;
    /**
     * Tells a gallery pick apart from the shared request code 11 in onActivityResult.
     */
    private final int PICKFILE_REQUEST_CODE = 5252;
    /**
     * Filled by loadCustomAd just before each adapter is built, and passed to that adapter to fill
     * the null slots of the video strip.
     */
    private final ArrayList<CustomAdsModel> adsList = new ArrayList<>();
    /**
     * Index into Constants.DM_CHANNEL_NAME_LIST of the channel the strip shows. This class only
     * reads it, so both the strip and "View more" use channel 0 unless other code changes it.
     */
    int channelBtnPos = 0;
    /**
     * Rows handed to DmVideosAdapter; a null entry marks a slot for a custom ad instead of a
     * video.
     */
    private List<DmVideoModel> tempDmVideosList = new ArrayList<>();
    /**
     * Created in onCreateView after downloaderInterface, which it reports results to.
     */
    DownloaderService downloadService;
    DownloaderInterface downloaderInterface;
    SharedPref sharedPref;

    /**
     * Null until the activity component injects this fragment in onCreateView.
     */
    @Inject
    VimeoPresenter presenterVimeo;
    /**
     * Read for the stored video title and thumbnail when a Vimeo download starts.
     */
    @Inject
    SharedPreferences sharedPreferences;


    /**
     * Both parameters are ignored; the fragment only gets an empty argument Bundle.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: injection must come before presenterVimeo.setView, and
     * downloaderInterface must exist before downloadService is built. The host activity must be a
     * MainActivity, or the cast throws.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        sharedPref = new SharedPref(getContext());

        ((MainActivity) getContext()).getActivityComponent().inject(this);
        presenterVimeo.setView(this);

        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        // Registers the Twitter kit with Fabric on each view creation, before any Twitter download
        // can run.
        Fabric.with(getContext(), new Twitter(authConfig));

        viewMoreLayout = rootView.findViewById(R.id.viewMore);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        clearBtn = rootView.findViewById(R.id.clear_btn);
        fb = rootView.findViewById(R.id.fb);
        dailymotion = rootView.findViewById(R.id.dailymotion);
        instagram = rootView.findViewById(R.id.instagram);
        twitter = rootView.findViewById(R.id.twitter);
        vimeo = rootView.findViewById(R.id.vimeo);
        btn_download = rootView.findViewById(R.id.btn_download);
        pasteBtn = rootView.findViewById(R.id.paste_btn);
        inputTxtview = rootView.findViewById(R.id.txt_input);
        // Drops focus from the link box so the keyboard is not raised when the screen opens.
        inputTxtview.clearFocus();
        whats = rootView.findViewById(R.id.whats);
        browser = rootView.findViewById(R.id.browser);
        videoCutter = rootView.findViewById(R.id.videoCutter);


        loadBannerAd();

        // Either draws the strip from the cache or starts one network load per channel. Errors are
        // swallowed, and only setUpDmVideosAdapter hides the progress bar, so a failure leaves the
        // spinner showing and the strip empty.
        try {
            getVideosList(channelBtnPos);
        } catch (Exception ignored) {
        }

        // Passes the current channel index. The result comes back with request code 11, so an OK
        // return shows an interstitial.
        viewMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), DmVideoListActivity.class);
                intent.putExtra("CHANNEL_POS", channelBtnPos);
                startActivityForResult(intent, 11);
            }
        });

        videoCutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputTxtview.setText("");
            }
        });

        inputTxtview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while there is text. INVISIBLE keeps its space in
                // the layout so the box does not shift.
                if (inputTxtview.getText().toString().length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

        pasteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers an empty clipboard or a non-text first item: a null clip or null text
                // throws, and the catch leaves the box unchanged. Otherwise the old text is
                // cleared and replaced with the clip.
                try {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();
                    ClipData.Item item = clip.getItemAt(0);
                    String pasteData = item.getText().toString();
                    inputTxtview.setText("");
                    inputTxtview.append(pasteData);
                } catch (Exception ignored) {}
            }
        });

        whats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getContext(), WhatsActivity.class), 11);
            }
        });

        browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                // Opens the user's default site stored in SharedPref, not a fixed address like the
                // tiles below.
                intent.putExtra("url",new SharedPref(getContext()).getDefaultWeb());
                intent.putExtra("new_tab", false);
                startActivityForResult(intent,11);
            }
        });


        // Each site tile opens the in-app browser on that site's home page in the current tab,
        // using request code 11 so a successful return shows an interstitial.
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://m.facebook.com/");
                intent.putExtra("new_tab", false);
                startActivityForResult(intent,11);
            }
        });

        dailymotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://www.dailymotion.com/");
                intent.putExtra("new_tab", false);
                startActivityForResult(intent,11);
            }
        });

        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://www.instagram.com/");
                intent.putExtra("new_tab", false);
                startActivityForResult(intent,11);
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://twitter.com/");
                intent.putExtra("new_tab", false);
                startActivityForResult(intent,11);
            }
        });

        vimeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://vimeo.com/");
                intent.putExtra("new_tab", false);
                startActivityForResult(intent,11);
            }
        });

        // The dialog cannot be cancelled by the user and is closed only by dismissProgressDialog.
        // Each download path must therefore reach a callback that calls it, or the screen stays
        // blocked.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

         // Every callback first closes the dialog. The media callbacks then name the file from the
         // current time down to milliseconds, in the form "Video - yyyy-MM-dd-HH-mm-ss-SSS.mp4",
         // so downloads started in different milliseconds get different names.
         downloaderInterface = new DownloaderInterface() {
            @Override
            public void video(String url) {
                dismissProgressDialog();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
                String fileName = "Video - "+sdf.format(new Date()) + ".mp4";
                MethodUtils utils = new MethodUtils(getContext());
                utils.startDownload(url, fileName);
            }

            @Override
            public void image(String url) {
                dismissProgressDialog();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
                String fileName = "Image - "+sdf.format(new Date()) + ".jpg";
                MethodUtils utils = new MethodUtils(getContext());
                utils.startDownload(url, fileName);
            }

            @Override
            public void gif(String url) {
                dismissProgressDialog();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
                String fileName = "Gif - "+sdf.format(new Date()) + ".gif";
                MethodUtils utils = new MethodUtils(getContext());
                utils.startDownload(url, fileName);
            }

            @Override
            public void onFailed(String msg) {
                dismissProgressDialog();
                MethodUtils utils = new MethodUtils(getContext());
                utils.showCustomToast(msg, Toast.LENGTH_SHORT);
            }
        };

        // Must come after downloaderInterface is assigned; before that the field is null and the
        // service would get no listener.
        downloadService = new DownloaderService(getContext(),downloaderInterface);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first match wins, so a link containing both
                // "twitter.com" and "vimeo.com" goes to Twitter. Facebook needs "facebook.com/"
                // with the slash. Dailymotion also needs "video" in the link, so a bare home page
                // link falls through to "Invalid link!", as does an empty box.
                String url = inputTxtview.getText().toString();
                if (url.contains("twitter.com")) {
                    showProgressDialog();
                    downloadService.downloadTwitter(url);

                } else if (url.contains("instagram.com")) {
                    showProgressDialog();
                    downloadService.downloadInstagram(url);

                } else if (url.contains("facebook.com/")) {
                    showProgressDialog();
                    FbDownloader(url);


                } else if (url.contains("vimeo.com")) {
                    showProgressDialog();
                    VimeoVideoDownload(url);


                } else if (url.contains("dailymotion.com") && url.contains("video")) {
                    showProgressDialog();
                    downloadService.downloadDailymotion(url);


                } else {
                    Toast.makeText(getContext(), "Invalid link!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs last so the keyboard is hidden after the views and focus are set up.
        hideKeyboard();
        return rootView;
    }

    /**
     * Clears the container and adds one new AdView. The size and ad unit must be set on the view
     * before bindAdView gets it.
     */
    private void loadBannerAd() {
        LinearLayout adLayout = rootView.findViewById(R.id.smartBannerView);
        AdView mAdView = new AdView(getContext());
        MethodUtils methodUtils = new MethodUtils(getContext());
        mAdView.setAdSize(methodUtils.getAdSize());
        mAdView.setAdUnitId(getContext().getString(R.string.admob_banner_id));
        adLayout.removeAllViews();
        adLayout.addView(mAdView);
        methodUtils.bindAdView(mAdView);
    }

    /**
     * Asks for a pick from the external video store, limited to mp4. The result comes back under
     * PICKFILE_REQUEST_CODE. An exception here, such as no app to handle the pick, is swallowed.
     */
    public void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/mp4");
            startActivityForResult(intent, PICKFILE_REQUEST_CODE);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity started with 11 that returns RESULT_OK shows an interstitial, whether it
        // was the browser, the trimmer, the status screen or the video list.
        if(requestCode==11 && resultCode==Activity.RESULT_OK) {
            MethodUtils methodUtils = new MethodUtils(getContext());
            methodUtils.showInterstitialAd();
        }

        if (requestCode == PICKFILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // data is treated as non-null whenever the pick returns RESULT_OK.
            Uri uri = data.getData();
            String inputPath = getRealPathFromURI(uri);
            if (inputPath == null) {
                try {
                    Toast.makeText(getContext(), "something wrong!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The extension is taken from the last "." on, so "clip.mp4" gives ".mp4", and a path
            // with no "." has none. Only paths whose extension contains "mp4" are sent to the
            // trimmer.
            String videoFormat = inputPath.contains(".") ? inputPath.substring(inputPath.lastIndexOf(".")) : "";
            // The check is case-sensitive, so a path ending in ".MP4" is rejected.
            if (videoFormat.contains("mp4")) {
                Intent videoCuttingIntent = new Intent(getContext(), VideoTrimmerActivity.class);
                videoCuttingIntent.putExtra("EXTRA_PATH", inputPath);
                // Uses request code 11 as well, so finishing the trimmer with RESULT_OK shows an
                // interstitial.
                startActivityForResult(videoCuttingIntent,11);
            } else {
                Toast.makeText(getContext(), "This video format is not supported!", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Reads the file path from the DATA column of the first row. Returns null when the fragment is
     * detached or the query gives no cursor or no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if (getContext() != null) {
            // Images.Media.DATA is the shared MediaColumns.DATA column, so the same projection
            // works for the video URIs picked here.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                // Throws IllegalArgumentException if the provider has no DATA column; it is not
                // caught here and reaches onActivityResult.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
                cursor.close();
                return path;
            } else
                return null;
        }
        return null;
    }

    /**
     * Cache hit example: with four channels cached and position 0, size 4 > 0, so the strip is
     * drawn at once. With an empty cache, one request is sent for each channel id, and each reply
     * redraws the strip.
     */
    private void getVideosList(int position) {
        if (Constants.dmChannelsModels.size() > position) {
            setUpDmVideosAdapter(position);
        } else {
            for (int i = 0; i < Constants.DM_CHANNEL_ID_LIST.size(); i++) {
                retrofitCall(i);
            }
        }
    }

    /**
     * Builds a base URL for one channel and asks for up to 100 trending videos with only the
     * listed fields. Replies are appended to the cache in the order they arrive, not in index
     * order, which is why setUpDmVideosAdapter finds a channel by name. A failed call or an empty
     * list adds nothing.
     */
    private void retrofitCall(final int index) {

        Retrofit.Builder builder = new Retrofit.Builder();
        Map<String, String> map = new HashMap<>();
        map.put("fields", "id,title,thumbnail_480_url,duration,likes_total,views_total");
        map.put("sort", "trending");
        map.put("limit", "100");

        Retrofit retrofit = builder
                .baseUrl(Constants.DM_API_HOST + "channel/" + Constants.DM_CHANNEL_ID_LIST.get(index) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        Call<DMListModel> call = retrofit.create(DMInterface.class).getTrendingVideos(map);
        call.enqueue(new Callback<DMListModel>() {
            @Override
            public void onResponse(Call<DMListModel> call, Response<DMListModel> response) {
                if (response.body() != null && response.body().getList() != null && response.body().getList().size() > 0) {
                    Constants.dmChannelsModels.add(new DmChannelsModel(Constants.DM_CHANNEL_NAME_LIST.get(index), response.body().getList()));
                    // Redraws after each reply, but setUpDmVideosAdapter draws nothing until at
                    // least four channels are cached.
                    setUpDmVideosAdapter(channelBtnPos);
                }
            }

            @Override
            public void onFailure(Call<DMListModel> call, Throwable t) {
            }
        });

    }

    /**
     * Draws only when four or more channels are cached and the fragment is attached. Otherwise it
     * returns and leaves the progress bar showing.
     */
    public void setUpDmVideosAdapter(int position) {

        int cacheIndex = position;

        if (Constants.dmChannelsModels.size() >= 4 && getContext() != null) {

            // find the loaded channel whose name matches the requested position
            for (int j = 0; j < Constants.dmChannelsModels.size(); j++) {
                // Compares names without regard to case, and the last match wins. If no name
                // matches, cacheIndex stays equal to position, which then indexes the cache by
                // arrival order.
                if (Constants.dmChannelsModels.get(j).getChannelName().equalsIgnoreCase(Constants.DM_CHANNEL_NAME_LIST.get(position))) {
                    cacheIndex = j;
                }
            }


            List<DmVideoModel> list = Constants.dmChannelsModels.get(cacheIndex).getDmListModel();
            // Shuffles the cached list in place, so each redraw picks a different set of videos.
            // The set call writes the same list back.
            Collections.shuffle(list);

            Constants.dmChannelsModels.get(cacheIndex).setDmListModel(list);



            // first set video data in a temp list
            tempDmVideosList.clear();
            // Index 1 and index 5 become null ad slots. With seven or more videos, indexes 0 to 6
            // give video, ad, video, video, video, ad, video: five videos and two ads. The videos
            // at indexes 1 and 5 are skipped, not moved along.
            if (Constants.dmChannelsModels.get(cacheIndex).getDmListModel().size() >= 7) {
                for (int i = 0; i < 7; i++) {
                    if ((i % 5 == 0 && i != 0) || i == 1) {
                        tempDmVideosList.add(null);
                    } else {
                        tempDmVideosList.add(Constants.dmChannelsModels.get(cacheIndex).getDmListModel().get(i));
                    }
                }
            } else {
                // Shorter lists follow the same slot rule up to their length; a list of three
                // gives video, ad, video.
                for (int i = 0; i < Constants.dmChannelsModels.get(cacheIndex).getDmListModel().size(); i++) {
                    if ((i % 5 == 0 && i != 0) || i == 1) {
                        tempDmVideosList.add(null);
                    } else {
                        tempDmVideosList.add(Constants.dmChannelsModels.get(cacheIndex).getDmListModel().get(i));
                    }
                }

            }

            // then load the custom ads shown in the null slots
            loadCustomAd();

            // A new adapter is built on every redraw. A download click turns the id into a
            // Dailymotion video page link and sends it through DownloaderService. A menu click
            // shares that same link.
            mAdapter = new DmVideosAdapter(getContext(), adsList, true, tempDmVideosList, new DMItemClickListener() {
                @Override
                public void onDownloadItemClicked(View v, int position, String id) {
                    showProgressDialog();
                    downloadService.downloadDailymotion("https://www.dailymotion.com/video/" + id);
                }

                @Override
                public void onMenuItemClicked(View v, String name, String id) {
                    shareLink(id, name);
                }
            });
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);

            // The spinner is hidden and "View more" shown only once a strip has been drawn.
            progressBar.setVisibility(View.GONE);
            viewMoreLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the video page link with the title as subject through a chooser. Any failure to start
     * it is swallowed.
     */
    public void shareLink(String id, String name) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.dailymotion.com/video/" + id);
            shareIntent.setType("text/*");
            startActivity(Intent.createChooser(shareIntent, "share"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds the five ads and shuffles them, so the null slots show a different order on each
     * redraw. It does nothing while the fragment is detached.
     */
    private void loadCustomAd() {
        if (getContext() != null) {
            adsList.clear();
            adsList.add(new CustomAdsModel(getResources().getDrawable(R.drawable.playmedia), "Video Downloader App","com.sridevlab.anyvideodownloader"));
            adsList.add(new CustomAdsModel(getResources().getDrawable(R.drawable.thor_kings_ad), "All Video Downloader", "com.buddyvideodownloader.anyvideodownloader"));
            adsList.add(new CustomAdsModel(getResources().getDrawable(R.drawable.elite_car_parking), "Video Downloader","com.sridevlab.anyvideodownloader"));
            adsList.add(new CustomAdsModel(getResources().getDrawable(R.drawable.ninja_runner), "All Video Downloader", "com.buddyvideodownloader.anyvideodownloader"));
            adsList.add(new CustomAdsModel(getResources().getDrawable(R.drawable.soldier_survival), "Soldier Survival - Shoot Skeleton", "com.videodownloader.allvideo.hdvideo"));

            Collections.shuffle(adsList);
        }
    }


    private void hideKeyboard() {
        try {
            // A null context or a missing service throws and is swallowed, so the keyboard just
            // stays as it is.
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(inputTxtview.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * On success, the extracted URL goes to downloaderInterface.video, which closes the dialog and
     * saves the file as an .mp4. On failure, the dialog is closed and the user is offered to open
     * the link in the browser. That browser is started without a request code, so returning from
     * it shows no interstitial.
     */
    public void FbDownloader(String url) {
        FBExtractor ext = new FBExtractor() {
            @Override
            public void onExtractionComplete(FBFile fbFile) {
                downloaderInterface.video(fbFile.getUrl());
            }

            @Override
            public void onExtractionFail(final String message) {
              dismissProgressDialog();
                        new AlertDialog.Builder(getContext())
                                .setTitle("Something went wrong!").setMessage("Please open link in browser to download it.")
                                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(getContext(), BrowserActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("new_tab", false);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).show();

            }
        };
        // Extraction finishes later through the two callbacks above; the progress dialog stays up
        // until one of them runs.
        ext.Extractor(getContext(), url);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void VimeoVideoDownload(String urlText) {
        // Takes the text after "vimeo.com" and strips one leading slash, so "/12345" becomes
        // "12345". Anything after the id, such as a query string, is kept. An empty result or
        // "watch" is rejected.
        String videoId = urlText.substring(urlText.indexOf("vimeo.com") + "vimeo.com".length()).replaceFirst("^/", "");
        if (!videoId.isEmpty() && !videoId.equalsIgnoreCase("watch")) {
            // The presenter reports back through setVideoList, which closes the dialog.
            presenterVimeo.getVideoList("https://player.vimeo.com/video/" + videoId);
        } else {
            dismissProgressDialog();
            Toast.makeText(getContext(), "Invalid link!", Toast.LENGTH_SHORT).show();
        }

    }

    public void showProgressDialog() {
        // Skips show() when the dialog is already open, so starting a second download does not
        // call it twice.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void setVideoList(List<VimeoVideoEntityJson> videoList) {
        dismissProgressDialog();
        if (videoList == null || videoList.size() == 0) {
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<String> qualities = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                qualities.add(videoList.get(i).quality);
            }
            VimeoDownloadSheet(qualities, videoList);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The sheet returns the picked row as a numeric string. It is parsed into an index into
     * qualities, and that label is matched back to the videos. If two entries share a label, each
     * one starts its own permission request and download.
     */
    private void VimeoDownloadSheet(final ArrayList<String> qualities, final List<VimeoVideoEntityJson> videos) {
        new DSUtils(getContext()).showListSheet("Vimeo_video", "", qualities, "tag_vimeo", new DSUtils.BSCallBack() {
            @Override
            public void onDownloadClicked(String item) {
                String val = qualities.get(Integer.parseInt(item));
                for (final VimeoVideoEntityJson video : videos) {
                    if (val.equals(video.quality)) {
                        ((BaseActivity) getActivity()).getStoragePermission(new BaseActivity.PermissionCallBack() {
                            @Override
                            public void permissionGranted() {
                                // With the wifi-only setting on and wifi off, only a warning is
                                // shown and nothing is downloaded.
                                if (sharedPref.getDownloadWifiOnly() && !new MethodUtils(getContext()).isWifiEnabled()) {
                                    new MethodUtils(getContext()).showCustomToast("Warning! Please enable wifi or disable 'Download with wifi only' from settings.", Toast.LENGTH_LONG);
                                } else {
                                    // Saves into the public Downloads directory. The file name is
                                    // the stored video title plus ".mp4", and the stored thumbnail
                                    // is passed along with it.
                                    presenterVimeo.downloadVideo(Environment.DIRECTORY_DOWNLOADS, video.url, sharedPreferences.getString(getString(R.string.video_title), "") + ".mp4", sharedPreferences.getString(getString(R.string.video_thumbnail), ""));
                                    new MethodUtils(getContext()).showCustomToast("Download Started...", Toast.LENGTH_LONG);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onBsHidden() {
            }
        });
    }

}
