/*
 * Shows a list of customer ads as an auto-looping image banner inside a centred popup. Each ad is
 * reported as seen the first time its page is shown. Page 0 is reported in onCreate and later
 * pages from the banner's page-selected callback, with isSHow recording which positions were
 * already reported. Tapping an image reports a click, calls the listener's submit callback and
 * closes the dialog, while the close button calls the close callback instead. Seen reports go into
 * mSubscriptions, which onDismiss disposes and clears.
 */
package com.weltario.bianpao.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.customerad.CustomerAd;
import com.weltario.bianpao.utils.CustomerAdUtils;
import com.weltario.lib.imageloader.CommonImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChaPingAdDialogView extends CenterPopupView implements View.OnClickListener {

    private final Context mContext;

    @BindView(R.id.layout_chaping_ad_dialog_ad_banner)
    Banner adBanner;

    /**
     * Replaced by the list passed to the constructor; the banner adapter and the seen reports both
     * read items from it by banner position.
     */
    public List<CustomerAd> adlist = new ArrayList<>();
    /**
     * Keys are banner positions as strings, so page 2 is "2". Only a key's presence is checked
     * here; it marks that position's seen report as already sent.
     */
    public HashMap<String, String> isSHow = new HashMap<>();
    /**
     * Holds the seen reports started by this dialog. All of them are disposed when it closes.
     */
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    public ChaPingAdDialogView(Context context, List<CustomerAd> advList) {
        super(context);
        mContext = context;
        adlist = advList;
    }

    /**
     * ButterKnife wires this to the close button. The close callback runs before dismiss is
     * called.
     */
    @OnClick({R.id.layout_chaping_ad_dialog_iv_close})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_chaping_ad_dialog_iv_close) {

            if (submitListener != null) {
                submitListener.onClickClose();
            }
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_chaping_ad_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Back press and outside touches are turned off, which leaves the close button and an ad
        // tap as the ways this code closes the dialog.
        popupInfo.enableDrag = true;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        // Must run before the banner is used, because adBanner stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this);

        // Pages advance every 5000 ms, which is 5 seconds, and corners are rounded by 10.
        adBanner.setLoopTime(5000);
        adBanner.setBannerRound(10.0F);
        // Reports page 0 up front and stores key "0", so if the banner later selects position 0
        // the check below skips a second report. An empty list skips this step.
        if (adlist.size() > 0 && !isSHow.containsKey(String.valueOf(0))) {
            isSHow.put(String.valueOf(0), String.valueOf(1));
            CustomerAdUtils.lookAd(adlist.get(0), mSubscriptions);
        }
        adBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("dddddddd", "onPageSelected xp adBanner position:" + position);
                // Only the first visit to a position sends a report. For example, the pages 0, 1,
                // 0, 1 send reports for 0 and 1 only, and here only 1 is reported because onCreate
                // already sent 0.
                if (!isSHow.containsKey(String.valueOf(position))) {
                    isSHow.put(String.valueOf(position), String.valueOf(1));
                    Log.i("dddddddd", "onPageSelected xp updateAdLookOrClick:" + position);
                    CustomerAdUtils.lookAd(adlist.get(position), mSubscriptions);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each item becomes one page. An ad without adImg shows the loading image. An ad with an
        // image loads it, using that same loading image as placeholder and error fallback, and
        // stretches it with FIT_XY.
        adBanner.setAdapter(new BannerImageAdapter<CustomerAd>(adlist) {
            @Override
            public void onBindView(BannerImageHolder holder, CustomerAd data, int position, int size) {
                if (!TextUtils.isEmpty(data.adImg)) {
                    CommonImageLoader.getInstance().load(data.adImg)
                            .error(R.mipmap.icon_bg_loading)
                            .placeholder(R.mipmap.icon_bg_loading)
                            .into(holder.imageView);
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else  {
                    holder.imageView.setImageResource(R.mipmap.icon_bg_loading);
                }
                // Set on every bind, so a reused holder's earlier listener is replaced and a tap
                // acts on the ad bound at that moment.
                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click report is kept out of mSubscriptions, so closing the dialog
                        // does not cancel it.
                        CustomerAdUtils.clickAd(mContext, data, new ArrayList<Disposable>());
                        if (submitListener != null) {
                            submitListener.onClickSubmit();
                        }
                        dismiss();
                    }
                });
            }
        })
                .setIndicator(new CircleIndicator(mContext));

    }


    /**
     * Optional: each callback site in this class checks it for null.
     */
    private SubmitListener submitListener;

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * onClickSubmit follows a tap on an ad image, and onClickClose follows the close button.
     */
    public interface SubmitListener {
        void onClickSubmit();

        void onClickClose();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Pending seen reports are disposed so none finishes after the dialog is gone. The list is
        // cleared so it can refill if the dialog is shown again.
        if (mSubscriptions != null) {
            for (Disposable s : mSubscriptions) {
                if (s != null) {
                    if (!s.isDisposed()) {
                        s.dispose();
                    }
                }
            }
            mSubscriptions.clear();
        }
    }
}
