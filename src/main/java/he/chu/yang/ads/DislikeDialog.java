package he.chu.yang.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

import taipu.taoptao.com.drawer.one.R;

/**
 * `DislikeDialog` 类是一个自定义的不喜欢对话框，继承自 `TTDislikeDialogAbstract`。
 * 此类用于处理广告中的不喜欢操作，展示可过滤的词语列表，并提供交互功能。
 * <ul>
 *    <li>内部类</li>
 *    <ul>
 *        <li>{@link OnFilterWordSelectedListener} - 过滤词语选中事件的监听接口</li>
 *        <li>{@link FilterWordAdapter} - 过滤词语列表的适配器，用于展示可过滤的词语</li>
 *    </ul>
 *    <li>变量</li>
 *    <ul>
 *        <li>{@link DislikeDialog#dislikeInfo} - 存储不喜欢信息的对象，包含可过滤的词语等数据</li>
 *        <li>{@link DislikeDialog#listener} - 过滤词语选中事件的监听器</li>
 *        <li>{@link DislikeDialog#filterWords} - 扁平化处理后的所有可过滤词语列表</li>
 *    </ul>
 *    <li>常量</li>
 *    <ul>
 *        <li>无</li>
 *    </ul>
 *    <li>方法</li>
 *    <ul>
 *        <li>{@link #DislikeDialog(Context, DislikeInfo)} - 构造方法，初始化对话框并扁平化处理过滤词语</li>
 *        <li>{@link #flattenFilterWords(List)} - 递归扁平化处理过滤词语，将多级过滤词语展开为单层列表</li>
 *        <li>{@link #setListener(OnFilterWordSelectedListener)} - 设置过滤词语选中事件的监听器</li>
 *        <li>{@link #onCreate(Bundle)} - 对话框创建时的回调，初始化列表视图和点击事件处理</li>
 *        <li>{@link #getLayoutId()} - 获取对话框的布局资源 ID</li>
 *        <li>{@link #getLayoutParams()} - 获取对话框的布局参数（返回 null 表示使用默认布局参数）</li>
 *        <li>{@link #getTTDislikeListViewIds()} - 获取不喜欢对话框中的 ListView ID</li>
 *    </ul>
 * </ul>
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * 存储不喜欢信息的对象，包含可过滤的词语等数据
     */
    final DislikeInfo dislikeInfo;

    /**
     * 过滤词语选中事件的监听器
     */
    private OnFilterWordSelectedListener listener;

    /**
     * 扁平化处理后的所有可过滤词语列表
     */
    final List<FilterWord> filterWords;

    /**
     * 构造方法，初始化对话框并扁平化处理过滤词语
     *
     * @param context 上下文环境，用于对话框的显示和资源加载
     * @param info    不喜欢信息对象，包含可过滤的词语等数据
     */
    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        this.dislikeInfo = info;
        this.filterWords = flattenFilterWords(info.getFilterWords());
    }

    /**
     * 递归扁平化处理过滤词语，将多级过滤词语展开为单层列表
     *
     * @param words 原始过滤词语列表，可能包含多级嵌套的词语
     * @return 扁平化处理后的单层词语列表
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> result = new ArrayList<>();
        if (words == null) {
            return result;
        }
        for (FilterWord word : words) {
            if (word.hasSecondOptions()) {
                result.addAll(flattenFilterWords(word.getOptions()));
            } else {
                result.add(word);
            }
        }
        return result;
    }

    /**
     * 设置过滤词语选中事件的监听器
     *
     * @param listener 用于处理过滤词语选中事件的监听器
     */
    public void setListener(OnFilterWordSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 获取对话框的布局资源 ID
     *
     * @return 对话框布局资源 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    /**
     * 获取不喜欢对话框中的 ListView ID
     *
     * @return 包含 ListView ID 的数组
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    /**
     * 获取对话框的布局参数，返回 null 表示使用默认布局参数
     *
     * @return 对话框的布局参数，null 表示使用默认值
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * 对话框创建时的回调，初始化列表视图和点击事件处理
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView filterListView = findViewById(R.id.lv_dislike_custom);
        filterListView.setAdapter(new FilterWordAdapter());
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DislikeDialog.this.dismiss();
                if (listener != null) {
                    FilterWord filterWord = null;
                    try {
                        filterWord = (FilterWord) adapterView.getAdapter().getItem(i);
                    } catch (Throwable ignored) {
                    }
                    listener.onFilterWordSelected(filterWord);
                }
            }
        });
    }

    /**
     * 过滤词语选中事件的监听接口
     */
    public interface OnFilterWordSelectedListener {

        /**
         * 当过滤词语被选中时调用
         *
         * @param filterWord 被选中的过滤词语，可能为 null
         */
        void onFilterWordSelected(FilterWord filterWord);
    }

    /**
     * 过滤词语列表的适配器，用于展示可过滤的词语
     */
    class FilterWordAdapter extends BaseAdapter {

        /**
         * 获取列表项的数量
         *
         * @return 列表项的数量，若过滤词语列表为 null 则返回 0
         */
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        /**
         * 获取指定位置的列表项对象
         *
         * @param position 列表项的位置
         * @return 指定位置的列表项对象，若过滤词语列表为 null 则返回 null
         */
        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        /**
         * 获取指定位置的列表项 ID
         *
         * @param position 列表项的位置
         * @return 指定位置的列表项 ID，这里简单返回位置值
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 获取指定位置的列表项视图
         *
         * @param position    列表项的位置
         * @param convertView 未使用，每次新建视图
         * @param parent      视图的父容器
         * @return 指定位置的列表项视图
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER); // 使文本居中显示
            textView.setText(filterWord.getName());
            // 刷新数据
            notifyDataSetChanged();
            return textView;
        }
    }
}
