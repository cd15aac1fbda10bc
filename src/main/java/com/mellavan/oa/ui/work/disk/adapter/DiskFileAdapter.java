/*
 * Shows a list of FolderBean rows in a RecyclerView, with an edit mode in which each row offers a
 * checkbox for selection. onBindViewHolder fills a recycled FileHolder from datas and re-attaches
 * its listeners on every bind. Checked rows are kept in checkedDatas rather than in the views, so
 * selections survive scrolling. showOrHideRadioButton switches modes and rebinds every row. Row
 * and tool-icon taps reach the listener set through setItemClickListener only outside edit mode.
 */
package com.mellavan.oa.ui.work.disk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellavan.oa.R;
import com.mellavan.oa.interf.OnRecyclerViewMultiItemClickListener;
import com.mellavan.oa.ui.work.disk.model.FolderBean;
import com.mellavan.oa.ui.work.disk.util.FileTypeUtil;
import com.mellavan.oa.utils.DateUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiskFileAdapter extends RecyclerView.Adapter<DiskFileAdapter.FileHolder> {
    private Context context;
    private List<FolderBean> datas;
    /**
     * Membership uses FolderBean's equals and hashCode, and a bean is added or removed only
     * through its row's checkbox listener.
     */
    private Set<FolderBean> checkedDatas = new HashSet<>();//编辑状态下勾选的文件
    /**
     * Flag set only by showOrHideRadioButton; onBindViewHolder reads it for checkbox visibility
     * and to drop clicks.
     */
    private boolean showRaidoButton = false;

    private OnRecyclerViewMultiItemClickListener listener;

    public DiskFileAdapter(Context context, List<FolderBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //绑定布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disk_file, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(final FileHolder holder, int position) {
        // The checkbox and emptyView take turns, so in either mode exactly one of them is visible.
        holder.checkBox.setVisibility(showRaidoButton ? View.VISIBLE : View.GONE);//只有在编辑状态才显示
        holder.emptyView.setVisibility(showRaidoButton ? View.GONE : View.VISIBLE);//只有在非编辑状态才显示
        FolderBean bean = datas.get(position);
        // A recycled holder still carries the previous row's listener, which captured that row's
        // bean; calling setChecked first would fire it and add or remove the wrong bean.
        holder.checkBox.setOnCheckedChangeListener(null);//先去掉监听，回收的行换成本行的勾选状态
        holder.checkBox.setChecked(checkedDatas.contains(bean));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedDatas.add(bean);
                } else {
                    checkedDatas.remove(bean);
                }
            }
        });
        holder.fileName.setText(bean.fileName);
        holder.fileTime.setText(DateUtils.formatDate(bean.uploadTime));//格式化时间
        holder.itemView.setTag(position);
        // The whole holder is passed, so the receiver can ask it for the row position or its
        // views.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showRaidoButton){//编辑状态则直接返回
                    return;
                }
                if(listener!=null) {
                    listener.onMainItemClick(holder);
                }
            }
        });
        holder.toolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showRaidoButton){//编辑状态则直接返回
                    return;
                }
                if(listener!=null) {
                    listener.onExtraItemClick(holder);
                }
            }
        });

        int typeCode = bean.typeCode;
        // The icon is chosen from the bean's type code and loaded by Glide, replacing whatever
        // image the recycled row showed.
        Glide.with(context).load(FileTypeUtil.getFileIcon(typeCode)).into(holder.fileIcon);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * checkedDatas is not cleared here, so leaving and re-entering edit mode shows the earlier
     * checks again.
     */
    public void showOrHideRadioButton() {
        showRaidoButton = !showRaidoButton;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRecyclerViewMultiItemClickListener itemClickListener){
        listener = itemClickListener;
    }

    /**
     * The fields have package access so the view binding class in this package can assign and null
     * them.
     */
    public class FileHolder extends RecyclerView.ViewHolder {
        //绑定控件
        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.file_name)
        TextView fileName;
        @BindView(R.id.file_time)
        TextView fileTime;
        @BindView(R.id.radio_button)
        CheckBox checkBox;
        @BindView(R.id.tool_icon)
        ImageView toolIcon;
        @BindView(R.id.empty_view)
        View emptyView;

        public FileHolder(View view) {
            super(view);
            //绑定布局
            ButterKnife.bind(this, view);
        }
    }

}
