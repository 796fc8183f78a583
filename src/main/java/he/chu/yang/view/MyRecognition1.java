/*
 * Carousel view for recognition results, where one captured picture is shown beside each result's
 * title and description. initBanner stores the result list and posts setup, which builds the
 * nested adapter with the picture path, a numeric result type and one shared click listener, then
 * attaches it. The adapter picks the title field by type and falls back to the captured picture
 * when a result has no image of its own. It shows either a search or a detail button, depending on
 * whether the result has a description. getCurrentModel maps the banner's current item back to a
 * result.
 */
package he.chu.yang.view;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import he.chu.yang.entity.RecognitionItemInfoModel;
import he.chu.yang.entity.RecognitionItemModel;

import java.util.List;

import taipu.taoptao.com.drawer.one.R;

public class MyRecognition1 extends Banner<RecognitionItemModel, MyRecognition1.MyRecognitionAdapter> {

    /**
     * Created in the posted setup. getbitmap and getisbitmap dereference it, so they must not be
     * called before that setup has run.
     */
    MyRecognitionAdapter madapter;
    private List<RecognitionItemModel> mData;
    private boolean loadweb=false;
    public MyRecognition1(Context context) {
        super(context);
    }

    public MyRecognition1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecognition1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setupBanner(String picpath,int type,View.OnClickListener mclick,LifecycleOwner owner) {
        madapter= new MyRecognitionAdapter(mData,picpath,type,mclick);
        madapter.getbitmap();
        addBannerLifecycleObserver(owner);
        setAdapter(madapter);
    }

    public RecognitionItemModel getCurrentModel() {
        // Subtracts one from the banner's current item when the list holds more than one result.
        // For example, three results with current item 2 give index 1. A null list or an
        // out-of-range index yields null.
        try {
            if(mData.size()==1)
                return mData.get(getCurrentItem());
            else  return mData.get(getCurrentItem()-1);
        } catch (Exception e) {
            return null;
        }
    }
    public Bitmap getbitmap(){

        return madapter.getbitmap();
    }

    public boolean getisbitmap(){

        return madapter.getIsshow();
    }

    public void initBanner(LifecycleOwner owner, List<RecognitionItemModel> data,String picpath,int type,View.OnClickListener  mclick) {
        mData = data;
        // Setup is posted to the view's message queue. The picture path, type and listener are
        // carried in the lambda until it runs.
        post(() -> setupBanner(picpath,type,mclick,owner));
    }

    static class MyRecognitionAdapter extends BannerAdapter<RecognitionItemModel, MyRecognitionAdapter.Holder> {

        /**
         * Selects which result fields fill the title in onBindView. Values not handled there use
         * the name field.
         */
        private final int mType;
        private  boolean loadweb=false;
        private  boolean isbitcans=false;
        private Bitmap mbit=null;
        private View.OnClickListener mclick=null;
        /**
         * Path or URL of the captured picture. It is used for types 5, 6 and 8, and as the image
         * fallback for all other types.
         */
        private  String picpath="";

        public MyRecognitionAdapter(List<RecognitionItemModel> data,String picurl,int type,View.OnClickListener mclick) {
            super(data);

            mType=type;
            this.mclick=mclick;

            picpath=picurl;

        }

        @Override
        public Holder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recognition1, parent, false);
            return new Holder(view);
        }


        /**
         * Loads the result's own image URL when present. With no model or an empty URL, it loads
         * the captured picture instead.
         */
        private void showImg(Holder holder, RecognitionItemInfoModel model) {
            if (model!=null) {
                if (TextUtils.isEmpty(model.getImage_url())){
                    Glide.with(holder.imageView)
                            .load(picpath)
                            .into(holder.imageView);
                }else {
                    Glide.with(holder.imageView)
                            .load(model.getImage_url())
                            .into(holder.imageView);
                }

            }else {
                Glide.with(holder.imageView)
                        .load(picpath)
                        .into(holder.imageView);
            }
        }

        public boolean getIsshow(){

            return loadweb;
        }


        /**
         * Returns the stored bitmap only while loadweb is true, otherwise null.
         */
        public Bitmap getbitmap(){

            if (loadweb){

                return mbit;
            }
            return null;
        }


        @Override
        public void onBindView(Holder holder, final RecognitionItemModel data, int position, int size) {

            switch (mType){

                //红酒识别
                case 6:

                    // An empty wine name falls back to a fixed placeholder message, and the image
                    // is always the captured picture. The same pattern repeats for types 5 and 8.
                    if (TextUtils.isEmpty(data.getWineNameCn())){
                        holder.titleView.setText("未识别到红酒");
                    }else {
                        holder.titleView.setText(data.getWineNameCn());
                    }
                    Glide.with(holder.imageView)
                            .load(picpath)
                            .into(holder.imageView);

                    break;
                //地标识别
                case 5:

                    if (TextUtils.isEmpty(data.getLandmark())){
                        holder.titleView.setText("未识别到地标");
                    }else {
                        holder.titleView.setText(data.getLandmark());
                    }

                    Glide.with(holder.imageView)
                            .load(picpath)
                            .into(holder.imageView);
                    break;
                //货币识别
                case 8:

                        if (!TextUtils.isEmpty(data.getCurrencyName())){
                            holder.titleView.setText(data.getCurrencyName());
                        }else {
                            holder.titleView.setText("未识别到货币");
                        }


                    Glide.with(holder.imageView)
                            .load(picpath)
                            .into(holder.imageView);

                    break;
                case 9:

                    // The title is root and keyword joined by a dash: root A and keyword B give
                    // A-B. The image comes from getBaike_info through showImg.
                    holder.titleView.setText(data.getRoot());
                    holder.titleView.append("-");
                    holder.titleView.append(data.getKeyword());
                    showImg(holder, data.getBaike_info());

                    break;


                default:

                    holder.titleView.setText(data.getName());
                    showImg(holder, data.getBaike_info());

                    break;
            }

          // Both buttons forward to the same listener, so it must tell them apart by the clicked
          // view. With a null listener, taps do nothing.
          holder.tv_search.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                  if (mclick!=null){

                      mclick.onClick(view);
                  }

              }
          });
            holder.tv_xq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mclick!=null){

                        mclick.onClick(view);
                    }

                }
            });

            holder.des.setText(data.loadDes(mType));
            // An empty description shows the search button and hides the detail button, and any
            // other description does the reverse, so exactly one of them is visible.
            if (data.loadDes(mType).isEmpty()){

                holder.tv_search.setVisibility(View.VISIBLE);
                holder.tv_xq.setVisibility(View.GONE);
            }else {
                holder.tv_xq.setVisibility(View.VISIBLE);
                holder.tv_search.setVisibility(View.GONE);
            }


        }




        static class Holder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView titleView,des,tv_xq,tv_search;

            public Holder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                imageView = itemView.findViewById(R.id.iv_img);
                des=itemView.findViewById(R.id.tv_describe);
                tv_search=itemView.findViewById(R.id.tv_search);
                tv_xq=itemView.findViewById(R.id.tv_xq);

            }
        }
    }

}
