package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per banner map ("gambar", "jenis", "link"). A tap shows the notice, which pauses the
 * rotation, and follows the link: a "web" banner opens it in WebViewActivity, any other hands it
 * on as a menu code.
 */
public class BannerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList banners;
    private final int timeout;
    private final NoticeViewModel noticeViewModel;

    /**
     * timeout is the image request's timeout in seconds.
     */
    public BannerAdapter(Activity activity, ArrayList banners, int timeout, NoticeViewModel noticeViewModel) {
        this.activity = activity;
        this.banners = banners;
        this.timeout = timeout;
        this.noticeViewModel = noticeViewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = (HashMap<String, String>) banners.get(position);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(activity).load(banner.get("gambar")).timeout(timeout * 1000).into(image);
        image.setOnClickListener(v -> {
            noticeViewModel.setNoticeHidden(false);
            if (banner.get("jenis").equals("web")) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("target", banner.get("link"));
                activity.startActivity(intent);
            } else {
                noticeViewModel.setCode(banner.get("link"));
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
