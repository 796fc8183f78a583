/*
 * Carousel view that shows recognition records as cards, each with a title and an image that can
 * be tapped for preview. Callers set the preview listener and then call initBanner with a
 * lifecycle owner and the record list. The adapter setup is posted to run later on the UI thread,
 * where the list and listener are handed to the nested adapter. The adapter binds each record's
 * name and image URL into a holder, loads remote images with rounded corners and routes taps back
 * through the listener.
 */
package he.chu.yang.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import he.chu.yang.entity.RecordItemModel;

import java.util.List;

import taipu.taoptao.com.drawer.one.R;

public class MyRecognition extends Banner<RecordItemModel, MyRecognition.MyRecognitionAdapter> {

    /**
     * The same list object is given to the adapter, and getCurrentModel reads from it by position.
     */
    private List<RecordItemModel> mData;
    private PreviewImgListener mPreviewImgListener;

    public MyRecognition(Context context) {
        super(context);
    }

    public MyRecognition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecognition(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setupBanner(LifecycleOwner owner) {
        addBannerLifecycleObserver(owner);
        setBannerGalleryEffect(0, QMUIDisplayHelper.dp2px(getContext(), 20), 0, 1.0f);
        // The listener is captured here, so setPreviewImgListener must run before this posted
        // setup. Later changes do not reach the adapter.
        MyRecognitionAdapter adapter = new MyRecognitionAdapter(mData, mPreviewImgListener);
        setAdapter(adapter);
    }

    public RecordItemModel getCurrentModel(int position) {
        // Returns null instead of throwing when the data was never set or the position is outside
        // the list.
        try {
            return mData.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void initBanner(LifecycleOwner owner, List<RecordItemModel> data) {
        mData = data;
        // Deferred with post, so the banner is configured from the message queue rather than
        // inside the caller's call. getCurrentModel sees the new list immediately.
        post(() -> setupBanner(owner));
    }

    public void setPreviewImgListener(PreviewImgListener listener) {
        this.mPreviewImgListener = listener;
    }

    static class MyRecognitionAdapter extends BannerAdapter<RecordItemModel, MyRecognitionAdapter.Holder> {

        private final PreviewImgListener mPreviewImgListener;

        public MyRecognitionAdapter(List<RecordItemModel> data, PreviewImgListener listener) {
            super(data);
            mPreviewImgListener = listener;
        }

        @Override
        public Holder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recognition, parent, false);
            return new Holder(view);
        }

        private void previewImage(String data, View view) {
            if (mPreviewImgListener != null) {
                mPreviewImgListener.onPreviewImg(view, data);
            }
        }

        private void showImg(Holder holder, String imgUrl) {
            if (TextUtils.isEmpty(imgUrl)) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.imageView.setImageResource(R.mipmap.ic_recognition_img);
                // An empty click handler replaces any preview listener left on a recycled holder,
                // so tapping the fallback icon does not preview another record's image.
                holder.imageView.setOnClickListener(view -> {

                });
                return;
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            CornerTransform cornerTransform = new CornerTransform(holder.imageView.getContext(), QMUIDisplayHelper.dp2px(holder.imageView.getContext(), 20));
            // The corner flags are true, true, false, false, so only two of the four corners are
            // rounded, using the 20dp value passed above.
            cornerTransform.setNeedCorner(true, true, false, false);
            // The holder's current drawable serves as the placeholder, so a recycled view keeps
            // its previous picture until the new URL loads.
            Glide.with(holder.imageView)
                    .load(imgUrl)
                    .apply(new RequestOptions().placeholder(holder.imageView.getDrawable()).transform(cornerTransform))
                    .placeholder(holder.imageView.getDrawable())
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(view -> previewImage(imgUrl, view));
        }

        @Override
        public void onBindView(Holder holder, RecordItemModel data, int position, int size) {
            holder.titleView.setText(data.getName());
            showImg(holder, data.getImg());
        }

        static class Holder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView titleView;

            public Holder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_item);
                titleView = itemView.findViewById(R.id.tv_item);
            }
        }
    }

    public interface PreviewImgListener {

        void onPreviewImg(View view, String data);
    }

}
