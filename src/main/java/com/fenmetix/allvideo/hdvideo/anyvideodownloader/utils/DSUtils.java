/*
 * Builds bottom sheets in code: a padded vertical layout with a title, a subtitle and a list. A
 * tapped row is reported as its index before the sheet closes. Every close, however it happens, is
 * reported through onBsHidden.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Bottom sheets that offer a list of choices.
 */
public class DSUtils {
    private final Context context;

    public DSUtils(Context context) {
        this.context = context;
    }

    /**
     * A tap gives onDownloadClicked and then onBsHidden, because the tap dismisses the sheet.
     */
    public interface BSCallBack {
        /**
         * item is the index of the tapped row, as a string.
         */
        void onDownloadClicked(String item);

        void onBsHidden();
    }

    /**
     * Shows title, subtitle and one row per item. A tap reports the row and closes the sheet;
     * any close reports onBsHidden. tag names the sheet's list view.
     */
    public void showListSheet(String title, String subtitle, List<String> items, String tag, final BSCallBack callBack) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Turns 16 dp into pixels: at density 2.0 this is 32 px, and the cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // A size in sp, so it follows the user's font scale.
        titleView.setTextSize(18);
        layout.addView(titleView);
        TextView subtitleView = new TextView(context);
        subtitleView.setText(subtitle);
        layout.addView(subtitleView);
        ListView listView = new ListView(context);
        listView.setTag(tag);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reported before dismiss, so onDownloadClicked always comes before onBsHidden; the
            // third row gives "2".
            callBack.onDownloadClicked(String.valueOf(position));
            dialog.dismiss();
        });
        layout.addView(listView);
        dialog.setContentView(layout);
        // Runs on a tap, a swipe down, Back or an outside tap alike, once per sheet.
        dialog.setOnDismissListener(d -> callBack.onBsHidden());
        dialog.show();
    }
}
