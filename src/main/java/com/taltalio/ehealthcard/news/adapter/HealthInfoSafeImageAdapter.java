/*
 * Binds HealthInfoDTO entries to the same item_health_info rows as HealthInfoAdapter, with the
 * same title and time line. Only the way the picture is chosen differs.
 */
package com.taltalio.ehealthcard.news.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.util.List;

public class HealthInfoSafeImageAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {
    public HealthInfoSafeImageAdapter(Context context, List<HealthInfoDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_info;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO o, int position) {
        holder.setText(R.id.item_health_info_title, o.getTitle())
                .setText(R.id.item_health_info_time,"健康合肥  "+ DateUtils.formatDate( o.getCreateTime()));
        // Unlike HealthInfoAdapter, imgUrl is loaded as given, without ApiEndpoints.resolveAppUrl.
        // An empty imgUrl skips the load and sets the default_img_rect drawable directly, so a
        // reused row does not keep an earlier entry's picture.
        if(!StringUtils2.isEmpty(o.getImgUrl())){
            holder.loadImage(R.id.iv_msg_pic,o.getImgUrl(),false,R.drawable.default_img_rect);
        }else{
            holder.loadImageResource(R.id.iv_msg_pic,R.drawable.default_img_rect,false);
        }

    }
}
